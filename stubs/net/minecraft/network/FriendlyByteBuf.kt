// Stand-in for the game's FriendlyByteBuf (not the game), on netty's ByteBuf.
package net.minecraft.network

import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufUtil
import java.nio.charset.StandardCharsets.UTF_8

class FriendlyByteBuf(val source: ByteBuf) {
    fun writeInt(value: Int) = apply { source.writeInt(value) }

    fun writeDouble(value: Double) = apply { source.writeDouble(value) }

    fun readInt() = source.readInt()

    fun readDouble() = source.readDouble()

    /** Writes a string as its UTF-8 length, then its UTF-8 bytes. */
    fun m_130070_(text: String) = apply {
        source.writeInt(ByteBufUtil.utf8Bytes(text))
        source.writeCharSequence(text, UTF_8)
    }

    fun m_130277_() = source.readCharSequence(source.readInt(), UTF_8).toString()
}
