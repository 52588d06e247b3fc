// Stand-in for the game's command classes (not the game).
package net.minecraft.commands

import com.mojang.brigadier.LiteralArgumentBuilder
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer

object Commands {
    fun literal(name: String) = LiteralArgumentBuilder<CommandSourceStack>(name)
}

class CommandSourceStack(val server: MinecraftServer, private val player: ServerPlayer) {
    fun hasPermission(level: Int) = player.permissionLevel >= level

    /**
     * Prints the text and ignores broadcast; the game sends it to the command's source.
     */
    fun sendSuccess(message: () -> Component, broadcast: Boolean) = println(message().string)
}
