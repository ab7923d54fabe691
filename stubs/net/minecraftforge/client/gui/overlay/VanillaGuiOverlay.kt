// Stand-in for Forge's VanillaGuiOverlay: the game's own HUD overlays, in the order they are drawn.
package net.minecraftforge.client.gui.overlay

enum class VanillaGuiOverlay {
    HOTBAR, PLAYER_HEALTH, FOOD_LEVEL, AIR_LEVEL, POTION_ICONS;

    fun type() = this
}
