// Stand-in for the game's client (not the game): the client state, key mappings, camera and client level.
package net.minecraft.client

import com.google.gson.JsonParser
import com.mojang.blaze3d.platform.InputConstants
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3
import net.minecraftforge.client.settings.KeyConflictContext
import org.joml.Vector3f

class Minecraft {
    /** The local player: the integrated server's own player object stands in for it. */
    var f_91074_: ServerPlayer? = null
    /** The open screen, by name. */
    var f_91080_: String? = null
    var f_91073_: ClientLevel? = null

    companion object {
        private val instance = Minecraft()

        fun m_91087_() = instance
    }
}

class KeyMapping(
    val name: String,
    conflictContext: KeyConflictContext,
    type: InputConstants.Type,
    val keyCode: Int,
    val category: String
) {
    private var clickCount = 0

    /** Consumes one click. */
    fun m_90859_() = (clickCount > 0).also { if (it) clickCount-- }

    companion object {
        /** The game's key list. */
        val registered = mutableListOf<KeyMapping>()

        fun click(keyCode: Int) = registered.filter { it.keyCode == keyCode }.forEach { it.clickCount++ }

        /** The game drops pending clicks when a screen opens or closes. */
        fun releaseAll() = registered.forEach { it.clickCount = 0 }
    }
}

class Camera(private val position: Vec3, private val look: Vector3f, private val detached: Boolean) {
    fun m_90583_() = position

    fun m_253058_() = look

    fun m_90594_() = detached
}

class ClientLevel {
    /** Plays a sound: its event is looked up in the namespace's sounds.json, and its file must be there. */
    fun m_6263_(player: Entity?, x: Double, y: Double, z: Double, sound: SoundEvent, source: SoundSource, volume: Float, pitch: Float) {
        val id = sound.location
        val loader = javaClass.classLoader
        val file = loader.getResource("assets/${id.namespace}/sounds.json")?.readText()
            ?.let { JsonParser.parseString(it).asJsonObject.getAsJsonObject(id.path) }
            ?.getAsJsonArray("sounds")?.firstOrNull()?.asString?.split(":")
            ?.let { "assets/${it[0]}/sounds/${it[1]}.ogg" }
        if (file != null && loader.getResource(file) != null) println("sound $id $source -> $file at $x $y $z")
        else println("missing sound $id")
    }
}
