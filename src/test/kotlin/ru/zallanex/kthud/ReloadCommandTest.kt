/*
 * Checks that both command roots of the reload command reread the config files and send one
 * success message each, and that an unknown subcommand is rejected.
 */
package ru.zallanex.kthud

import net.minecraft.commands.CommandSourceStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.File

class ReloadCommandTest {
    @Test
    fun `both command roots reload the configs from disk and tell the player`() {
        val dispatcher = startGame()
        val source = CommandSourceStack()
        // The default red health colour before any edit.
        assertTrue(frame().fillsAt(122, 208).any { it.argb == 0xFFF03A3A.toInt() })

        File("config/kt-hud.json").writeText("""{"health_color": "#00FF00"}""")
        // execute returns the command's result, 1 here.
        assertEquals(1, dispatcher.execute("kt-hud reload", source))
        assertTrue(frame().fillsAt(122, 208).any { it.argb == 0xFF00FF00.toInt() })

        File("config/kt-hud.json").writeText("""{"health_color": "#0000FF"}""")
        assertEquals(1, dispatcher.execute("kotlin-hud reload", source))
        assertTrue(frame().fillsAt(122, 208).any { it.argb == 0xFF0000FF.toInt() })

        // Two messages, one per reload, each broadcast to operators; §a is the game's green colour
        // code.
        assertEquals(List(2) { "§aKtHud configs reloaded successfully!" to true }, source.feedback.map { it.first.string to it.second })
    }

    @Test
    fun `an unknown subcommand fails`() {
        val dispatcher = startGame()
        // load is not a registered subcommand, so the dispatcher throws.
        assertThrows<IllegalArgumentException> { dispatcher.execute("kt-hud load", CommandSourceStack()) }
    }
}
