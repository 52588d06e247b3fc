// Stand-in for Forge's common setup event (not the real library).
package net.minecraftforge.fml.event.lifecycle

import net.minecraftforge.eventbus.api.Event

class FMLCommonSetupEvent : Event() {
    /** Run by the game after the event is posted. */
    val queuedWork = mutableListOf<() -> Unit>()

    fun enqueueWork(work: () -> Unit) {
        queuedWork += work
    }
}
