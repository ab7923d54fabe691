/*
 * Settings of the health and hunger bars, read by Gson under snake_case keys; a key missing from
 * the file keeps its default.
 */
package ru.zallanex.kthud.config

import com.google.gson.annotations.SerializedName

/**
 * With these defaults on a 427x240 screen, the tests find health at 122,208 and hunger at 224,208.
 */
data class MainConfig(
    @SerializedName("health_color")
    var healthColor: String = "#F03A3A",
    
    @SerializedName("health_anchor")
    var healthAnchor: String = "b",
    
    @SerializedName("health_x")
    var healthX: Int = -51,
    
    @SerializedName("health_y")
    var healthY: Int = -27,
    
    @SerializedName("hunger_color")
    var hungerColor: String = "#D9893A",
    
    @SerializedName("hunger_anchor")
    var hungerAnchor: String = "b",
    
    @SerializedName("hunger_x")
    var hungerX: Int = 51,
    
    @SerializedName("hunger_y")
    var hungerY: Int = -27,
    
    @SerializedName("length")
    var length: Int = 80,
    
    @SerializedName("height")
    var height: Int = 5
)
