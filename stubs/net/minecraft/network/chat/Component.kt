// Stand-in for the game's chat Component: plain text.
package net.minecraft.network.chat

data class Component(val string: String) {
    companion object {
        /** A literal text. */
        fun m_237113_(text: String) = Component(text)
    }
}
