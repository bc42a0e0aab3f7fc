/*
 * Supplies RxJava schedulers: the shared io and computation pools and the Android main thread.
 * Each test() call returns a fresh TestScheduler, whose virtual clock moves only when advanced by
 * hand.
 */
package com.lanvino.common.util.reactive.impl

import com.lanvino.common.util.reactive.api.SchedulerProvider

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler

class SchedulerProviderProduction : SchedulerProvider {

    override fun io(): Scheduler = Schedulers.io()

    override fun main(): Scheduler = AndroidSchedulers.mainThread()!!

    override fun computation(): Scheduler = Schedulers.computation()

    override fun test(): TestScheduler = TestScheduler()
}
