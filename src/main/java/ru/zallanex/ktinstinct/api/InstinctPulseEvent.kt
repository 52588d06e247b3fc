package ru.zallanex.ktinstinct.api

import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.eventbus.api.Cancelable
import net.minecraftforge.eventbus.api.Event

/**
 * API-событие на сервере, связанное с попыткой игрока активировать Инстинкт.
 * Событие можно отменить, чтобы запретить способность.
 */
@Cancelable
class InstinctPulseEvent(
    val player: ServerPlayer
) : Event()
