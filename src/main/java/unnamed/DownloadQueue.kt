package unnamed

import com.brimelor.wallpaper.base.DownloadTask
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads files one after another on a background thread. A file is written beside its place and moved there
 * once complete, so a half-downloaded file is never taken for the whole one.
 */
class DownloadQueue {
    private val client = OkHttpClient()
    private val executor = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
    private val queued = HashSet<String>()

    @Volatile
    private var running: Call? = null

    fun addTask(task: DownloadTask) {
        synchronized(queued) { if (!queued.add(task.savePath)) return }
        executor.execute { download(task) }
    }

    /** Drops the waiting downloads and stops the running one. */
    fun clear() {
        synchronized(queued) { queued.clear() }
        running?.cancel()
    }

    private fun download(task: DownloadTask) {
        synchronized(queued) { if (!queued.contains(task.savePath)) return }
        val target = File(task.savePath)
        val part = File(task.savePath + ".part")
        try {
            if (task.isReuse && target.exists()) return
            val call = client.newCall(Request.Builder().url(task.url).build())
            running = call
            call.execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return
                target.parentFile?.mkdirs()
                part.outputStream().use { body.byteStream().copyTo(it) }
                if (target.exists()) target.delete()
                part.renameTo(target)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            part.delete()
        } finally {
            running = null
            synchronized(queued) { queued.remove(task.savePath) }
        }
    }
}
