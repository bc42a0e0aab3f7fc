/*
 * Holds at most one Disposable per int key and disposes the old one whenever a key is replaced,
 * removed or cleared. Every operation checks mDisposed once without the lock and again inside
 * synchronized(mSparseArray), so it sees a concurrent dispose(). After disposal, add() disposes
 * its argument immediately and size() returns 0.
 */
package com.lanvino.voip.ui.main.calllog

import android.util.SparseArray

import io.reactivex.disposables.Disposable

internal class SparseArrayDisposable : Disposable {
    private val mSparseArray: SparseArray<Disposable> = SparseArray()
    /**
     * Volatile makes the unlocked fast-path checks see a dispose() done on another thread.
     */
    @Volatile
    private var mDisposed = false

    fun add(key: Int, disposable: Disposable) {
        // A disposable added after disposal is disposed at once rather than stored.
        if (mDisposed) {
            disposable.dispose()
            return
        }

        synchronized(mSparseArray) {
            if (mDisposed) {
                disposable.dispose()
                return
            }

            val outdated = mSparseArray.get(key)
            // Putting to an occupied key disposes the previous subscription first.
            outdated?.dispose()

            mSparseArray.put(key, disposable)
        }
    }

    fun clear() {
        if (mDisposed) return

        synchronized(mSparseArray) {
            if (mDisposed) return

            val count = mSparseArray.size()

            for (i in 0..count - 1) {
                val disposable = mSparseArray.valueAt(i)
                disposable?.dispose()
            }

            mSparseArray.clear()
        }
    }

    fun remove(key: Int) {
        if (mDisposed) return

        synchronized(mSparseArray) {
            if (mDisposed) return

            val disposable = mSparseArray.get(key)
            disposable?.dispose()
            mSparseArray.remove(key)
        }
    }

    fun size(): Int {
        if (mDisposed) return 0

        synchronized(mSparseArray) {
            return if (mDisposed) 0 else mSparseArray.size()
        }
    }

    override fun dispose() {
        if (mDisposed) return

        synchronized(mSparseArray) {
            if (mDisposed) return

            // clear() must run before mDisposed is set, since clear() returns early once disposed;
            // its nested synchronized on the same monitor is re-entrant.
            clear()
            mDisposed = true
        }
    }

    override fun isDisposed(): Boolean {
        return mDisposed
    }
}
