/*
 * Reports a task's progress as integers, and its end through onComplete.
 */
package unnamed

/** 分步进行的任务的进度 */
interface ProgressListener {
    fun onProgress(progress: Int)

    fun onComplete()
}
