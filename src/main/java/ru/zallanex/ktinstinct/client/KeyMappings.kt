package ru.zallanex.ktinstinct.client

import com.mojang.blaze3d.platform.InputConstants

import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.client.event.RegisterKeyMappingsEvent
import net.minecraftforge.client.settings.KeyConflictContext
import net.minecraftforge.event.TickEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod

import ru.zallanex.ktinstinct.network.NetworkHandler
import ru.zallanex.ktinstinct.network.PacketInstinctPulse

/**
 * Bound to the client only. The handlers below send to the server, but they run only in the
 * client.
 */
@Mod.EventBusSubscriber(modid = "ktinstinct", value = [Dist.CLIENT])
object KeyMappings {

    // Клавиша активации инстинкта
    val INSTINCT_KEY = KeyMapping(
        "key.ktinstinct.activate",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        342, // Default: левый Alt
        "key.categories.ktinstinct"
    )

    // RegisterKeyMappingsEvent is posted on the mod bus, so its handler is subscribed there.
    @Mod.EventBusSubscriber(modid = "ktinstinct", value = [Dist.CLIENT], bus = Mod.EventBusSubscriber.Bus.MOD)
    object ModBusEvents {
        @SubscribeEvent
        fun onKeyRegister(event: RegisterKeyMappingsEvent) {
            event.register(INSTINCT_KEY)
        }
    }

    // Проверяем нажатия клавиши в конце каждого клиентского тика
    @SubscribeEvent
    fun onClientTick(event: TickEvent.ClientTickEvent) {
        // Checked once per tick, in the END phase.
        if (event.phase == TickEvent.Phase.END) {
            val mc = Minecraft.m_91087_()
            // Presses are not sent while either of these fields is in the state checked here.
            if (mc.f_91074_ == null || mc.f_91080_ != null) return // Не отправляем, если открыт любой GUI (например чат)

            // Loops until m_90859_ returns false and sends one packet per true result, so several
            // presses in one tick send several packets.
            while (INSTINCT_KEY.m_90859_()) {
                NetworkHandler.CHANNEL.sendToServer(PacketInstinctPulse())
            }
        }
    }
}
