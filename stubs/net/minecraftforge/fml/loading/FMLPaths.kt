// Stand-in for Forge's FMLPaths: the game folder is the working directory.
package net.minecraftforge.fml.loading

import java.nio.file.Path

enum class FMLPaths(private val folder: String) {
    CONFIGDIR("config");

    fun get(): Path = Path.of(folder).toAbsolutePath()
}
