// Stand-in for the game client: the player, the options, the window and the effect icons that the
// HUD reads, all set by the game stand-in.
package net.minecraft.client

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.entity.player.Player

class Options {
    var hideGui = false
}

class Window {
    var guiScaledWidth = 427
    var guiScaledHeight = 240
}

class MobEffectTextureManager {
    /** The icon sprite, named after the effect. */
    fun get(effect: MobEffect) = ResourceLocation("minecraft", "mob_effect/" + effect.descriptionId.substringAfterLast('.'))
}

class Minecraft {
    var player: Player? = null
    val options = Options()
    val window = Window()
    val mobEffectTextures = MobEffectTextureManager()

    companion object {
        private val instance = Minecraft()
        fun getInstance() = instance
    }
}
