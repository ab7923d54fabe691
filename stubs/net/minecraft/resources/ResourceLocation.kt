// Stand-in for the game's ResourceLocation: a namespaced path.
package net.minecraft.resources

data class ResourceLocation(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
}
