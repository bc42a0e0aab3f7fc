package com.lanvino.common.controller.im.articles

import android.os.Handler
import android.os.Looper
import android.util.LruCache
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.Log
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Reads the title, description and picture of pages linked from messages (their Open Graph tags,
 * else the page title), on a background thread. Results are kept by key: the last [maxEntries] in
 * memory and, below [cacheDirPath], on disk, so a page is fetched once. The listener is told on the
 * main thread.
 */
class ArticleExtractor(private val maxEntries: Int, cacheDirPath: String,
                       private val isVccsLink: (String) -> Boolean = ::isCollaborationLink) {

    companion object {
        const val TAG = "ArticleExtractor"
        private const val MAX_PAGE_CHARS = 200_000
        private const val TIMEOUT_MS = 10_000
        private val metaTag = Regex("<meta\\s+[^>]*>", RegexOption.IGNORE_CASE)
        private val titleTag = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        private fun attribute(tag: String, name: String): String? =
                Regex("$name\\s*=\\s*([\"'])(.*?)\\1", RegexOption.IGNORE_CASE).find(tag)?.groupValues?.get(2)
    }

    private val memory = LruCache<String, ArticleResult>(maxOf(1, maxEntries))
    private val cacheDir = File(cacheDirPath, "articles")
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val loading = HashSet<String>()

    @Volatile
    private var listener: OnArticleExtractedListener? = null

    fun setListener(listener: OnArticleExtractedListener?) {
        this.listener = listener
    }

    /** The result already read for this key, or null. */
    fun getArticleInfo(key: String): ArticleResult? = memory.get(key) ?: readFromDisk(key)?.also { memory.put(key, it) }

    /** Reads the page at [url] for the message [key]; a key already read or being read is not fetched again. */
    fun loadArticleData(url: String, key: String) {
        getArticleInfo(key)?.let { notifyListener(it); return }
        synchronized(loading) {
            if (!loading.add(key)) return
        }
        executor.execute {
            val result = extract(url, key)
            synchronized(loading) { loading.remove(key) }
            if (result.isSuccess) {
                memory.put(key, result)
                writeToDisk(result)
            }
            notifyListener(result)
        }
    }

    /** Stops the background work; called at shutdown. */
    fun finish() {
        listener = null
        executor.shutdownNow()
    }

    private fun notifyListener(result: ArticleResult) {
        mainHandler.post { listener?.onArticleExtracted(result) }
    }

    internal fun extract(url: String, key: String): ArticleResult {
        // A conference link is not read as a page: the message becomes an invitation to join it.
        if (isVccsLink(url)) return ArticleResult(key, url, true, isVccs = true)
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.instanceFollowRedirects = true
            try {
                val type = connection.contentType.orEmpty()
                if (connection.responseCode !in 200..299 || (type.isNotEmpty() && !type.contains("html", true))) {
                    return ArticleResult(key, url, false)
                }
                val page = connection.inputStream.bufferedReader().use { reader ->
                    val buffer = CharArray(MAX_PAGE_CHARS)
                    var read = 0
                    while (read < buffer.size) {
                        val n = reader.read(buffer, read, buffer.size - read)
                        if (n < 0) break
                        read += n
                    }
                    String(buffer, 0, read)
                }
                parse(page, url, key)
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Log.w(TAG, "Article extraction failed: ${e.message}")
            ArticleResult(key, url, false)
        }
    }

    /** Reads og:title / og:description / og:image (else the title and description) of an HTML page. */
    internal fun parse(page: String, url: String, key: String): ArticleResult {
        val metas = HashMap<String, String>()
        metaTag.findAll(page).forEach { match ->
            val tag = match.value
            val name = (attribute(tag, "property") ?: attribute(tag, "name"))?.lowercase() ?: return@forEach
            val content = attribute(tag, "content") ?: return@forEach
            metas.putIfAbsent(name, unescape(content.trim()))
        }
        val title = metas["og:title"] ?: titleTag.find(page)?.groupValues?.get(1)?.let { unescape(it.trim()) }
        val details = metas["og:description"] ?: metas["description"]
        val photo = metas["og:image"]?.let { URL(URL(url), it).toString() }
        return ArticleResult(key, url, !title.isNullOrBlank(), title, details, photo)
    }

    private fun unescape(text: String) = text.replace("&amp;", "&").replace("&quot;", "\"")
            .replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">")

    private fun fileFor(key: String) = File(cacheDir, Integer.toHexString(key.hashCode()) + ".txt")

    private fun writeToDisk(result: ArticleResult) {
        try {
            cacheDir.mkdirs()
            fileFor(result.messageId).writeText(listOf(result.messageId, result.url, result.title.orEmpty(),
                    result.details.orEmpty(), result.photoUrl.orEmpty(), if (result.isVccs) "1" else "0").joinToString("\n") { it.replace('\n', ' ') })
        } catch (e: Exception) {
            Log.w(TAG, "Article not cached: ${e.message}")
        }
    }

    private fun readFromDisk(key: String): ArticleResult? {
        val file = fileFor(key)
        if (!file.exists()) return null
        return try {
            val lines = file.readLines()
            if (lines.size < 5 || lines[0] != key.replace('\n', ' ')) return null
            ArticleResult(key, lines[1], true, lines[2].ifEmpty { null }, lines[3].ifEmpty { null }, lines[4].ifEmpty { null },
                    lines.getOrNull(5) == "1")
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Whether [url] is a collaboration (VCCS) conference link: one the collaboration controller can read
 * a subscription code from. Any failure (no collaboration stack yet) counts as no.
 */
private fun isCollaborationLink(url: String): Boolean = try {
    !BriaGraph.collaborationController.parseLink(url)?.outSubscriptionCode.isNullOrEmpty()
} catch (e: Exception) {
    false
}
