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
     * is checked with equals(). Returns the index of the stored element equal to [element], or -1.
     */
    private fun indexOfElement(index: Int, element: T): Int {
        if (index >= 0 && element == list[index]) {
            return index
        }
        val after = findEquals(index + 1, element, 1)
        return if (after >= 0) after else findEquals(index - 1, element, -1)
    }

    private fun containsElement(index: Int, element: T) = indexOfElement(index, element) >= 0

    private fun findEquals(index: Int, element: T, step: Int): Int {
        var i = index
        // Sorting keeps comparator-equal elements adjacent, so the scan stops at the first one
        // that compares differently.
        while (i >= 0 && i < size && comp.compare(element, list[i]) == 0) {
            if (list[i] == element) {
                return i
            }
            i += step
        }
        return -1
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
            val exact = indexOfElement(index, element)
            if (exact >= 0) {
                list.removeAt(exact)
            }
        }
    }

    override fun subList(from: Int, to: Int): List<T> {
        return list.subList(from, to)
    }
}
