package com.lanvino.common.modules

import com.lanvino.common.controller.im.articles.ArticleExtractor

/**
 * Default type provider. Finishes ArticleExtractor instance.
 */
internal object ArticleExtractorCloser: (ArticleExtractor) -> Unit {
    /**
     * Hook handed to registerForShutdown by ArticleExtractorProvider; it only calls finish().
     */
    override operator fun invoke(it: ArticleExtractor) {
        it.finish()
    }
}
