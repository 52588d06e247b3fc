// Stand-in for Forge's command registration and tick events (not the real library).
package net.minecraftforge.event

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraftforge.eventbus.api.Event

class RegisterCommandsEvent(private val dispatcher: CommandDispatcher<CommandSourceStack>) : Event() {
    fun getDispatcher() = dispatcher
}

open class TickEvent(val phase: Phase) : Event() {
    enum class Phase { START, END }

    class ClientTickEvent(phase: Phase) : TickEvent(phase)
}
