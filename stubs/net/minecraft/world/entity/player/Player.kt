// Stand-in for the game's player: the state the HUD reads, set by the game stand-in.
package net.minecraft.world.entity.player

import net.minecraft.world.effect.MobEffectInstance

class FoodData {
    var foodLevel = 20
}

class Player {
    var health = 20f
    var maxHealth = 20f
    val foodData = FoodData()
    var air = 300
    var maxAirSupply = 300
    var isUnderWater = false
    var isCreative = false
    var isSpectator = false
    val activeEffects = mutableListOf<MobEffectInstance>()
}
