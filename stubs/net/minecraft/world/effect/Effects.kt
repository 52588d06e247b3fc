// Stand-in for the game's mob effects (not the game).
package net.minecraft.world.effect

class MobEffect(val name: String)

object MobEffects {
    val GLOWING = MobEffect("glowing")
}

class MobEffectInstance(
    val effect: MobEffect,
    var duration: Int,
    amplifier: Int,
    ambient: Boolean,
    visible: Boolean,
    showIcon: Boolean
)
