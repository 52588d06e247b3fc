/*
 * Starts a fresh game and checks that the config written on first start holds exactly the creeper
 * and enderman entries in that order, and that the sound is registered as ktinstinct:instinct.
 */
package ru.zallanex.ktinstinct

import com.google.gson.Gson
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import ru.zallanex.ktinstinct.config.InstinctTarget

class LoadTest {
    @Test
    fun `start-up writes the default config and registers the sound`() {
        Game.start("load")
        val targets = Gson().fromJson(Game.configFile().readText(), Array<InstinctTarget>::class.java).toList()
        assertEquals(listOf(InstinctTarget("minecraft:creeper", "dark_red"), InstinctTarget("minecraft:enderman", "red")), targets)
        assertEquals("ktinstinct:instinct", ktInstinct.INSTINCT_SOUND.get().location.toString())
    }
}
