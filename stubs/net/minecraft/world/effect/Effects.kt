// Stand-in for the game's mob effects (not the game).
package net.minecraft.world.effect

class MobEffect(val name: String)

object MobEffects {
    val GLOWING = MobEffect("glowing")
}

class MobEffectInstance(
    val effect: MobEffect,
    val duration: Int,
    val amplifier: Int,
    val ambient: Boolean,
    val visible: Boolean,
    val showIcon: Boolean
)
