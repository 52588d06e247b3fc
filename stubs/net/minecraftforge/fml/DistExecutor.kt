// Stand-in for Forge's DistExecutor (not the real library).
package net.minecraftforge.fml

import net.minecraftforge.api.distmarker.Dist

object DistExecutor {
    /** The dist the game runs as: the stand-in game is a client with its integrated server. */
    val dist = Dist.CLIENT

    fun unsafeRunWhenOn(dist: Dist, toRun: () -> Runnable) {
        if (dist == this.dist) toRun().run()
    }
}
