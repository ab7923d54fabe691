/*
 * Replaces the vanilla potion icon overlay with a horizontal row of round effect icons, each
 * inside a ring that shrinks as the effect runs out. Each frame it reads the player's active
 * effects and places the row with HudRenderer.calculateAnchor. It records the longest duration
 * seen for each effect and amplifier in a map kept between frames, and the ring shows the current
 * duration divided by that maximum. Keys for effects that are no longer active are dropped at the
 * end of each frame, and the whole map is cleared once no effects remain.
 */
package ru.zallanex.kthud.client

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.Tesselator
import com.mojang.blaze3d.vertex.VertexFormat
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.world.inventory.InventoryMenu
import net.minecraftforge.client.event.RenderGuiOverlayEvent
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import net.minecraftforge.eventbus.api.SubscribeEvent
import ru.zallanex.kthud.config.ConfigManager

object EffectRenderer {
    @SubscribeEvent
    fun onRenderEffects(event: RenderGuiOverlayEvent.Pre) {
        if (event.overlay == VanillaGuiOverlay.POTION_ICONS.type()) {
            // The cancel happens before the player and hideGui checks, so vanilla icons stay
            // hidden even when nothing is drawn here.
            event.isCanceled = true
            val mc = Minecraft.getInstance()
            val player = mc.player ?: return
            if (mc.options.hideGui) return

            val cfg = ConfigManager.extra
            val effects = player.activeEffects.toList()

            if (effects.isEmpty()) {
                effectMaxDurations.clear()
                return
            }

            val size = cfg.effectsSize
            val spacing = 8

            // Counts the spacing after every icon, the last one included; for example, 3 icons of
            // size 18 give 3 * (18 + 8) = 78.
            val totalWidth = effects.size * (size + spacing)
            val (startX, startY) = HudRenderer.calculateAnchor(
                cfg.effectsAnchor,
                mc.window.guiScaledWidth, mc.window.guiScaledHeight,
                totalWidth, size,
                cfg.effectsX, cfg.effectsY
            )

            var currentX = startX
            val currentKeys = mutableSetOf<String>()

            for (instance in effects) {
                val effect = instance.effect
                val keyId = effect.descriptionId + "_" + instance.amplifier
                currentKeys.add(keyId)

                val currentDuration = instance.duration
                // The stored maximum only ever grows: if 600 ticks are stored and a reapplied
                // effect reports 1200, the entry becomes 1200 and the ring is full again.
                val maxDuration = effectMaxDurations.getOrDefault(keyId, currentDuration)

                if (currentDuration > maxDuration) {
                    effectMaxDurations[keyId] = currentDuration
                } else if (!effectMaxDurations.containsKey(keyId)) {
                    effectMaxDurations[keyId] = currentDuration
                }

                val safeMax = effectMaxDurations[keyId] ?: currentDuration
                // For example, 300 ticks left of a 1200 maximum gives 0.25; a maximum of zero or
                // less draws a full ring.
                val progress = if (safeMax > 0) (currentDuration.toFloat() / safeMax).coerceIn(0f, 1f) else 1f

                // The ring is 25% wider than the icon and is shifted back by half the difference
                // to stay centred; size 20 gives 25 and an offset of 2 from integer division.
                val timerSize = (size * 1.25).toInt()
                val timerOffset = (timerSize - size) / 2

                // Harmful effects get a red ring and beneficial ones a grey ring.
                val borderColor = if (!effect.isBeneficial) 0xDC1600 else 0xC8C8C8

                drawTimerCircle(currentX - timerOffset, startY - timerOffset, timerSize, progress, borderColor)

                drawSolidCircle(currentX, startY, size, 0x262626)

                val sprite = mc.mobEffectTextures.get(effect)
                RenderSystem.setShaderTexture(0, InventoryMenu.BLOCK_ATLAS)
                // The sprite is inset by 2 pixels on each side so the dark disc shows as a rim
                // around it.
                event.guiGraphics.blit(currentX + 2, startY + 2, 0, size - 4, size - 4, sprite)

                currentX += size + spacing
            }

            // Limits the map to the effects drawn this frame, so a later reapplication starts
            // again from its own duration.
            effectMaxDurations.keys.retainAll(currentKeys)
        }
    }

    /**
     * Shared across frames and read or written only from onRenderEffects.
     */
    private val effectMaxDurations = mutableMapOf<String, Int>()

    private fun drawSolidCircle(x: Int, y: Int, size: Int, color: Int) {
        val radius = size / 2.0; renderCircle(x + radius, y + radius, radius, color, 1.0f, 1.0f)
    }
    private fun drawTimerCircle(x: Int, y: Int, size: Int, progress: Float, color: Int) {
        val radius = size / 2.0; renderCircle(x + radius, y + radius, radius, color, 1.0f, progress)
    }

    /**
     * Builds a triangle fan from the centre vertex out to the rim, so a progress below 1 fills
     * only a pie slice of the disc.
     */
    private fun renderCircle(cx: Double, cy: Double, radius: Double, color: Int, alpha: Float, progress: Float) {
        RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc(); RenderSystem.setShader { GameRenderer.getPositionColorShader() }
        val tess = Tesselator.getInstance(); val bufferBuilder = tess.builder()
        val r = (color shr 16 and 0xFF) / 255f; val g = (color shr 8 and 0xFF) / 255f; val b = (color and 0xFF) / 255f
        bufferBuilder.begin(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.POSITION_COLOR)
        bufferBuilder.vertex(cx, cy, 0.0).color(r, g, b, alpha).endVertex()
        // Starts at the top (-PI/2), and because theta is subtracted while screen y grows
        // downward, the slice sweeps from the top toward the left.
        val segments = 64; val startAngle = -Math.PI / 2.0; val totalTheta = (2 * Math.PI) * progress
        // The range is inclusive, so 65 rim vertices are emitted and the last one lands exactly on
        // the end angle.
        for (i in 0..segments) {
            val theta = startAngle - (totalTheta * i / segments)
            bufferBuilder.vertex(cx + Math.cos(theta) * radius, cy + Math.sin(theta) * radius, 0.0).color(r, g, b, alpha).endVertex()
        }
        tess.end()
    }
}
