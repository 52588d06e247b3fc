// Stand-in for the game's scoreboard teams (not the game).
package net.minecraft.world.scores

import net.minecraft.ChatFormatting

class PlayerTeam(val name: String) {
    var color = ChatFormatting.RESET
    val players = mutableSetOf<String>()
}

class Scoreboard {
    private val teams = LinkedHashMap<String, PlayerTeam>()

    fun getPlayerTeam(name: String) = teams[name]

    fun addPlayerTeam(name: String) = PlayerTeam(name).also { teams[name] = it }

    /** An entry is in one team at most: it leaves any other. */
    fun addPlayerToTeam(entry: String, team: PlayerTeam) {
        removePlayerFromTeam(entry)
        team.players += entry
    }

    fun removePlayerFromTeam(entry: String) = teams.values.forEach { it.players -= entry }

    fun getPlayersTeam(entry: String) = teams.values.find { entry in it.players }
}
