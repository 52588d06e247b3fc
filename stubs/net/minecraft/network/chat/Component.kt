// Stand-in for the game's chat component (not the game): plain text.
package net.minecraft.network.chat

class Component private constructor(val string: String) {
    companion object {
        fun literal(text: String) = Component(text)
    }
}
