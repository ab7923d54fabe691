/*
 * After the hotbar is drawn, lays a full-screen texture over the GUI while a player who is not in
 * creative or spectator mode is at 25% health or less. Its alpha pulses along a half sine every
 * 2.5 seconds. Afterwards it restores the shader colour, depth and blend state so later GUI
 * drawing is not tinted.
 */
package ru.zallanex.kthud.client

import com.mojang.blaze3d.systems.RenderSystem
import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.client.event.RenderGuiOverlayEvent
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import net.minecraftforge.eventbus.api.SubscribeEvent

object OverlayRenderer {
    private val LOW_HP_TEXTURE = ResourceLocation("kthud", "textures/gui/low_hp_overlay.png")


    @SubscribeEvent
    fun onRenderPost(event: RenderGuiOverlayEvent.Post) {
        if (event.overlay == VanillaGuiOverlay.HOTBAR.type()) {
            val mc = Minecraft.getInstance()
            val player = mc.player ?: return

            if (player.isCreative || player.isSpectator || mc.options.hideGui) {
                return
            }

            val maxHealth = player.maxHealth
            val health = player.health

            // The threshold is inclusive, so 5 of 20 health shows the overlay.
            if (!((health / maxHealth) <= 0.25f)) return

            val sw = mc.window.guiScaledWidth
            val sh = mc.window.guiScaledHeight

            val time = System.currentTimeMillis() % 2500
            val progress = time / 2500.0
            // Alpha is 0 at the start and end of each 2500 ms cycle and peaks at 1 at 1250 ms.
            val alphaCurve = Math.sin(progress * Math.PI)
            val alpha = Math.abs(alphaCurve).toFloat()

            // Depth testing and depth writes are off, so the overlay is not hidden by depth left
            // from earlier GUI drawing.
            RenderSystem.disableDepthTest()
            RenderSystem.depthMask(false)
            RenderSystem.enableBlend()
            RenderSystem.defaultBlendFunc()
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha)
            RenderSystem.setShaderTexture(0, LOW_HP_TEXTURE)
            // The texture size passed equals the drawn size, so the whole image is stretched once
            // across the screen.
            event.guiGraphics.blit(LOW_HP_TEXTURE, 0, 0, 0f, 0f, sw, sh, sw, sh)

            // Возвращаем состояние рендера по умолчанию
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f)
            RenderSystem.depthMask(true)
            RenderSystem.enableDepthTest()
            RenderSystem.disableBlend()
        }
    }
}
