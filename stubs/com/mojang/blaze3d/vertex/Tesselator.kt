// Stand-in for the game's vertex building: vertices are collected, and each finished shape is
// added to RenderSystem's record instead of being drawn.
package com.mojang.blaze3d.vertex

import com.mojang.blaze3d.systems.Drawn
import com.mojang.blaze3d.systems.RenderSystem
import kotlin.math.ceil
import kotlin.math.floor

class VertexFormat {
    enum class Mode { TRIANGLE_FAN }
}

object DefaultVertexFormat {
    val POSITION_COLOR = VertexFormat()
}

class BufferBuilder {
    private var mode = VertexFormat.Mode.TRIANGLE_FAN
    private val points = mutableListOf<Pair<Double, Double>>()
    private var argb = 0

    fun begin(mode: VertexFormat.Mode, format: VertexFormat) { this.mode = mode; points.clear() }
    fun vertex(x: Double, y: Double, z: Double) = apply { points += x to y }
    /**
     * The game's builder keeps a colour per vertex; this stub keeps one colour, the last set, for
     * the whole shape.
     */
    fun color(r: Float, g: Float, b: Float, a: Float) = apply {
        argb = listOf(a, r, g, b).fold(0) { acc, c -> acc shl 8 or (c * 255).toInt() }
    }
    fun endVertex() {}

    internal fun end() {
        val xs = points.map { it.first }; val ys = points.map { it.second }
        val x = floor(xs.min()).toInt(); val y = floor(ys.min()).toInt()
        RenderSystem.drawn += Drawn(mode.name.lowercase(), x, y, ceil(xs.max()).toInt() - x, ceil(ys.max()).toInt() - y,
            argb, points = points.toList())
    }
}

class Tesselator {
    private val builder = BufferBuilder()

    fun builder() = builder
    fun end() = builder.end()

    companion object {
        private val instance = Tesselator()
        fun getInstance() = instance
    }
}
