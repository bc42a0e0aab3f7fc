/*
 * Publishes is-composing events per conversation. Each call emits its event at once and manages a
 * per-conversation timer. A true value starts a 20-second timer that emits false if no newer call
 * arrives first. Any newer call for the same conversation, true or false, cancels the pending
 * timer. All map and timer changes and emissions happen under the instance lock.
 */
package com.lanvino.common.controller.im

import com.lanvino.common.util.Log

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class IsComposingSource {

    /**
     * One Holder per conversation id, created on first use and never removed.
     */
    private val holders = mutableMapOf<Long, Holder>()

    internal val subject = PublishSubject.create<Event>()

    val observable: Observable<Event> = subject

    /**
     * The lock keeps holder creation, timer replacement and emission from interleaving with a
     * timer firing for the same conversation.
     */
    fun setIsComposing(conversationId: Long, isComposing: Boolean) {
        synchronized(this) {
            val holder = holders.getOrPut(conversationId) { Holder() }
            holder.setIsComposing(conversationId, isComposing)
            subject.onNext(Event(conversationId, isComposing))
        }
    }

    inner class Holder {

        private var delayedTypingDisposable: Disposable? = null

        fun setIsComposing(conversationId: Long, isComposing: Boolean) {
            // Cancelling first means each true restarts the 20-second window and each false simply
            // ends it. For example, true at 0 s and true at 15 s emits the automatic false at 35
            // s.
            delayedTypingDisposable?.dispose()
            if (isComposing) {
                // Reset the composing flag if the other party never sends a follow-up notification
                var timer: Disposable? = null
                // Kept in a local so the callback can check the very timer it belongs to.
                timer =
                    Observable.timer(20, TimeUnit.SECONDS, Schedulers.computation())
                        .subscribe({
                            synchronized(this@IsComposingSource) {
                                // A newer call may dispose this timer after it fired but before it
                                // got the lock; the check stops that stale false from being
                                // emitted.
                                if (timer?.isDisposed == false) {
                                    Log.i(TAG, "Missing notification from other party, resetting composing flag.")
                                    subject.onNext(Event(conversationId, false))
                                }
                            }
                        }, { error ->
                            Log.e(TAG, "Composing timer failed: $error")
                        })
                delayedTypingDisposable = timer
            }
        }
    }

    /**
     * The value every subscriber of observable receives: which conversation, and whether the other
     * party is typing.
     */
    data class Event(val conversationId: Long, val isComposing: Boolean)

    companion object {
        const val TAG = "IsComposingSource"
    }
}
