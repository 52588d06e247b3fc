// Stand-in for the game's entities (not the game).
package net.minecraft.world.entity

import java.util.UUID
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.phys.AABB
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.MobEffectEvent

class EntityType

open class Entity(val type: EntityType, private val level: ServerLevel, val x: Double, val y: Double, val z: Double) {
    val id = ++lastId
    val uuid: UUID = UUID.randomUUID()
    /**
     * Every entity gets a 0.6 by 1.8 box, unlike the game, where the size comes from its type.
     */
    val boundingBox = AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3)
    val scoreboardName get() = m_6302_()

    fun level() = level

    open fun m_6302_() = uuid.toString()

    private companion object {
        var lastId = 0
    }
}

open class LivingEntity(type: EntityType, level: ServerLevel, x: Double, y: Double, z: Double) :
    Entity(type, level, x, y, z) {
    val effects = mutableListOf<MobEffectInstance>()

    fun addEffect(effect: MobEffectInstance) {
        effects.removeIf { it.effect == effect.effect }
        effects += effect
    }

    /** One server tick: each effect counts down; one that runs out is removed and MobEffectEvent.Expired posted. */
    fun tickEffects() {
        effects.forEach { it.duration-- }
        effects.filter { it.duration <= 0 }.forEach {
            effects -= it
            MinecraftForge.EVENT_BUS.post(MobEffectEvent.Expired(this, it))
        }
    }
}
