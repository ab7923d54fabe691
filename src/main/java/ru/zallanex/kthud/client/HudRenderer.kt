/*
 * Replaces the vanilla health, food and air overlays with flat, animated bars. All three bars are
 * drawn from the health overlay hook, once per frame. Animation state sits in the object's fields
 * and is eased toward the real values each frame with AnimationHandler.lerp. Health also has a
 * trailing damage bar that waits 500 ms after the last drop, and a shadow that pulses when health
 * is low. The air bar fades in and out over about a second. calculateAnchor and drawBar are
 * public, and EffectRenderer uses calculateAnchor for its own placement.
 */
package ru.zallanex.kthud.client

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.world.entity.player.Player
import net.minecraftforge.client.event.RenderGuiOverlayEvent
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import net.minecraftforge.eventbus.api.SubscribeEvent
import ru.zallanex.kthud.config.ConfigManager
import ru.zallanex.kthud.logic.AnimationHandler

object HudRenderer {
    @SubscribeEvent
    fun onRenderOverlay(event: RenderGuiOverlayEvent.Pre) {
        val mc = Minecraft.getInstance()
        val player = mc.player ?: return
        if (mc.options.hideGui) return

        if (event.overlay == VanillaGuiOverlay.PLAYER_HEALTH.type() ||
            event.overlay == VanillaGuiOverlay.FOOD_LEVEL.type() ||
            event.overlay == VanillaGuiOverlay.AIR_LEVEL.type()) {
            event.isCanceled = true
        }

        // Drawing is tied to the health overlay alone, so the bars are not drawn once for each of
        // the three cancelled overlays.
        if (event.overlay == VanillaGuiOverlay.PLAYER_HEALTH.type()) {
            renderCustomHud(event.guiGraphics, player, mc.window.guiScaledWidth, mc.window.guiScaledHeight)
        }
    }

    /**
     * All fields start at full values (20 health and food, 300 air), so the first frame eases from
     * full rather than from zero.
     */
    private var displayedHealth = 20.0f
    private var damageHealth = 20.0f
    private var lastDamageTime = 0L
    private var displayedHunger = 20.0f

    private var airAlpha = 0f
    private var lastAirTime = System.currentTimeMillis()
    private var displayedAir = 300f

    private fun renderCustomHud(g: GuiGraphics, p: Player, sw: Int, sh: Int) {
        val main = ConfigManager.main
        val extra = ConfigManager.extra
        val time = System.currentTimeMillis()

        val maxHealth = p.maxHealth
        val health = p.health
        // Healing snaps both bars up at once, while a loss eases down by 15% of the gap per frame;
        // from 20 to 10, the first frame shows 18.5.
        if (health > displayedHealth) { displayedHealth = health; damageHealth = health } else { displayedHealth = AnimationHandler.lerp(displayedHealth, health, 0.15f) }
        // Refreshed on every frame where the eased value is still above the real one, so the
        // damage bar waits until 500 ms after that stops.
        if (health < displayedHealth) { lastDamageTime = time }
        if (time - lastDamageTime > 500) { damageHealth = AnimationHandler.lerp(damageHealth, health, 0.1f) }

        // Low health means 30% or less, for example 6 of 20.
        val isLowHealth = (health / maxHealth) <= 0.3f
        val healthColor = if (isLowHealth) parseColor("#830000") else parseColor(main.healthColor)
        val secondaryMainColor = 0xC80000
        var cyclicShadowColor = 0
        var shadowPulseAlpha = 1.0f
        val cycleDuration = 3000L
        // Each 3000 ms cycle starts with 500 ms where the shadow goes from black to dark red and
        // the pulse alpha drops from 1 to 0.5, then eases back over 2500 ms; at 250 ms, progress
        // is 0.5 and alpha 0.75.
        val timeInCycle = time % cycleDuration
        if (isLowHealth) {
            if (timeInCycle < 500) {
                val pulseProgress = timeInCycle / 500.0f
                cyclicShadowColor = interpolateColor(0, 0x6B0000, pulseProgress)
                shadowPulseAlpha = 1.0f - (pulseProgress * 0.5f)
            } else {
                val releaseProgress = (timeInCycle - 500) / 2500.0f
                cyclicShadowColor = interpolateColor(0x6B0000, 0, releaseProgress)
                shadowPulseAlpha = 0.5f + (releaseProgress * 0.5f)
            }
        }
        val (hx, hy) = calculateAnchor(main.healthAnchor, sw, sh, main.length, main.height, main.healthX, main.healthY)
        drawBar(g, hx, hy, main.length, main.height, displayedHealth / maxHealth, damageHealth / maxHealth, healthColor, secondaryMainColor, cyclicShadowColor, 1.0f, parseColor("#DEDEDE"), shadowPulseAlpha)

        displayedHunger = AnimationHandler.lerp(displayedHunger, p.foodData.foodLevel.toFloat(), 0.2f)
        val (fx, fy) = calculateAnchor(main.hungerAnchor, sw, sh, main.length, main.height, main.hungerX, main.hungerY)
        // Hunger is scaled against a fixed 20 and has no trailing bar, because sp is 0.
        drawBar(g, fx, fy, main.length, main.height, displayedHunger / 20f, 0f, parseColor(main.hungerColor), 0, 0, 1.0f, null, 1.0f)

        // Elapsed seconds since the last frame, so airAlpha takes about one second to go from 0 to
        // 1.
        val deltaTime = (time - lastAirTime) / 1000f
        lastAirTime = time
        // The bar fades out only when the player is out of water and air is full; any other state
        // fades it in.
        if (!p.isUnderWater && p.air >= p.maxAirSupply) { airAlpha = (airAlpha - deltaTime).coerceIn(0f, 1f) } else { airAlpha = (airAlpha + deltaTime).coerceIn(0f, 1f) }
        if (airAlpha > 0f) {
            displayedAir = AnimationHandler.lerp(displayedAir, p.air.toFloat(), 0.2f)
            val airPercent = (displayedAir / p.maxAirSupply).coerceIn(0f, 1f)
            // The colour moves from airExColor when empty to airDefaultColor when full.
            val airBarColor = interpolateColor(parseColor(extra.airExColor), parseColor(extra.airDefaultColor), airPercent)
            val (ax, ay) = calculateAnchor(extra.anchorAir, sw, sh, extra.lengthAir, extra.heightAir, extra.xAir, extra.yAir)
            drawBar(g, ax, ay, extra.lengthAir, extra.heightAir, airPercent, 0f, airBarColor, 0, 0, airAlpha, null, 1.0f)
        }
    }

