// Stand-in for Forge's event bus API (not the real library): events, cancelling, listeners.
package net.minecraftforge.eventbus.api

annotation class Cancelable

@Target(AnnotationTarget.FUNCTION)
annotation class SubscribeEvent

open class Event {
    var isCanceled = false
        set(value) {
            if (!javaClass.isAnnotationPresent(Cancelable::class.java))
                throw UnsupportedOperationException("${javaClass.name} is not @Cancelable")
            field = value
        }
}

class IEventBus {
    private val listeners = mutableListOf<Pair<Class<*>, (Event) -> Unit>>()

    inline fun <reified T : Event> addListener(noinline listener: (T) -> Unit) = addListener(T::class.java, listener)

    @Suppress("UNCHECKED_CAST")
    fun <T : Event> addListener(type: Class<T>, listener: (T) -> Unit) {
        listeners += type to (listener as (Event) -> Unit)
    }

    /** Adds each @SubscribeEvent method of the object, for the event type of its parameter. */
    fun register(target: Any) {
        for (method in target.javaClass.methods.filter { it.isAnnotationPresent(SubscribeEvent::class.java) })
            listeners += method.parameterTypes[0] to { event: Event -> method.invoke(target, event); Unit }
    }

    /** Returns whether the event was canceled. */
    fun post(event: Event): Boolean {
        for ((type, listener) in listeners.toList()) if (type.isInstance(event)) listener(event)
        return event.isCanceled
    }
}
