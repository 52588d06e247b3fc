// Stand-in for Forge's @Mod annotations (not the real library).
package net.minecraftforge.fml.common

import net.minecraftforge.api.distmarker.Dist

annotation class Mod(val value: String) {
    annotation class EventBusSubscriber(
        val modid: String = "",
        val value: Array<Dist> = [Dist.CLIENT, Dist.DEDICATED_SERVER],
        val bus: Bus = Bus.FORGE
    ) {
        enum class Bus { FORGE, MOD }
    }
}
