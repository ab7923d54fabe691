// Stand-in for the game's InventoryMenu: the block atlas that effect icons are drawn from.
package net.minecraft.world.inventory

import net.minecraft.resources.ResourceLocation

object InventoryMenu {
    val BLOCK_ATLAS = ResourceLocation("minecraft", "textures/atlas/blocks.png")
}
