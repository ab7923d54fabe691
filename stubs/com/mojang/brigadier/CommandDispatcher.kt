// Stand-in for Brigadier's dispatcher and literal nodes: command lines of plain words.
package com.mojang.brigadier

import com.mojang.brigadier.context.CommandContext

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class LiteralArgumentBuilder<S>(val literal: String) {
    val children = linkedMapOf<String, LiteralArgumentBuilder<S>>()
    var command: Command<S>? = null

    fun then(child: LiteralArgumentBuilder<S>) = apply { children[child.literal] = child }
    fun executes(command: Command<S>) = apply { this.command = command }
}

class CommandDispatcher<S> {
    private val roots = linkedMapOf<String, LiteralArgumentBuilder<S>>()

    fun register(command: LiteralArgumentBuilder<S>) { roots[command.literal] = command }

    /** Runs a typed command line, without its slash; an unknown or incomplete one throws. */
    fun execute(input: String, source: S): Int {
        var nodes: Map<String, LiteralArgumentBuilder<S>> = roots
        var command: Command<S>? = null
        for (word in input.trim().split(Regex("\\s+"))) {
            val node = nodes[word] ?: throw IllegalArgumentException("Unknown command: $input")
            nodes = node.children
            command = node.command
        }
        return (command ?: throw IllegalArgumentException("Incomplete command: $input")).run(CommandContext(source))
    }
}
