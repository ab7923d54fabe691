package ru.zallanex.kthud

import com.mojang.blaze3d.systems.Drawn
import com.mojang.blaze3d.systems.RenderSystem
import net.minecraft.client.Minecraft
import net.minecraft.client.main.renderFrame
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectInstance
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import ru.zallanex.kthud.client.HudRenderer
import ru.zallanex.kthud.config.ConfigManager
import java.io.File
import kotlin.math.PI
import kotlin.math.abs

class HudTest {
    // The default bars on the 427x240 screen: health at 122,208 and hunger at 224,208, 80x5;
    // air at 178,142, 70x3.
    private fun List<Drawn>.barWidth(x: Int, y: Int, argb: Long) = fillsAt(x, y).single { it.argb == argb.toInt() }.w

    /**
     * The id follows the effect.minecraft.<id> form, so the stub texture manager names the icon
     * mob_effect/<id>.
     */
    private fun effect(id: String, beneficial: Boolean, duration: Int, amplifier: Int = 0) =
        MobEffectInstance(MobEffect("effect.minecraft.$id", beneficial), duration, amplifier)

    /** The share of a full disc that a triangle fan covers. */
    private fun Drawn.share(): Double {
        // The first vertex of the fan is its centre; the rest run round the rim.
        val (cx, cy) = points[0]
        val rim = points.drop(1).map { (x, y) -> x - cx to y - cy }
        // Shoelace formula over consecutive rim points gives the area of the fan's triangles,
        // signed by winding, hence the abs below.
        val area = rim.zipWithNext { a, b -> a.first * b.second - a.second * b.first }.sum() / 2
        // Divided by the disc whose radius is the first rim point's distance from the centre, so a
        // half-turn fan gives about 0.5.
        return abs(area) / (PI * (rim[0].first * rim[0].first + rim[0].second * rim[0].second))
    }

    private fun lowHpShown() = frame().any { it.image == "kthud:textures/gui/low_hp_overlay.png" }

    @Test
    fun `the bars replace the game's health, food and air`() {
        startGame()
        // true marks an overlay the game still draws; the mod cancels health, food and air but
        // leaves the hotbar.
        val shown = renderFrame()
        assertEquals(listOf(true, false, false, false), listOf(VanillaGuiOverlay.HOTBAR, VanillaGuiOverlay.PLAYER_HEALTH,
            VanillaGuiOverlay.FOOD_LEVEL, VanillaGuiOverlay.AIR_LEVEL).map { shown[it] })
        assertEquals(80, RenderSystem.drawn.barWidth(122, 208, 0xFFF03A3A))
        assertEquals(80, RenderSystem.drawn.barWidth(224, 208, 0xFFD9893A))
    }

    @Test
    fun `health turns dark at 30 percent, leaves a trail, and hunger follows food`() {
        startGame()
        // 7 of 20 is 35 percent, still the normal colour; 6 of 20 is exactly 30 percent and turns
        // dark red.
        player.health = 7f
        assertEquals(1, frame().fillsAt(122, 208).count { it.argb == 0xFFF03A3A.toInt() })
        player.health = 6f
        assertEquals(1, frame().fillsAt(122, 208).count { it.argb == 0xFF830000.toInt() })

        player.health = 20f
        // The frame at full health puts the bar at 80 wide before the drop.
        frame()
        player.health = 10f
        val hit = frame()
        // Right after the drop, the trail still spans the old 80 pixels while the eased bar is
        // only part way to 40.
        assertEquals(80, hit.barWidth(122, 208, 0xFFC80000))
        assertTrue(hit.barWidth(122, 208, 0xFFF03A3A) in 41..79)
        // Frames alone, then a 600 ms wait and more frames; after both, no trail fill is left.
        repeat(200) { frame() }
        Thread.sleep(600)
        repeat(200) { frame() }
        assertTrue(frame().fillsAt(122, 208).none { it.argb == 0xFFC80000.toInt() })

        // Food 10 of 20 eases to half the 80-pixel bar, 40, and back to 80 at 20.
        player.foodData.foodLevel = 10
        repeat(200) { frame() }
        assertEquals(40, frame().barWidth(224, 208, 0xFFD9893A))
        player.foodData.foodLevel = 20
        repeat(200) { frame() }
        assertEquals(80, frame().barWidth(224, 208, 0xFFD9893A))
    }

