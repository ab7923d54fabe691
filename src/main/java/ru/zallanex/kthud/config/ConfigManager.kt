/*
 * Keeps the two HUD config objects in step with JSON files in the Forge config directory. load
 * creates the directory if needed. For each file it then reads the file into the matching property
 * or, when the file is absent, writes the current values. Other code can read main and extra, but
 * only this object can replace them.
 */
package ru.zallanex.kthud.config

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import net.minecraftforge.fml.loading.FMLPaths
import java.io.File
import java.io.FileReader
import java.io.FileWriter

object ConfigManager {
    private val GSON = GsonBuilder().setPrettyPrinting().create()
    
    /**
     * Resolved once, when the object is first used, so both file paths stay fixed from then on.
     */
    private val configDir = FMLPaths.CONFIGDIR.get().toFile()
    private val mainConfigFile = File(configDir, "kt-hud.json")
    private val extraConfigFile = File(configDir, "kt-extra-hud.json")
    
    var main = MainConfig()
        private set
    
    var extra = ExtraConfig()
        private set
    
    fun load() {
        if (!configDir.exists()) {
            configDir.mkdirs()
        }
        
        // An existing file is only read here, never rewritten, so new default fields are not added
        // to it. An empty one keeps the values in memory.
        if (mainConfigFile.exists()) {
            FileReader(mainConfigFile).use { reader ->
                main = GSON.fromJson(reader, MainConfig::class.java) ?: main
            }
        } else {
            saveMain()
        }
        
        if (extraConfigFile.exists()) {
            FileReader(extraConfigFile).use { reader ->
                extra = GSON.fromJson(reader, ExtraConfig::class.java) ?: extra
            }
        } else {
            saveExtra()
        }
    }
    
    private fun saveMain() {
        FileWriter(mainConfigFile).use { writer ->
            GSON.toJson(main, writer)
        }
    }
    
    private fun saveExtra() {
        FileWriter(extraConfigFile).use { writer ->
            GSON.toJson(extra, writer)
        }
    }
    
    /**
     * Runs the same steps as at startup. A file deleted since then is recreated from the values
     * held in memory now, not from the class defaults.
     */
    fun reload() {
        load()
    }
}
