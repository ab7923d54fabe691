// Stand-in for the game's RenderSystem: no renderer, it keeps the render state it is set to and
// the record of what is drawn, which the game stand-in prints and the tests read.
package com.mojang.blaze3d.systems

import net.minecraft.resources.ResourceLocation

/** One draw: a fill, a blit or a triangle fan, with the shader colour and texture in force then. */
data class Drawn(
    val kind: String, val x: Int, val y: Int, val w: Int, val h: Int, val argb: Int = 0, val image: String = "",
    val points: List<Pair<Double, Double>> = emptyList(),
    val shaderColor: List<Float> = RenderSystem.shaderColor, val texture: ResourceLocation? = RenderSystem.shaderTexture
) {
    override fun toString() = "${"$kind $image".trim()} $x,$y ${w}x$h #%08X".format(argb) +
        (if (points.isEmpty()) "" else " ${points.size} vertices") + " shader=$shaderColor texture=$texture"
}

object RenderSystem {
    val drawn = mutableListOf<Drawn>()
    var shaderColor = listOf(1f, 1f, 1f, 1f)
    var shaderTexture: ResourceLocation? = null
    var blend = false
    var depthTest = true
    var depthMask = true

    fun enableBlend() { blend = true }
    fun disableBlend() { blend = false }
    fun defaultBlendFunc() {}
    fun enableDepthTest() { depthTest = true }
    fun disableDepthTest() { depthTest = false }
    fun depthMask(write: Boolean) { depthMask = write }
    fun setShader(shader: () -> Any) {}
    fun setShaderColor(r: Float, g: Float, b: Float, a: Float) { shaderColor = listOf(r, g, b, a) }
    fun setShaderTexture(unit: Int, texture: ResourceLocation) { shaderTexture = texture }
}
