/*
 * Holds layout and color settings for the air bar and the effect icons. Gson maps each property to
 * the key in its SerializedName, so config files must use those keys rather than the Kotlin names.
 */
package ru.zallanex.kthud.config

import com.google.gson.annotations.SerializedName

data class ExtraConfig(
    @SerializedName("lenght_air")
    var lengthAir: Int = 70,
    
    @SerializedName("height_air")
    var heightAir: Int = 3,
    
    @SerializedName("anchor_air")
    var anchorAir: String = "b",
    
    @SerializedName("x_air")
    var xAir: Int = 0,
    
    @SerializedName("y_air")
    var yAir: Int = -95,
    
    @SerializedName("air_default_color")
    var airDefaultColor: String = "#6487BE",
    
    @SerializedName("air_ex_color")
    var airExColor: String = "#FF5959",
    
    @SerializedName("effects_size")
    var effectsSize: Int = 10,
    
    @SerializedName("effects_anchor")
    var effectsAnchor: String = "l-b",
    
    @SerializedName("effects_x")
    var effectsX: Int = 135,
    
    @SerializedName("effects_y")
    var effectsY: Int = -49,
    
    @SerializedName("negative_effects")
    var negativeEffects: String = "minecraft:blindness, minecraft:poison, minecraft:darkness, minecraft:hunger, minecraft:levitation, minecraft:mining_fatigue, minecraft:nausea, minecraft:slowness, minecraft:weakness, minecraft:wither, minecraft:bad_omen, minecraft:bad_luck"
) {
    /**
     * Splits on commas and trims each piece, so "a, b" gives [a, b]. An empty string yields one
     * empty entry, and a trailing comma adds an empty last entry.
     */
    fun getNegativeEffectsList(): List<String> {
        return negativeEffects.split(",").map { it.trim() }
    }
}
