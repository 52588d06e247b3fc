/*
 * Sends one string to the client, which passes it unchanged to ClientConfigData.updateConfig.
 * encode writes it with a buffer call whose result it returns, and decode reads it back with the
 * matching call.
 */
package ru.zallanex.ktinstinct.network

import java.util.function.Supplier

import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.fml.DistExecutor
import net.minecraftforge.network.NetworkEvent

import ru.zallanex.ktinstinct.client.ClientConfigData

class PacketSyncConfig(private val configJson: String) {
    companion object {
        fun encode(msg: PacketSyncConfig, buf: FriendlyByteBuf): FriendlyByteBuf {
            return buf.m_130070_(msg.configJson)
        }

        fun decode(buf: FriendlyByteBuf): PacketSyncConfig {
            return PacketSyncConfig(buf.m_130277_())
        }

        fun handle(msg: PacketSyncConfig, ctxSupplier: Supplier<NetworkEvent.Context>) {
            val ctx = ctxSupplier.get()
            // The update is queued through the context rather than run at once, and only on the
            // client side.
            ctx.enqueueWork {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT) {
                    Runnable {
                        ClientConfigData.updateConfig(msg.configJson)
                    }
                }
            }
            // Reported as handled as soon as the update is queued.
            ctx.setPacketHandled(true)
        }
    }
}
