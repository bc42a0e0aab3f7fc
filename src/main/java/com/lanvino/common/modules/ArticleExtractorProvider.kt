package com.lanvino.common.modules

import com.lanvino.common.controller.im.articles.ArticleExtractor

/**
 * Default type provider. Creates default ArticleExtractor instance
 * and registers a shutdown hook.
 */
internal object ArticleExtractorProvider: () -> ArticleExtractor {
    /**
     * Uses the app cache directory path; the 50 is passed to ArticleExtractor unchanged.
     */
    override operator fun invoke(): ArticleExtractor = BriaGraph.registerForShutdown(
            ArticleExtractor(
                50,
                BriaGraph.application.cacheDir.absolutePath
            ),
            ArticleExtractorCloser)
}
