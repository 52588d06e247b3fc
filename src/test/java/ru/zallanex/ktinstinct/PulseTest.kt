/*
 * Drives the instinct pulse through one game shared by ordered tests: key registration, which
 * entities a pulse marks and who gets the wave, the cooldown and open-screen checks, cancellation,
 * and each entity's return to its old team when the glow ends. Entities, cooldown, listener and
 * scoreboard carry over between tests.
 */
package ru.zallanex.ktinstinct

import net.minecraft.client.main.Main
import net.minecraftforge.common.MinecraftForge
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder
import ru.zallanex.ktinstinct.api.InstinctPulseEvent

@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class PulseTest {
    companion object {
        lateinit var startOutput: String

        @JvmStatic
        @BeforeAll
        fun start() {
            startOutput = Game.start("pulse")
            // The assertions count on ids in this order: the near creeper #2, the far one #3, the
            // zombie #4, then Bob.
            Game.play("spawn minecraft:creeper 10 64 5", "spawn minecraft:creeper 80 64 0", "spawn minecraft:zombie 3 64 3", "join Bob 20 64 0")
        }
    }

    @Test
    @Order(1)
    fun `the key is in the game's key list`() {
        // Main's press verb clicks key code 342, the code checked here.
        assertTrue("key.ktinstinct.activate (Activate Instinct): key 342, category key.categories.ktinstinct" in startOutput)
    }

    @Test
    @Order(2)
    fun `a pulse glows the targets in the box and sends the wave once to each player`() {
        val out = Game.play("press")
        assertEquals(1, Game.count(out, "client <- PacketRenderWave"), out)
        assertEquals(1, Game.count(out, "Bob <- PacketRenderWave"), out)
        val look = Game.play("look")
        assertTrue("#2 minecraft:creeper at 10.0 64.0 5.0, effects [glowing 100], team kti_DARK_RED DARK_RED" in look, look)
        // At x 80 this creeper is outside the box; the zombie is no target.
        assertTrue("#3 minecraft:creeper at 80.0 64.0 0.0, effects [], team null" in look, look)
        assertTrue("#4 minecraft:zombie at 3.0 64.0 3.0, effects [], team null" in look, look)
    }

    @Test
    @Order(3)
    fun `the cooldown and an open screen stop a pulse`() {
        // The first press falls in the cooldown and the second comes while chat is open; only one
        // pulse packet may reach the server and no wave may follow.
        val out = Game.play("press", "wait 2", "chat", "press", "chat")
        assertEquals(1, Game.count(out, "server <- PacketInstinctPulse"), out)
        assertFalse("PacketRenderWave" in out, out)
        assertTrue("client <- PacketRenderWave" in Game.play("press"))
    }

    @Test
    @Order(4)
    fun `a canceled pulse neither glows nor waves, and still starts the cooldown`() {
        var cancel = true
        MinecraftForge.EVENT_BUS.addListener { event: InstinctPulseEvent -> event.isCanceled = cancel }
        val out = Game.play("spawn minecraft:creeper 5 64 5", "wait 2", "press", "look")
        assertFalse("PacketRenderWave" in out, out)
        assertTrue("#6 minecraft:creeper at 5.0 64.0 5.0, effects [], team null" in out, out)
        cancel = false
        // The canceled pulse still started the cooldown, so this press right after it makes no
        // wave.
        assertFalse("PacketRenderWave" in Game.play("press"))
    }

    @Test
    @Order(5)
    fun `when the glow ends each entity leaves the colour team for the team it had`() {
        val scoreboard = Main.server.scoreboard
        scoreboard.addPlayerToTeam(Main.server.level.entities.last().scoreboardName, scoreboard.addPlayerTeam("guards"))
        // Glowing starts at 100 ticks, so 99 ticks leave 1 on the newest creeper, still in the
        // colour team.
        val glowing = Game.play("wait 2", "press", "tick 99", "look")
        assertTrue("#6 minecraft:creeper at 5.0 64.0 5.0, effects [glowing 1], team kti_DARK_RED DARK_RED" in glowing, glowing)
        val look = Game.play("tick 1", "look")
        assertTrue("#2 minecraft:creeper at 10.0 64.0 5.0, effects [], team null" in look, look)
        assertTrue("#6 minecraft:creeper at 5.0 64.0 5.0, effects [], team guards RESET" in look, look)
    }
}
