/*
 * Registers two command roots, kt-hud and kotlin-hud, that share one handler. Each has a reload
 * child that rereads both JSON configs through ConfigManager and reports success to the sender.
 */
package ru.zallanex.kthud.command

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.context.CommandContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component
import ru.zallanex.kthud.config.ConfigManager

object ReloadCommand {
    
    fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        dispatcher.register(
            Commands.m_82127_("kt-hud")
                .then(Commands.m_82127_("reload")
                    .executes { context ->
                        return@executes reloadConfigs(context)
                    }
                )
        )
        
        // The second root repeats the same tree, so both spellings reach reloadConfigs and behave
        // the same way.
        dispatcher.register(
            Commands.m_82127_("kotlin-hud")
                .then(Commands.m_82127_("reload")
                    .executes { context ->
                        return@executes reloadConfigs(context)
                    }
                )
        )
    }
    
    private fun reloadConfigs(context: CommandContext<CommandSourceStack>): Int {
        ConfigManager.reload()
        
        // Feedback to the command source, also broadcast to operators
        context.source.m_288197_(
            { Component.m_237113_("§aKtHud configs reloaded successfully!") },
            true
        )
        
        // This is returned once the message is sent. If ConfigManager.reload throws, the command
        // ends before both the message and this return.
        return 1
    }
}
