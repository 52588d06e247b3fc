// Stand-in for the game's ResourceLocation (not the game).
package net.minecraft.resources

data class ResourceLocation(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
}
