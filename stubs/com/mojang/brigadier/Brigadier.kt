// Stand-in for Mojang's brigadier (not the real library): literal command nodes only.
package com.mojang.brigadier

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandContext<S>(val source: S)

class LiteralArgumentBuilder<S>(val literal: String) {
    val children = LinkedHashMap<String, LiteralArgumentBuilder<S>>()
    var requirement: (S) -> Boolean = { true }
    var command: Command<S>? = null

    fun then(child: LiteralArgumentBuilder<S>) = apply { children[child.literal] = child }

    fun requires(requirement: (S) -> Boolean) = apply { this.requirement = requirement }

    fun executes(command: Command<S>) = apply { this.command = command }
}

class CommandDispatcher<S> {
    private val root = LiteralArgumentBuilder<S>("")

    fun register(command: LiteralArgumentBuilder<S>) = root.then(command)

    /** Walks the literals of the input; a missing, refused or incomplete one fails. */
    fun execute(input: String, source: S): Int {
        var node = root
        for (word in input.trim().split(" ")) {
            node = node.children[word]?.takeIf { it.requirement(source) } ?: throw unknown()
        }
        return (node.command ?: throw unknown()).run(CommandContext(source))
    }

    private fun unknown() = IllegalArgumentException("Unknown or incomplete command")
}
