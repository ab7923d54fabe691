package ru.zallanex.kthud.logic

object AnimationHandler {
    /**
     * Moves [from] toward [to] by [factor] of the distance between them. A step too small to move
     * the value lands on [to], so that a value eased frame after frame arrives.
     */
    fun lerp(from: Float, to: Float, factor: Float): Float {
        val next = from + (to - from) * factor
        return if (next == from) to else next
    }
}
