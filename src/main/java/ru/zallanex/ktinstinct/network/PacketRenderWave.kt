/*
 * Carries an entity id and a position to the client, where handle plays the mod's instinct sound
 * there and adds a wave to InstinctPulseRenderer. encode and decode form a pair, and handle defers
 * its work through the network context.
 */
package ru.zallanex.ktinstinct.network

import java.util.function.Supplier

import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.sounds.SoundSource
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.fml.DistExecutor
import net.minecraftforge.network.NetworkEvent

import ru.zallanex.ktinstinct.client.InstinctPulseRenderer
import ru.zallanex.ktinstinct.ktInstinct

class PacketRenderWave(
    private val entityId: Int,
    private val x: Double,
    private val y: Double,
    private val z: Double
) {
    companion object {
        /**
         * Writes 28 bytes: a 4-byte int, then three 8-byte doubles; decode reads them in this same
         * order, so any change must be made in both.
         */
        fun encode(msg: PacketRenderWave, buf: FriendlyByteBuf) {
            buf.writeInt(msg.entityId)
            buf.writeDouble(msg.x)
            buf.writeDouble(msg.y)
            buf.writeDouble(msg.z)
        }

        fun decode(buf: FriendlyByteBuf) = PacketRenderWave(
            buf.readInt(),
            buf.readDouble(),
            buf.readDouble(),
            buf.readDouble()
        )

        fun handle(msg: PacketRenderWave, ctxSupplier: Supplier<NetworkEvent.Context>) {
            val ctx = ctxSupplier.get()
            // The work runs later from the context's queue, and DistExecutor limits it to the
            // client, where the client-only classes used inside exist.
            ctx.enqueueWork {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT) {
                    Runnable {
                        val mc = Minecraft.m_91087_()
                        // If this value is null, neither the sound nor the wave is produced.
                        val level = mc.f_91073_ ?: return@Runnable
                        
                        level.m_6263_(
                            mc.f_91074_,
                            msg.x, msg.y, msg.z,
                            ktInstinct.INSTINCT_SOUND.get(),
                            SoundSource.PLAYERS,
                            1.0f, 1.0f
                        )
                        
                        InstinctPulseRenderer.addWave(msg.x, msg.y, msg.z)
                    }
                }
            }
            // Set right after queuing, before the queued work has run.
            ctx.setPacketHandled(true)
        }
    }
}
