// Stand-in for Forge's MinecraftForge (not the real library).
package net.minecraftforge.common

import net.minecraftforge.eventbus.api.IEventBus

object MinecraftForge {
    val EVENT_BUS = IEventBus()
}
