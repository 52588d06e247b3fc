/*
 * Starts a fresh game and presses the key once, then checks that the sound plays at Dev's
 * position, that one sphere is drawn 30 ticks later with the render state put back afterwards, and
 * that nothing is drawn 30 ticks after that.
 */
package ru.zallanex.ktinstinct

import com.mojang.blaze3d.systems.RenderSystem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class WaveTest {
    @Test
    fun `a pulse plays the sound and draws one fading sphere after the level, then restores the render state`() {
        Game.start("wave")
        val out = Game.play("press")
        assertEquals(1, Game.count(out, "sound ktinstinct:instinct PLAYERS -> assets/ktinstinct/sounds/instinct.ogg at 0.0 64.0 0.0"), out)
        assertEquals(
            "drawn QUADS: 1600 vertices, rgba 0.80 0.90 1.00 0.060, centre 0.00 -1.62 0.50, radius 25.42\n",
            Game.play("tick 30", "render 0.5")
        )
        assertEquals(listOf(false, true, true), listOf(RenderSystem.blend, RenderSystem.cull, RenderSystem.depthMask))
        assertEquals("nothing drawn\n", Game.play("tick 30", "render 0.5"))
    }
}
