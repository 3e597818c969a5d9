package com.midazo.lotto.util

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Listeners are registered on the main thread and notified from the socket's threads, so the set
 * may be iterated while it changes.
 */
open class BaseObservable<T> {
    private val listenerSet: MutableSet<T> = CopyOnWriteArraySet()

    val listeners: Set<T>
        get() = listenerSet

    fun registerListener(listener: T) {
        listenerSet.add(listener)
    }

    fun unregisterListener(listener: T) {
        listenerSet.remove(listener)
    }
}
