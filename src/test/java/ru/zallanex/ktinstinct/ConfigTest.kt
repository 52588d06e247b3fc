/*
 * Runs one game, started once for the class with Bob joined, through the config path in a fixed
 * order: the sync at login, the reload command with its permission check under both roots, an
 * unparsable file, and the client's own parsing. The tests share the config file and Dev's op
 * level, so each relies on those before it.
 */
package ru.zallanex.ktinstinct

import net.minecraft.ChatFormatting
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.MethodOrderer
import org.junit.jupiter.api.Order
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestMethodOrder
import ru.zallanex.ktinstinct.client.ClientConfigData
import ru.zallanex.ktinstinct.config.ModConfig

@TestMethodOrder(MethodOrderer.OrderAnnotation::class)
class ConfigTest {
    companion object {
        lateinit var logins: String

        @JvmStatic
        @BeforeAll
        fun start() {
            // Dev joins inside Game.start and Bob afterwards, so joining both outputs holds both
            // login syncs.
            logins = Game.start("config") + Game.play("join Bob 5 64 5")
        }
    }

    @Test
    @Order(1)
    fun `players get the default targets at login`() {
        assertTrue("client <- PacketSyncConfig" in logins && "Bob <- PacketSyncConfig" in logins)
        assertTrue(ClientConfigData.isTarget("minecraft:creeper"))
        assertEquals(ChatFormatting.DARK_RED, ClientConfigData.getGlowColor("minecraft:creeper"))
    }

    @Test
    @Order(2)
    fun `reload needs level 2 and sends the edited file to every player`() {
        Game.configFile().writeText("""[{"id":"minecraft:zombie","glow_color":"aqua"},{"id":"minecraft:skeleton","glow_color":"no_such_colour"}]""")
        // Dev still has permission 0, so the dispatcher refuses the reload node and the verb
        // prints the error message.
        assertEquals("Unknown or incomplete command\n", Game.play("/kt-instinct reload"))
        for (root in listOf("kt-instinct", "kotlin-instinct")) {
            val out = Game.play("op", "/$root reload")
            assertTrue("§a[ktInstinct] Конфигурация успешно перезагружена!" in out, out)
            assertTrue("client <- PacketSyncConfig" in out && "Bob <- PacketSyncConfig" in out, out)
        }
        assertEquals(ChatFormatting.AQUA, ClientConfigData.getGlowColor("minecraft:zombie"))
        assertEquals(ChatFormatting.RED, ClientConfigData.getGlowColor("minecraft:skeleton"))
        // The new list replaces the defaults rather than adding to them.
        assertTrue(!ClientConfigData.isTarget("minecraft:creeper"))
    }

    @Test
    @Order(3)
    fun `a broken file gives no targets`() {
        Game.configFile().writeText("{ not json")
        // Dev is still op from the previous test, so this reload is allowed.
        Game.play("/kt-instinct reload")
        assertEquals(emptyList<Any>(), ModConfig.targets)
    }

    @Test
    @Order(4)
    fun `the client ignores the colour's case and keeps its map on bad JSON`() {
        ClientConfigData.updateConfig("""[{"id":"minecraft:pig","glow_color":"Gold"}]""")
        ClientConfigData.updateConfig("not json [")
        assertEquals(ChatFormatting.GOLD, ClientConfigData.getGlowColor("minecraft:pig"))
    }
}
