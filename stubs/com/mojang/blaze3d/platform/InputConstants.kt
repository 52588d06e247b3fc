// Stand-in for the game's input constants (not the game).
package com.mojang.blaze3d.platform

object InputConstants {
    enum class Type { KEYSYM }
}
