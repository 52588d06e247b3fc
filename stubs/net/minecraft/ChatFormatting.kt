// Stand-in for the game's ChatFormatting (not the game): the 16 colours and RESET.
package net.minecraft

enum class ChatFormatting {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
    DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE, RESET;

    companion object {
        fun getByName(name: String?) = values().find { it.name.equals(name, ignoreCase = true) }

        fun m_126657_(name: String?) = getByName(name)
    }
}
