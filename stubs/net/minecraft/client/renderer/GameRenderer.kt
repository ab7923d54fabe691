// Stand-in for the game's GameRenderer: only the name of the shader asked for.
package net.minecraft.client.renderer

object GameRenderer {
    fun getPositionColorShader() = "position_color"
}
