// Stand-in for the game's integrated server (not the game): one level, a scoreboard, the players, the commands.
package net.minecraft.server

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.scores.Scoreboard

class PlayerList {
    val players = mutableListOf<ServerPlayer>()
}

class MinecraftServer {
    val scoreboard = Scoreboard()
    val level = ServerLevel(scoreboard)
    val playerList = PlayerList()
    val commands = CommandDispatcher<CommandSourceStack>()
}