    @Test
    fun `the air bar shows under water in a colour between its two, and fades out on land`() {
        startGame()
        // After just over a second on land, no air bar is drawn.
        Thread.sleep(1001)
        assertTrue(frame().fillsAt(178, 142).isEmpty())
        player.isUnderWater = true
        // 150 of 300 air aims the 70-wide bar at 35; it starts full, so one frame 20 ms later
        // finds it in between.
        player.air = 150
        Thread.sleep(20)
        val fill = frame().fillsAt(178, 142).last()
        assertTrue(fill.w in 35..69)
        // The top byte is alpha: neither transparent nor opaque, so the bar is mid-fade.
        assertTrue(fill.argb ushr 24 in 1..254)
        // Shifts of 16, 8 and 0 pick red, green and blue; each channel of the fill must lie
        // between those of the two colours.
        for (shift in listOf(16, 8, 0)) {
            val (ex, default, c) = listOf(0xFF5959, 0x6487BE, fill.argb).map { it shr shift and 0xFF }
            assertTrue(c in minOf(ex, default)..maxOf(ex, default))
        }
    }

    @Test
    fun `nothing is drawn with the GUI hidden or without a player, and an unreadable colour is white`() {
        startGame()
        Minecraft.getInstance().options.hideGui = true
        assertTrue(frame().isEmpty())
        Minecraft.getInstance().options.hideGui = false
        Minecraft.getInstance().player = null
        // false means cancelled: the game's effect icons stay hidden even with no player, while
        // the mod draws nothing.
        assertEquals(false, renderFrame()[VanillaGuiOverlay.POTION_ICONS])
        assertTrue(RenderSystem.drawn.isEmpty())

        startGame()
        // "red" is not a readable colour, so the health bar falls back to white, 0xFFFFFFFF.
        File("config/kt-hud.json").writeText("""{"health_color": "red"}""")
        ConfigManager.reload()
        assertEquals(80, frame().barWidth(122, 208, 0xFFFFFFFF))
        // An empty object brings ConfigManager back to the defaults.
        File("config/kt-hud.json").writeText("{}")
        ConfigManager.reload()
    }

    @Test
    fun `anchors place by r, l, b and t, and centre otherwise`() {
        // Arguments are anchor, screen width and height, element width and height, then x and y
        // offsets: r puts x at 400 - 100 = 300, and t puts y at 0 + 5.
        assertEquals(300 to 5, HudRenderer.calculateAnchor("r-t", 400, 200, 100, 10, 0, 5))
        assertEquals(3 to 190, HudRenderer.calculateAnchor("l-b", 400, 200, 100, 10, 3, 0))
        // Centred: (400 - 100) / 2 = 150 and (200 - 10) / 2 = 95.
        assertEquals(150 to 95, HudRenderer.calculateAnchor("c", 400, 200, 100, 10, 0, 0))
        // With both letters of a pair present, r wins over l and b over t.
        assertEquals(300 to 190, HudRenderer.calculateAnchor("lrtb", 400, 200, 100, 10, 0, 0))
    }