    /**
     * Draws three halos that grow outward by one pixel each with falling alpha, then the empty
     * track at 25% alpha, then the secondary fill only where it is wider than the primary, then
     * the primary. With w 80 and p 0.5, the primary fill is 40 pixels wide.
     */
    fun drawBar(g: GuiGraphics, x: Int, y: Int, w: Int, h: Int, p: Float, sp: Float, c: Int, sc: Int, shadowColor: Int, alpha: Float, emptyColorOverride: Int? = null, shadowPulse: Float) {
        val finalAlpha = alpha.coerceIn(0f, 1f)
        val pW = (w * p.coerceIn(0f, 1f)).toInt(); val sW = (w * sp.coerceIn(0f, 1f)).toInt()
        val emptyColorToUse = emptyColorOverride ?: c
        g.fill(x - 1, y - 1, x + w + 1, y + h + 1, applyAlpha(shadowColor, 0.15f * finalAlpha * shadowPulse))
        g.fill(x - 2, y - 2, x + w + 2, y + h + 2, applyAlpha(shadowColor, 0.10f * finalAlpha * shadowPulse))
        g.fill(x - 3, y - 3, x + w + 3, y + h + 3, applyAlpha(shadowColor, 0.05f * finalAlpha * shadowPulse))
        // Основной фон
        g.fill(x, y, x + w, y + h, applyAlpha(emptyColorToUse, 0.25f * finalAlpha))
        if (sW > pW) g.fill(x, y, x + sW, y + h, applyAlpha(sc, finalAlpha))
        g.fill(x, y, x + pW, y + h, applyAlpha(c, finalAlpha))
    }

    fun calculateAnchor(anch: String, sw: Int, sh: Int, ew: Int, eh: Int, ox: Int, oy: Int): Pair<Int, Int> {
        // "r" is checked before "l" and "b" before "t"; an anchor with neither centres on that
        // axis. For example, "br" on a 320x240 screen with an 80x6 bar gives (240 + ox, 234 + oy).
        val rx = ox + when { anch.contains("r") -> sw - ew; anch.contains("l") -> 0; else -> (sw - ew) / 2 }
        val ry = oy + when { anch.contains("b") -> sh - eh; anch.contains("t") -> 0; else -> (sh - eh) / 2 }
        return Pair(rx, ry)
    }
    /**
     * Strips '#' and reads the rest as hex; text that is not valid hex gives white. The result has
     * no alpha byte, and applyAlpha adds one.
     */
    private fun parseColor(h: String) = h.replace("#", "").toIntOrNull(16) ?: 0xFFFFFF
    /**
     * Replaces the top byte with a * 255 truncated, so 0.25 gives 63.
     */
    private fun applyAlpha(c: Int, a: Float) = (c and 0x00FFFFFF) or ((a * 255).toInt() shl 24)
    /**
     * Blends each channel linearly and truncates it; f 0 returns c1 and f 1 returns c2.
     */
    private fun interpolateColor(c1: Int, c2: Int, f: Float): Int {
        val r = (c1 shr 16 and 0xFF) + ((c2 shr 16 and 0xFF) - (c1 shr 16 and 0xFF)) * f
        val g = (c1 shr 8 and 0xFF) + ((c2 shr 8 and 0xFF) - (c1 shr 8 and 0xFF)) * f
        val b = (c1 and 0xFF) + ((c2 and 0xFF) - (c1 and 0xFF)) * f
        return (r.toInt() shl 16) or (g.toInt() shl 8) or b.toInt()
    }
}
