package ru.zallanex.kthud.logic

/**
 * Registered on the event bus by KtHud; it holds no listeners yet.
 */
object HealthLogic
