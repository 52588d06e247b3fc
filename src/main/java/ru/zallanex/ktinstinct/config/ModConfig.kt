/*
 * Keeps the list of glow targets stored as kt-instinct.json in the game's config folder. load
 * either creates the file with two default targets, or replaces targets with the parsed list. If
 * reading or parsing fails, the list becomes empty. Other code only reads targets, and only load
 * changes it.
 */
package ru.zallanex.ktinstinct.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import net.minecraftforge.fml.loading.FMLPaths
import java.io.File
import java.io.FileReader
import java.io.FileWriter

object ModConfig {
    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()
    private val configFile = File(FMLPaths.CONFIGDIR.get().toFile(), "kt-instinct.json")
    var targets: List<InstinctTarget> = emptyList()
        private set

    fun load() {
        if (!configFile.exists()) {
            targets = listOf(
                InstinctTarget("minecraft:creeper", "dark_red"),
                InstinctTarget("minecraft:enderman", "red")
            )
            save()
            return
        }
        try {
            FileReader(configFile).use { reader ->
                val type = object : TypeToken<List<InstinctTarget>>() {}.type
                // Gson yields null for an empty file, which becomes an empty list here.
                targets = gson.fromJson(reader, type) ?: emptyList()
            }
        } catch (e: Exception) {
            targets = emptyList()
            e.printStackTrace()
        }
    }

    private fun save() {
        try {
            configFile.parentFile.mkdirs()
            FileWriter(configFile).use { writer ->
                gson.toJson(targets, writer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
