/*
 * Holds an ordered list of text pieces, each with an optional tag, and iterates them in list
 * order.
 */
package com.lanvino.common.controller.im.adapter

data class ChunkedString<TTag>(private val chunks: List<Chunk<TTag>>) : Iterable<ChunkedString.Chunk<TTag>> {

    data class Chunk<TTag>(
            val text: String,
            val tag: TTag?)

    override fun iterator(): Iterator<Chunk<TTag>> =
            chunks.iterator()

}
