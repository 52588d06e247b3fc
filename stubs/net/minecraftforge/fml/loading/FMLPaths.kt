// Stand-in for Forge's FMLPaths (not the real library): the game folder is the system property game.dir.
package net.minecraftforge.fml.loading

import java.nio.file.Path

enum class FMLPaths {
    CONFIGDIR;

    fun get(): Path = Path.of(System.getProperty("game.dir"), "config")
}
