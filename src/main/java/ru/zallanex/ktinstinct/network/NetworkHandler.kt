/*
 * Creates the mod's single network channel and registers its three message types. It also offers
 * helpers that send a message either to one player or to a player plus everyone tracking them.
 * register must run before any send, since messages are matched by the numeric ids it assigns.
 */
package ru.zallanex.ktinstinct.network

import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.PacketDistributor
import net.minecraftforge.network.simple.SimpleChannel
import java.util.Optional

object NetworkHandler {
    private const val PROTOCOL_VERSION = "1"
    /**
     * Client and server each accept the other side only when it reports exactly this protocol
     * string, so changing PROTOCOL_VERSION separates mismatched installs.
     */
    val CHANNEL: SimpleChannel = NetworkRegistry.newSimpleChannel(
        ResourceLocation("ktinstinct", "main"),
        { PROTOCOL_VERSION },
        { it == PROTOCOL_VERSION },
        { it == PROTOCOL_VERSION }
    )

    /**
     * Each registration takes the next id, so their order fixes ids 0, 1 and 2 and must be the
     * same on both sides.
     */
    private var id = 0

    fun register() {
        CHANNEL.registerMessage(
            id++,
            PacketInstinctPulse::class.java,
            PacketInstinctPulse::encode,
            PacketInstinctPulse::decode,
            PacketInstinctPulse::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        )
        
        CHANNEL.registerMessage(
            id++,
            PacketRenderWave::class.java,
            PacketRenderWave::encode,
            PacketRenderWave::decode,
            PacketRenderWave::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
        
        CHANNEL.registerMessage(
            id++,
            PacketSyncConfig::class.java,
            PacketSyncConfig::encode,
            PacketSyncConfig::decode,
            PacketSyncConfig::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        )
    }

    fun sendToPlayer(message: Any, player: ServerPlayer) {
        CHANNEL.send(PacketDistributor.PLAYER.with { player }, message)
    }

    fun sendToAllTracking(message: Any, player: ServerPlayer) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with { player }, message)
    }
}