    @Test
    fun `effects get a ring, a disc and an icon each, left to right, and the game's icons never show`() {
        startGame()
        player.activeEffects += listOf(effect("poison", false, 600), effect("speed", true, 600))
        assertEquals(false, renderFrame()[VanillaGuiOverlay.POTION_ICONS])
        val fans = RenderSystem.drawn.filter { it.kind == "triangle_fan" }
        // Each effect gets a ring in its kind's colour, red for harmful and grey for beneficial,
        // then a dark disc one pixel in; the next effect starts 18 pixels to the right.
        assertEquals(listOf(0xFFDC1600, 0xFF262626, 0xFFC8C8C8, 0xFF262626).map { it.toInt() }, fans.map { it.argb })
        assertEquals(listOf(134, 135, 152, 153), fans.map { it.x })
        // Each icon sits 3 pixels right of its ring.
        assertEquals(listOf("minecraft:mob_effect/poison" to 137, "minecraft:mob_effect/speed" to 155),
            RenderSystem.drawn.filter { it.kind == "blit" }.map { it.image to it.x })
    }

    @Test
    fun `the ring shrinks with the duration, restarts when reapplied, and is forgotten when effects end`() {
        startGame()
        fun ring(vararg effects: MobEffectInstance): List<Double> {
            // Replaces the whole effect list before the frame, so an effect left out counts as
            // ended.
            player.activeEffects.apply { clear() }.addAll(effects)
            return frame().filter { it.argb == 0xFFDC1600.toInt() }.map { it.share() }
        }
        assertEquals(1.0, ring(effect("poison", false, 800)).single(), 0.01)
        // The ring is measured against the longest duration seen: 200 of 800 is a quarter.
        assertEquals(0.25, ring(effect("poison", false, 200)).single(), 0.01)
        // A new amplifier restarts the ring at full.
        assertEquals(1.0, ring(effect("poison", false, 200, amplifier = 1)).single(), 0.01)
        // Poison at 100 of its remembered 200 is half; wither, new, starts full.
        assertEquals(listOf(0.5, 1.0), ring(effect("poison", false, 100, amplifier = 1), effect("wither", false, 50)).map { Math.round(it * 100) / 100.0 })
        // A duration above the remembered 200, here with the amplifier back at 0, starts full
        // again; 1000 then becomes the new full, so 500 is half.
        assertEquals(1.0, ring(effect("poison", false, 400)).single(), 0.01)
        assertEquals(1.0, ring(effect("poison", false, 1000)).single(), 0.01)
        assertEquals(0.5, ring(effect("poison", false, 500)).single(), 0.01)
        // An empty list forgets the remembered durations, so 100 ticks next counts as full.
        ring()
        assertEquals(1.0, ring(effect("poison", false, 100)).single(), 0.01)
    }

    @Test
    fun `a pulsing overlay covers the screen at 25 percent health and the render state is set back`() {
        startGame()
        // 5 of 20 is 25 percent, the level at which the overlay appears over the whole 427x240
        // screen.
        player.health = 5f
        val overlay = frame().single { it.image == "kthud:textures/gui/low_hp_overlay.png" }
        assertEquals(listOf(0, 0, 427, 240), listOf(overlay.x, overlay.y, overlay.w, overlay.h))
        assertTrue(overlay.shaderColor[3] in 0f..1f)
        // After drawing, the shader colour is white again, depth test and mask are on, and blend
        // is off.
        assertEquals(listOf(1f, 1f, 1f, 1f), RenderSystem.shaderColor)
        assertEquals(listOf(true, true, false), listOf(RenderSystem.depthTest, RenderSystem.depthMask, RenderSystem.blend))
    }

    @Test
    fun `no overlay above 25 percent, in creative or spectator, or with the GUI hidden`() {
        startGame()
        // 6 of 20 is 30 percent, above the overlay's 25.
        player.health = 6f
        assertTrue(!lowHpShown())
        player.health = 1f
        player.isCreative = true
        assertTrue(!lowHpShown())
        player.isCreative = false
        player.isSpectator = true
        assertTrue(!lowHpShown())
        player.isSpectator = false
        Minecraft.getInstance().options.hideGui = true
        assertTrue(!lowHpShown())
        Minecraft.getInstance().options.hideGui = false
        assertTrue(lowHpShown())
    }
}
