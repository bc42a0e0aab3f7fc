package com.lanvino.common.controller.im.v2

/**
 * A list kept in order by its own comparator: elements are added, not placed.
 */
interface SortedMutableList<T> : Iterable<T> {
    val size: Int

    fun add(element: T)

    fun addAll(elements: List<T>)

    fun remove(element: T)

    fun clear()

    operator fun contains(element: T): Boolean

    operator fun get(index: Int): T

    fun subList(from: Int, to: Int): List<T>
}

fun <T> SortedMutableList<T>.last(): T = get(size - 1)

fun <T> SortedMutableList<T>.isEmpty(): Boolean = size == 0
