package com.lanvino.common.controller.im.articles

/** Told on the main thread when a page asked for by [ArticleExtractor.loadArticleData] has been read. */
interface OnArticleExtractedListener {
    fun onArticleExtracted(result: ArticleResult)
}
