// Stand-in for the game's GameRenderer (not the game): shaders are named.
package net.minecraft.client.renderer

object GameRenderer {
    fun m_172811_() = "position_color"
}
