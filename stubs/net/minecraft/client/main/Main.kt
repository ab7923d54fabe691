// Stand-in for the game itself: it loads the mod as Forge's loader does, builds the commands, then
// reads standard input. A line starting with "/" is a chat command typed by the player; any other
// line sets the player's state in key=value words and renders one frame, printing what the mod drew.
@file:JvmName("Main")

package net.minecraft.client.main

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.commands.CommandSourceStack
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.player.Player
import net.minecraftforge.client.event.RenderGuiOverlayEvent
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import ru.zallanex.kthud.KtHud

/** Loads the mod as Forge's loader does, gives the client its player and builds the game's commands. */
fun start(): CommandDispatcher<CommandSourceStack> {
    KtHud()
    Minecraft.getInstance().player = Player()
    return CommandDispatcher<CommandSourceStack>().also { MinecraftForge.EVENT_BUS.post(RegisterCommandsEvent(it)) }
}

/** Posts the overlay events of one frame, in the game's order; true where the game still draws its own. */
fun renderFrame(): Map<VanillaGuiOverlay, Boolean> {
    RenderSystem.drawn.clear()
    val graphics = GuiGraphics()
    return VanillaGuiOverlay.values().associateWith { overlay ->
        val drawn = !MinecraftForge.EVENT_BUS.post(RenderGuiOverlayEvent.Pre(overlay, graphics))
        if (drawn) MinecraftForge.EVENT_BUS.post(RenderGuiOverlayEvent.Post(overlay, graphics))
        drawn
    }
}

/** Sets one part of the player's state, e.g. health=5 or effects=poison:600:0:harmful,speed:90:1:beneficial. */
private fun setState(mc: Minecraft, player: Player, word: String) {
    require('=' in word) { "'$word' is not key=value" }
    val (key, value) = word.split('=', limit = 2)
    when (key) {
        "health" -> player.health = value.toFloat()
        "max" -> player.maxHealth = value.toFloat()
        "food" -> player.foodData.foodLevel = value.toInt()
        "air" -> player.air = value.toInt()
        "water" -> player.isUnderWater = value.toBooleanStrict()
        "hidegui" -> mc.options.hideGui = value.toBooleanStrict()
        "mode" -> {
            require(value in listOf("survival", "creative", "spectator")) { "mode is survival, creative or spectator" }
            player.isCreative = value == "creative"
            player.isSpectator = value == "spectator"
        }
        "effects" -> player.activeEffects.apply { clear() }.addAll(value.split(',').filter { it.isNotEmpty() }.map {
            val (id, duration, amplifier, kind) = it.split(':')
            require(kind == "harmful" || kind == "beneficial") { "an effect is id:ticks:amplifier:harmful|beneficial" }
            MobEffectInstance(MobEffect("effect.minecraft.$id", kind == "beneficial"), duration.toInt(), amplifier.toInt())
        })
        else -> throw IllegalArgumentException("unknown key '$key'")
    }
}

fun main() {
    val dispatcher = start()
    val mc = Minecraft.getInstance()
    val player = mc.player!!
    val source = CommandSourceStack()
    var frames = 0
    for (line in generateSequence(::readLine)) {
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.drop(1), source)
            } catch (e: IllegalArgumentException) {
                println(e.message)
            }
            for ((message, broadcast) in source.feedback) println("[chat] ${message.string}" + if (broadcast) " (to operators too)" else "")
            source.feedback.clear()
            continue
        }
        try {
            line.split(' ').filter { it.isNotBlank() }.forEach { setState(mc, player, it) }
        } catch (e: Exception) {
            println("cannot read '$line': ${e.message}")
            continue
        }
        println("frame ${++frames}")
        for ((overlay, drawn) in renderFrame()) println("  $overlay: " + if (drawn) "drawn by the game" else "cancelled by the mod")
        RenderSystem.drawn.forEach { println("  $it") }
    }
}
