// Stand-in for Forge's player events (not the real library).
package net.minecraftforge.event.entity.player

import net.minecraft.world.entity.Entity
import net.minecraftforge.eventbus.api.Event

open class PlayerEvent(private val entity: Entity) : Event() {
    fun getEntity() = entity

    class PlayerLoggedInEvent(entity: Entity) : PlayerEvent(entity)
}
