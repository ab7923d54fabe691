// Stand-in for Forge's RegisterCommandsEvent: posted when the game builds its commands.
package net.minecraftforge.event

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraftforge.eventbus.api.Event

class RegisterCommandsEvent(val dispatcher: CommandDispatcher<CommandSourceStack>) : Event()
