// Stand-in for the game's sound events and sources (not the game).
package net.minecraft.sounds

import net.minecraft.resources.ResourceLocation

class SoundEvent(val location: ResourceLocation) {
    companion object {
        fun m_262824_(location: ResourceLocation) = SoundEvent(location)
    }
}

enum class SoundSource { PLAYERS }
