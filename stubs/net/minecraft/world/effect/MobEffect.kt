// Stand-in for the game's effects: what the effect rings read.
package net.minecraft.world.effect

class MobEffect(val descriptionId: String, val isBeneficial: Boolean)

class MobEffectInstance(val effect: MobEffect, val duration: Int, val amplifier: Int)
