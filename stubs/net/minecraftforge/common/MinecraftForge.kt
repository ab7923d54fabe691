// Stand-in for Forge's MinecraftForge: the bus that the game and the mods share.
package net.minecraftforge.common

import net.minecraftforge.eventbus.api.EventBus

object MinecraftForge {
    val EVENT_BUS = EventBus()
}
