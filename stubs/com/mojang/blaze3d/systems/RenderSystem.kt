// Stand-in for the game's RenderSystem (not the game): no window, the render state is kept as fields.
package com.mojang.blaze3d.systems

object RenderSystem {
    var blend = false
    var cull = true
    var depthMask = true
    var shader: Any? = null

    fun enableBlend() {
        blend = true
    }

    fun disableBlend() {
        blend = false
    }

    fun defaultBlendFunc() {}

    fun enableCull() {
        cull = true
    }

    fun disableCull() {
        cull = false
    }

    fun depthMask(on: Boolean) {
        depthMask = on
    }

    fun setShader(shader: () -> Any) {
        this.shader = shader()
    }
}
