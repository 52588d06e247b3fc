// Stand-in for the game's server level and server player (not the game).
package net.minecraft.server.level

import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.AABB
import net.minecraft.world.scores.Scoreboard

class ServerLevel(val scoreboard: Scoreboard) {
    val entities = mutableListOf<Entity>()

    /** The entities but the one excepted whose bounding boxes meet the box and pass the predicate. */
    fun getEntities(except: Entity?, box: AABB, predicate: (Entity) -> Boolean) =
        entities.filter { it !== except && it.boundingBox.intersects(box) && predicate(it) }
}

class ServerPlayer(val name: String, val server: MinecraftServer, type: EntityType, level: ServerLevel, x: Double, y: Double, z: Double) :
    LivingEntity(type, level, x, y, z) {
    var permissionLevel = 0

    override fun m_6302_() = name
}
