// Stand-in for the game's command sources and command builders, under their runtime names.
package net.minecraft.commands

import com.mojang.brigadier.LiteralArgumentBuilder
import net.minecraft.network.chat.Component

object Commands {
    /** A literal command word. */
    fun m_82127_(name: String) = LiteralArgumentBuilder<CommandSourceStack>(name)
}

class CommandSourceStack {
    /** Feedback sent to this source, each with whether it is broadcast to operators. */
    val feedback = mutableListOf<Pair<Component, Boolean>>()

    /** Sends success feedback. */
    fun m_288197_(message: () -> Component, broadcast: Boolean) { feedback += message() to broadcast }
}
