/*
 * Base list adapter that shares one lazily built ExoPlayer across rows. Each bound row stores a
 * PlayItem keyed by its layout position. playCurrentItem finds the item at currentPlayPosition and
 * plays its local file if it exists; otherwise it queues a download and streams the URL, then
 * moves the player onto that row's StyledPlayerView. The player loops, starts itself once ready
 * and then calls onPlayerReady.
 */
package com.brimelor.wallpaper.base.play_list

import android.net.Uri
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.DownloadTask
import com.dalritro.pipi.wallpaper.utils.R
import java.io.File
import java.lang.ref.WeakReference
import unnamed.DownloadQueue
import unnamed.PlayItem
import unnamed.PlayListHost

/**
 * <pre>
 *     desc   : 视频播放列表适配器基类
 * </pre>
 */
abstract class BasePlayListAdapter<T>(
    layoutResId: Int
) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId), PlayListHost {

    /**
     * Holds the view that currently shows the player, so it can be detached when another row takes
     * over.
     */
    private var playerViewRef: WeakReference<StyledPlayerView>? = null

    // 下载队列
    val downloadQueue = DownloadQueue()

    // 播放数据
    override val playItems = hashMapOf<Int, PlayItem>()

    // 播放器
    private val playerLazy = lazy {
        VideoPlayer.Builder(this@BasePlayListAdapter.context)
            .build().apply {
                // Loops the whole playlist, so a single video restarts when it ends.
                repeatMode = Player.REPEAT_MODE_ALL
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        when (playbackState) {
                            Player.STATE_READY -> {
                                // 准备好了
                                if (!isPlaying) {
                                    // Starts playback as soon as buffering reaches the ready
                                    // state, so callers only need to prepare and set the media
                                    // item.
                                    play()
                                }
                                onPlayerReady()
                            }
                        }
                    }
                })
            }
    }
    val player
        get() = playerLazy.value
    var videoUrl: String? = ""


    fun pausePlayer() {
        player.pause()
    }

    fun unmutePlayer() {
        player.setVolume(1f)
    }

    fun mutePlayer() {
        player.setVolume(0f)
    }

    /**
     * 播放当前位置[currentPlayPosition]的视频
     */
    fun playCurrentItem() {
        // 暂停播放并重置状态
        player.pause()
        prepareForPlay()

        // With no PlayItem for the current position, the player is left paused.
        val currentItem = playItems[currentPlayPosition()] ?: return
        val localPath = currentItem.localPath()
        val url = currentItem.videoUrl()
        val playerView = currentItem.holder()
        val file = File(localPath)
        // Uses the local file if it exists; if a local path is given but missing, downloads it and
        // streams the URL meanwhile; with no path there is no source.
        val uri: Uri? = when {
            file.exists() ->
                Uri.fromFile(file)

            !TextUtils.isEmpty(localPath) -> {
                downloadQueue.addTask(DownloadTask(localPath, url))
                // 下载的同时直接播放网络地址
                Uri.parse(url)
            }

            else -> null
        }
        uri ?: return
        player.prepare()
        (playerView.getViewOrNull<StyledPlayerView>(R.id.surfaceView))?.let {
            // Unbinds the previous view first so only one view renders the shared player.
            playerViewRef?.get()?.player = null
            playerViewRef = WeakReference(it)
            it.player = player
            val mediaItem: MediaItem = MediaItem.fromUri(uri)
            player.setMediaItem(mediaItem)
        }
    }

    fun resumePlayer() {
        player.play()
    }

    fun releasePlayer() {
        try {
            // Because player is lazy, calling this before any playback builds a player just to
            // release it.
            player.release()
            playerViewRef = null
            downloadQueue.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        // Rebinding the same position overwrites its earlier entry.
        playItems[holder.layoutPosition] = createPlayItem(holder, item)
    }

    abstract fun createPlayItem(holder: BaseViewHolder, item: T): PlayItem


}
