// Stand-in for Forge's event bus: events, the listener annotation and the bus itself.
package net.minecraftforge.eventbus.api

open class Event {
    var isCanceled = false
}

@Target(AnnotationTarget.FUNCTION)
annotation class SubscribeEvent

class EventBus {
    @PublishedApi internal val listeners = mutableListOf<Pair<Class<*>, (Event) -> Unit>>()

    /** The listener receives the events of its parameter's type. */
    inline fun <reified T : Event> addListener(noinline listener: (T) -> Unit) {
        listeners += T::class.java to { event -> listener(event as T) }
    }

    /** Binds each @SubscribeEvent method of [target] to the events of its parameter's type. */
    fun register(target: Any) {
        for (method in target.javaClass.methods.filter { it.isAnnotationPresent(SubscribeEvent::class.java) }) {
            listeners += method.parameterTypes[0] to { event -> method.invoke(target, event) }
        }
    }

    /** Hands [event] to each listener of its type, in the order they were added; true when cancelled. */
    fun post(event: Event): Boolean {
        for ((type, listener) in listeners) if (type.isInstance(event)) listener(event)
        return event.isCanceled
    }
}
