package com.lanvino.common.controller.im.v2

import java.util.ArrayList

/**
 * List implementation with these properties:
 *  - sorted - by provided comparator
 *  - unique - an element equal to an already stored one is not added again
 */
class UniqueSortedArrayList<T> constructor(elements: Array<out T>, private val comp: Comparator<T>) : SortedMutableList<T> {

    private val list = ArrayList<T>()

    init {
        // initial elements go through add() so they are sorted and unique as well
        elements.forEach {
            add(it)
        }
    }

    /**
     * binarySearch may land on any of several comparator-equal elements, so the run on both sides
     * is checked with equals().
     */
    private fun containsElement(index: Int, element: T) =
        (index >= 0 && element == list[index])
                || findEquals(index + 1, element, 1)
                || findEquals(index - 1, element, -1)

    private fun findEquals(index: Int, element: T, step: Int): Boolean {
        var i = index
        // Sorting keeps comparator-equal elements adjacent, so the scan stops at the first one
        // that compares differently.
        while (i >= 0 && i < size && comp.compare(element, list[i]) == 0) {
            if (list[i] == element) {
                return true
            }
            i += step
        }
        return false
    }

    private fun findIndex(element: T): Int = list.binarySearch(element, comp)

    override fun add(element: T) {
        val index = findIndex(element)
        if (!containsElement(index, element)) {
            // A negative result encodes the insertion point as -(point) - 1, e.g. -3 inserts at
            // index 2.
            list.add(if (index < 0) -index - 1 else index, element)
        }
    }

    override fun addAll(elements: List<T>) {
        elements.forEach {
            this.add(it)
        }
    }

    override fun clear() {
        list.clear()
    }

    override fun contains(element: T): Boolean = containsElement(findIndex(element), element)

    override fun get(index: Int): T = list[index]

    override val size: Int
        get() = list.size

    override fun iterator(): Iterator<T> = list.iterator()

    override fun remove(element: T) {
        val index = findIndex(element)
        if (index >= 0) {
            val exact = exactIndex(index, element)
            if (exact >= 0) {
                list.removeAt(exact)
            }
        }
    }

    private fun exactIndex(index: Int, element: T): Int {
        var i = index
        while (i > 0 && comp.compare(element, list[i - 1]) == 0) {
            i--
        }
        while (i < size && comp.compare(element, list[i]) == 0) {
            if (list[i] == element) {
                return i
            }
            i++
        }
        return -1
    }

    override fun subList(from: Int, to: Int): List<T> {
        return list.subList(from, to)
    }
}
