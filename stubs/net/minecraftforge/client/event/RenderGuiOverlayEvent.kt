// Stand-in for Forge's overlay events: posted before and after the game draws one HUD overlay.
package net.minecraftforge.client.event

import net.minecraft.client.gui.GuiGraphics
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay
import net.minecraftforge.eventbus.api.Event

open class RenderGuiOverlayEvent(val overlay: VanillaGuiOverlay, val guiGraphics: GuiGraphics) : Event() {
    class Pre(overlay: VanillaGuiOverlay, guiGraphics: GuiGraphics) : RenderGuiOverlayEvent(overlay, guiGraphics)
    class Post(overlay: VanillaGuiOverlay, guiGraphics: GuiGraphics) : RenderGuiOverlayEvent(overlay, guiGraphics)
}
