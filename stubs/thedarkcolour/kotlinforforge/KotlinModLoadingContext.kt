// Stand-in for Kotlin for Forge's mod loading context (not the real library).
package thedarkcolour.kotlinforforge

import net.minecraftforge.eventbus.api.IEventBus

class KotlinModLoadingContext(private val modBus: IEventBus) {
    fun getKEventBus() = modBus

    companion object {
        /** Set by the game before it constructs the mod. */
        lateinit var current: KotlinModLoadingContext

        fun get() = current
    }
}
