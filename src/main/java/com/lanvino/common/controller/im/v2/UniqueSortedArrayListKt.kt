@file:JvmName("UniqueSortedArrayListKt")

package com.lanvino.common.controller.im.v2

/**
 * Create sorted mutable unique List
 */
fun <T> sortedMutableListOf(comparator: Comparator<T>, vararg elements: T): SortedMutableList<T> =
    UniqueSortedArrayList(elements, comp = comparator)

/**
 * Create sorted mutable List
 */
fun <T : Comparable<T>> sortedMutableListOf(vararg elements: T): SortedMutableList<T> =
    UniqueSortedArrayList(elements, comp = Comparator { o1, o2 -> compareValues(o1, o2) })
