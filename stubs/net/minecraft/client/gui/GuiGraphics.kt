// Stand-in for the game's GuiGraphics: each fill and blit is added to RenderSystem's record.
package net.minecraft.client.gui

import com.mojang.blaze3d.systems.Drawn
import com.mojang.blaze3d.systems.RenderSystem
import net.minecraft.resources.ResourceLocation

class GuiGraphics {
    fun fill(x1: Int, y1: Int, x2: Int, y2: Int, color: Int) {
        RenderSystem.drawn += Drawn("fill", x1, y1, x2 - x1, y2 - y1, color)
    }

    fun blit(x: Int, y: Int, z: Int, w: Int, h: Int, sprite: ResourceLocation) {
        RenderSystem.drawn += Drawn("blit", x, y, w, h, image = sprite.toString())
    }

    /**
     * Here u, v and the texture size are ignored; the game's blit samples that region of the
     * texture.
     */
    fun blit(texture: ResourceLocation, x: Int, y: Int, u: Float, v: Float, w: Int, h: Int, textureW: Int, textureH: Int) {
        RenderSystem.drawn += Drawn("blit", x, y, w, h, image = texture.toString())
    }
}
