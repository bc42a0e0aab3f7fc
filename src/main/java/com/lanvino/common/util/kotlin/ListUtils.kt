/*
 * Provides static helpers, exposed to Java through @JvmStatic, that apply predicates, mappers and
 * selectors to arrays and iterables, mostly with plain loops that return new lists. The all and
 * firstOrNull methods stop at the first element that decides the result. The take, copy and
 * sortedBy methods delegate to Kotlin's standard library.
 */
package com.lanvino.common.util.kotlin

import kotlin.jvm.JvmStatic

object ListUtils {
    @JvmStatic
    fun <E> all(array: Array<E>, predicate: (E) -> Boolean): Boolean {
        for(element in array) {
            if(!predicate(element))  return false
        }
        // An empty array yields true, since no element fails the predicate.
        return true
    }

    @JvmStatic
    fun all(array: IntArray, predicate: (Int) -> Boolean): Boolean {
        for(element in array) {
            if(!predicate(element))  return false
        }
        return true
    }

    @JvmStatic
    fun <E> filter(iterable: Iterable<E>, predicate: (E)->Boolean): List<E> {
        val result = ArrayList<E>()
        for (element in iterable) {
            if (predicate(element)) {
                result.add(element)
            }
        }
        return result
    }

    @JvmStatic
    fun <E> firstOrNull(iterable: Iterable<E>): E? = iterable.firstOrNull()


    @JvmStatic
    fun <E> firstOrNull(iterable: Iterable<E>, predicate: (E)->Boolean): E? {
        for (element in iterable) {
            if (predicate(element)) {
                return element
            }
        }
        // Null is also returned when the matching element is itself null, so callers cannot tell
        // that case from no match.
        return null
    }

    @JvmStatic
    fun <E> firstOrNull(array: Array<E>, predicate: (E)->Boolean): E? {
        for (element in array) {
            if (predicate(element)) {
                return element
            }
        }
        return null
    }

    @JvmStatic
    fun <E, R>map(iterable: Iterable<E>, mapper: (E)->R): List<R> {

        // A Collection presizes the result to its size; any other iterable starts with room for 10
        // and grows as needed.
        val sizeEstimate: Int = if (iterable is Collection<*>) iterable.size else 10
        val result = ArrayList<R>(sizeEstimate)

        for (element in iterable) {
            result.add(mapper(element))
        }
        return result
    }

    @JvmStatic
    fun <E> take(iterable: Iterable<E>, n: Int): List<E> {
        return iterable.take(n)
    }

    @JvmStatic
    fun <E> copy(iterable: Iterable<E>): List<E> {
        return iterable.toList()
    }

    @JvmStatic
    fun <E, R: Comparable<R>> sortedBy(iterable: Iterable<E>, selector: (E)->R?): List<E> {
        // Elements whose selector returns null sort before all others, and elements with equal
        // keys keep their input order.
        return iterable.sortedBy(selector)
    }

}
