package ru.zallanex.ktinstinct.client

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.HashMap

import net.minecraft.ChatFormatting

import ru.zallanex.ktinstinct.config.InstinctTarget

/**
 * Хранилище клиента: данные целей от сервера кэшируются здесь в рантайме.
 */
object ClientConfigData {
    // Id сущности : Цвет подсвеки (ChatFormatting)
    private var targetMap: Map<String, ChatFormatting> = HashMap()

    /**
     * Обновляет карту целей из JSON-списка; неизвестный цвет заменяется красным
     */
    fun updateConfig(json: String) {
        // On any parse error the previous map stays in place.
        try {
            val type = object : TypeToken<List<InstinctTarget>>() {}.type
            // A null result from Gson becomes an empty list, which clears every target.
            val targets = Gson().fromJson<List<InstinctTarget>>(json, type) ?: emptyList()
            val newMap = HashMap<String, ChatFormatting>()
            // With duplicate ids the last entry wins.
            for (t in targets) {
                // The colour name is upper-cased first, so "aqua" and "AQUA" give the same colour.
                newMap[t.id] = runCatching { ChatFormatting.m_126657_(t.glow_color.uppercase()) }.getOrNull() ?: ChatFormatting.RED
            }
            // Безопасная подмена
            targetMap = newMap
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getGlowColor(entityIdStr: String): ChatFormatting? {
        return targetMap[entityIdStr]
    }

    fun isTarget(entityIdStr: String): Boolean {
        return targetMap.containsKey(entityIdStr)
    }
}
