/*
 * Checks that a first start writes the default config files, that a load reads hand-edited files
 * with defaults for missing keys, and how the negative effect list is split.
 */
package ru.zallanex.kthud

import com.google.gson.Gson
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import ru.zallanex.kthud.config.ConfigManager
import ru.zallanex.kthud.config.ExtraConfig
import ru.zallanex.kthud.config.MainConfig
import java.io.File

class ConfigTest {
    @Test
    fun `a first start writes the defaults, and existing files are read with missing keys kept`() {
        startGame()
        assertEquals(MainConfig(), Gson().fromJson(File("config/kt-hud.json").readText(), MainConfig::class.java))
        assertEquals(ExtraConfig(), Gson().fromJson(File("config/kt-extra-hud.json").readText(), ExtraConfig::class.java))

        File("config/kt-hud.json").writeText("""{"health_color": "#123456"}""")
        // ExtraConfig reads lengthAir from the key lenght_air.
        File("config/kt-extra-hud.json").writeText("""{"lenght_air": 42}""")
        ConfigManager.load()
        // Only health_color changes; every other field keeps its default.
        assertEquals(MainConfig(healthColor = "#123456"), ConfigManager.main)
        assertEquals(ExtraConfig(lengthAir = 42), ConfigManager.extra)
    }

    @Test
    fun `negative effects are split on commas and trimmed`() {
        assertEquals(listOf("a:b", "c", "d"), ExtraConfig(negativeEffects = "a:b, c ,d").getNegativeEffectsList())
        // An empty setting gives one empty entry, not an empty list.
        assertEquals(listOf(""), ExtraConfig(negativeEffects = "").getNegativeEffectsList())
        // A trailing comma likewise leaves an empty last entry.
        assertEquals(listOf("a", ""), ExtraConfig(negativeEffects = "a,").getNegativeEffectsList())
    }
}
