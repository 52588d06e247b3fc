/*
 * Holds one configured entity id and its glow color name.
 */
package ru.zallanex.ktinstinct.config

data class InstinctTarget(
    val id: String = "minecraft:creeper",
    val glow_color: String = "dark_red"
)
