// Stand-in for Forge's network API (not the real library): channels, directions, targets, message context.
package net.minecraftforge.network

import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraftforge.network.simple.SimpleChannel

enum class NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }

object NetworkRegistry {
    private val versionChecks = mutableListOf<() -> Boolean>()

    fun newSimpleChannel(
        name: ResourceLocation,
        version: () -> String,
        clientAccepts: (String) -> Boolean,
        serverAccepts: (String) -> Boolean
    ): SimpleChannel {
        versionChecks += { clientAccepts(version()) && serverAccepts(version()) }
        return SimpleChannel()
    }

    /** Asked at each login: client and server accept the version of every channel. */
    fun acceptsVersions() = versionChecks.all { it() }
}

class PacketDistributor<T>(private val players: (T) -> List<ServerPlayer>) {
    class PacketTarget(val players: List<ServerPlayer>)

    fun with(target: () -> T) = PacketTarget(players(target()))

    companion object {
        val PLAYER = PacketDistributor<ServerPlayer> { listOf(it) }

        /** The players in the level within 160 blocks of the entity, and the entity if it is a player. */
        val TRACKING_ENTITY_AND_SELF = PacketDistributor<Entity> { entity ->
            entity.level().entities.filterIsInstance<ServerPlayer>().filter {
                it !== entity && Math.hypot(Math.hypot(it.x - entity.x, it.y - entity.y), it.z - entity.z) <= 160
            } + listOfNotNull(entity as? ServerPlayer)
        }
    }
}

class NetworkEvent {
    class Context(val sender: ServerPlayer?) {
        @set:JvmName("markPacketHandled")
        var packetHandled = false

        fun enqueueWork(work: () -> Unit) = work()

        fun setPacketHandled(handled: Boolean) {
            packetHandled = handled
        }
    }
}
