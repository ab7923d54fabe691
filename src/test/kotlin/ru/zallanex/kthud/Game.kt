package ru.zallanex.kthud

import com.mojang.blaze3d.systems.Drawn
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.client.Minecraft
import net.minecraft.client.main.renderFrame
import net.minecraft.client.main.start
import net.minecraft.commands.CommandSourceStack
import net.minecraftforge.common.MinecraftForge
import java.io.File

/** A first start of the game with the mod: no config files yet, no listeners left from another test. */
fun startGame(): CommandDispatcher<CommandSourceStack> {
    File("config").deleteRecursively()
    MinecraftForge.EVENT_BUS.listeners.clear()
    Minecraft.getInstance().options.hideGui = false
    return start()
}

val player get() = Minecraft.getInstance().player!!

/** What the mod drew in one frame. */
fun frame(): List<Drawn> = renderFrame().let { RenderSystem.drawn.toList() }

fun List<Drawn>.fillsAt(x: Int, y: Int) = filter { it.kind == "fill" && it.x == x && it.y == y }
