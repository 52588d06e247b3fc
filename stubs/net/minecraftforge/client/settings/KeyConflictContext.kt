// Stand-in for Forge's key conflict contexts (not the real library).
package net.minecraftforge.client.settings

enum class KeyConflictContext { IN_GAME }
