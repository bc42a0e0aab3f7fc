package com.lanvino.common.modules.framework

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Records the lifecycle state of the app's long-lived components (the application, the VoIP
 * service...) so that any part of the process can ask where a component stands, or wait for it to
 * reach a state.
 *
 * Components are named by an int id ([COMPONENT_APPLICATION], [COMPONENT_SERVICE]); states are
 * the ints 0..6 below. A component that never published, or was cleared, is in [STATE_NONE].
 */
object ComponentLifecycle {

    /** The application process itself (BriaApplication). */
    const val COMPONENT_APPLICATION = 1

    /** The VoIP service that keeps the SIP stack alive. */
    const val COMPONENT_SERVICE = 4194320

    /** Nothing was published for the component, or it was cleared. */
    const val STATE_NONE = 0
    /** onCreate has started. */
    const val STATE_CREATING = 1
    /** Created, initialization still running. */
    const val STATE_CREATED = 2
    /** Fully initialized and running. */
    const val STATE_RUNNING = 3
    /** Tear-down has started. */
    const val STATE_DESTROYING = 4
    /** Stopped, resources being released. */
    const val STATE_STOPPED = 5
    /** Gone. */
    const val STATE_DESTROYED = 6

    /**
     * One state change of one component.
     */
    data class Event(val componentId: Int, val state: Int) {
        override fun toString(): String = "Event(component=$componentId, state=${stateName(state)})"
    }

    private val lock = Any()
    private val lastStates = HashMap<Int, Int>()
    private val events = PublishSubject.create<Event>().toSerialized()

    /**
     * Stores [state] as the last state of [componentId] and tells whoever tracks that component.
     */
    fun publishComponentState(componentId: Int, state: Int) {
        synchronized(lock) {
            lastStates[componentId] = state
            events.onNext(Event(componentId, state))
        }
    }

    /**
     * The last state published for [componentId], or [STATE_NONE].
     */
    fun getLastState(componentId: Int): Int = synchronized(lock) {
        lastStates[componentId] ?: STATE_NONE
    }

    /**
     * The state changes of [componentId]. A subscriber first gets the current state (when one was
     * published), so a state reached just before subscribing is not missed.
     */
    fun track(componentId: Int): Observable<Event> = Observable.create { emitter ->
        synchronized(lock) {
            val current = lastStates[componentId] ?: STATE_NONE
            if (current != STATE_NONE) emitter.onNext(Event(componentId, current))
            emitter.setDisposable(events.filter { it.componentId == componentId }
                .subscribe({ emitter.onNext(it) }, { emitter.onError(it) }, { emitter.onComplete() }))
        }
    }

    /**
     * Forgets the state of [componentId]; it reads as [STATE_NONE] again.
     */
    fun clear(componentId: Int) {
        synchronized(lock) {
            lastStates.remove(componentId)
        }
    }

    /**
     * Forgets the states of all components.
     */
    fun clearAll() {
        synchronized(lock) {
            lastStates.clear()
        }
    }

    @JvmStatic
    fun stateName(state: Int): String = when (state) {
        STATE_NONE -> "NONE"
        STATE_CREATING -> "CREATING"
        STATE_CREATED -> "CREATED"
        STATE_RUNNING -> "RUNNING"
        STATE_DESTROYING -> "DESTROYING"
        STATE_STOPPED -> "STOPPED"
        STATE_DESTROYED -> "DESTROYED"
        else -> "UNKNOWN($state)"
    }
}
