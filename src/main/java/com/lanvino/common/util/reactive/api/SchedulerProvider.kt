package com.lanvino.common.util.reactive.api

import io.reactivex.Scheduler
import io.reactivex.schedulers.TestScheduler

/**
 * The Rx schedulers a component uses, injected so tests can substitute their own.
 */
interface SchedulerProvider {
    fun io(): Scheduler

    fun main(): Scheduler

    fun computation(): Scheduler

    fun test(): TestScheduler
}
