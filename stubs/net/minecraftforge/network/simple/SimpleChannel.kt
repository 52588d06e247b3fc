// Stand-in for Forge's SimpleChannel (not the real library): a message is its index byte, then its encoder's bytes.
package net.minecraftforge.network.simple

import io.netty.buffer.Unpooled
import java.util.Optional
import java.util.function.Supplier
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkEvent
import net.minecraftforge.network.PacketDistributor

class SimpleChannel {
    private class Message<M>(
        val index: Int,
        val type: Class<M>,
        val encoder: (M, FriendlyByteBuf) -> Unit,
        val decoder: (FriendlyByteBuf) -> M,
        val handler: (M, Supplier<NetworkEvent.Context>) -> Unit,
        val direction: Optional<NetworkDirection>
    ) {
        fun encode(message: Any, buf: FriendlyByteBuf) = encoder(type.cast(message), buf)

        fun receive(buf: FriendlyByteBuf, context: NetworkEvent.Context) = handler(decoder(buf)) { context }
    }

    private val messages = mutableListOf<Message<*>>()

    fun <M> registerMessage(
        index: Int,
        type: Class<M>,
        encoder: (M, FriendlyByteBuf) -> Unit,
        decoder: (FriendlyByteBuf) -> M,
        handler: (M, Supplier<NetworkEvent.Context>) -> Unit,
        direction: Optional<NetworkDirection>
    ) {
        messages += Message(index, type, encoder, decoder, handler, direction)
    }

    /** Only the local player has a client that reads what it gets; the others' packets are printed. */
    fun send(target: PacketDistributor.PacketTarget, message: Any) {
        for (player in target.players) {
            val local = player === Minecraft.m_91087_().f_91074_
            deliver(if (local) "client" else player.m_6302_(), message, NetworkDirection.PLAY_TO_CLIENT, null, local)
        }
    }

    /**
     * The message is decoded and handled at once, within this call, with the local player as
     * sender; Forge instead sends it over the connection and the server handles it later.
     */
    fun sendToServer(message: Any) =
        deliver("server", message, NetworkDirection.PLAY_TO_SERVER, Minecraft.m_91087_().f_91074_, true)

    private fun deliver(to: String, message: Any, direction: NetworkDirection, sender: ServerPlayer?, read: Boolean) {
        val buf = FriendlyByteBuf(Unpooled.buffer())
        val sent = messages.first { it.type.isInstance(message) }
        buf.source.writeByte(sent.index)
        sent.encode(message, buf)
        println("$to <- ${message.javaClass.simpleName} (${buf.source.readableBytes()} bytes)")
        if (!read) return
        val index = buf.source.readByte().toInt()
        val received = messages.first { it.index == index }
        check(received.direction.orElse(direction) == direction) { "${received.type.simpleName} may not go $direction" }
        // The handler runs synchronously on the thread that called send or sendToServer, while
        // Forge runs it on the network thread.
        received.receive(buf, NetworkEvent.Context(sender))
    }
}
