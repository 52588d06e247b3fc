// Stand-in for Forge's mob effect events (not the real library).
package net.minecraftforge.event.entity.living

import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.eventbus.api.Event

open class MobEffectEvent(private val entity: LivingEntity, val effectInstance: MobEffectInstance?) : Event() {
    fun getEntity() = entity

    class Expired(entity: LivingEntity, effectInstance: MobEffectInstance?) : MobEffectEvent(entity, effectInstance)
}
