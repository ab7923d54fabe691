// Stand-in for Forge's Mod annotation: marks the class the mod loader constructs.
package net.minecraftforge.fml.common

annotation class Mod(val value: String)
