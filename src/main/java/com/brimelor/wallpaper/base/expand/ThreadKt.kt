/*
 * Three helpers hand a block to a shared executor: the main looper's Handler, a cached thread
 * pool, or a download pool. Each executor is built lazily on first use.
 */
@file:JvmName("ThreadKt")

package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * @param tm : () -> Unit
 */
fun runOnMainThread(tm : () -> Unit){
    mainExecutors.post {
        tm.invoke()
    }
}
/**
 * @param tm : () -> Unit
 */
fun runOnCachedThread(tm : () -> Unit){
    cachedExecutors.execute {
        tm.invoke()
    }
}

/**
 * @param tm : () -> Unit
 */
fun runOnDownloadThread(tm : () -> Unit){
    downloadExecutors.execute {
        tm.invoke()
    }
}

/**
 * 全局可以使用的线程池 | 下载使用的
 */
private val downloadExecutors : ThreadPoolExecutor by lazy {
    // There are five core threads and an unbounded queue, so extra tasks wait in the queue instead
    // of growing the pool toward twenty threads.
    ThreadPoolExecutor(
        5, 20, 60L,
        TimeUnit.SECONDS, LinkedBlockingQueue(), Executors.defaultThreadFactory()
    )
}
/**
 * 全局可以使用的线程池【可缓存】
 */
private val cachedExecutors by lazy { Executors.newCachedThreadPool() }
/**
 * 全局可以使用的主线程池
 */
private val mainExecutors by lazy { Handler(Looper.getMainLooper()) }
