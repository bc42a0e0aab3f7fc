package com.lanvino.common.kotlin

import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * The nodes of this DOM list, in document order, as an [Iterable]. Reads the list live: each
 * iteration sees its current length.
 */
fun NodeList.asIterable(): Iterable<Node> = object : Iterable<Node> {
    override fun iterator(): Iterator<Node> = object : Iterator<Node> {
        private var index = 0
        override fun hasNext(): Boolean = index < length
        override fun next(): Node {
            if (index >= length) throw NoSuchElementException()
            return item(index++)
        }
    }
}
