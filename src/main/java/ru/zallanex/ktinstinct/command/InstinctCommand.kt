/*
 * Adds an operator-only reload command that rereads the target list from disk and pushes it as
 * JSON to every connected player, then confirms in chat.
 */
package ru.zallanex.ktinstinct.command

import com.google.gson.Gson
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component
import ru.zallanex.ktinstinct.config.ModConfig
import ru.zallanex.ktinstinct.network.NetworkHandler
import ru.zallanex.ktinstinct.network.PacketSyncConfig

object InstinctCommand {
    fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        // The same reload node is attached under two root names below, so both aliases behave
        // identically.
        val node = Commands.literal("reload")
            .requires { it.hasPermission(2) }
            .executes { context ->
                ModConfig.load()
                // Serialized once after loading and reused for every player; a failed load still
                // sends an empty list.
                val jsonString = Gson().toJson(ModConfig.targets)
                context.source.server.playerList.players.forEach {
                    NetworkHandler.sendToPlayer(PacketSyncConfig(jsonString), it)
                }
                context.source.sendSuccess({ Component.literal("§a[ktInstinct] Конфигурация успешно перезагружена!") }, true)
                // Returning 1 tells Brigadier the command succeeded.
                1
            }
            
        dispatcher.register(Commands.literal("kt-instinct").then(node))
        dispatcher.register(Commands.literal("kotlin-instinct").then(node))
    }
}
