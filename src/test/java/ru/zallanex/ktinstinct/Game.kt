package ru.zallanex.ktinstinct

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import net.minecraft.client.main.Main

/** Starts the stand-in game in a folder of its own under target/ and plays verbs, returning what they print. */
object Game {
    fun start(name: String): String {
        val dir = File("target/game-$name").apply { deleteRecursively() }
        System.setProperty("game.dir", dir.path)
        return printed { Main.start() }
    }

    fun play(vararg verbs: String) = printed { verbs.forEach(Main::verb) }

    fun count(text: String, part: String) = text.split(part).size - 1

    fun configFile() = File(System.getProperty("game.dir"), "config/kt-instinct.json")

    private fun printed(block: () -> Unit): String {
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            block()
        } finally {
            System.setOut(console)
        }
        return out.toString("UTF-8")
    }
}
