/*
 * Acts as the mod entry point, constructed by Forge for the "kthud" id. It loads the configuration
 * first and then registers the command listener and the four event handler objects on the Forge
 * event bus.
 */
package ru.zallanex.kthud

import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.fml.common.Mod
import ru.zallanex.kthud.client.EffectRenderer
import ru.zallanex.kthud.client.HudRenderer
import ru.zallanex.kthud.client.OverlayRenderer
import ru.zallanex.kthud.command.ReloadCommand
import ru.zallanex.kthud.config.ConfigManager
import ru.zallanex.kthud.logic.HealthLogic

@Mod("kthud")
class KtHud {
    init {
        // Loaded before any handler is registered, so the first render event already finds
        // ConfigManager values in place.
        ConfigManager.load()
        MinecraftForge.EVENT_BUS.apply {
            addListener(this@KtHud::onCommandsRegister)
            register(HudRenderer)
            register(EffectRenderer)
            register(OverlayRenderer)
            register(HealthLogic)
        }
    }

    /**
     * Runs whenever the server builds its command tree, so the reload command is added again on
     * each rebuild.
     */
    private fun onCommandsRegister(event: RegisterCommandsEvent) {
        ReloadCommand.register(event.dispatcher)
    }
}
