/*
 * Plays one media item at a time in a StyledPlayerView with its controls hidden and zoom cropping,
 * using a single lazily built PlayerEngine that every play method shares. Construction registers a
 * lifecycle observer so that the activity's resume, pause and destroy events drive play, pause and
 * release. Each public entry point sets up the view first, then posts the steps that attach the
 * engine, set the item, prepare it and start playback.
 */
package com.brimelor.base.video_player

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.PlaybackItem
import unnamed.PlayerEngine
import unnamed.StringDecoder
import unnamed.VipDialogHelper

/**
 * 无控制器、单个视频循环播放的播放器，绑定到 Activity 的生命周期
 */
class MyVideoPlayer(var activity: Activity, initVolume: Float = 0f) {

    /**
     * Built on first access, either by a lifecycle callback or by a posted play call; because the
     * same instance is reused, setting a new item replaces the one playing before.
     */
    private val videoPlayer: PlayerEngine by lazy {
        PlayerEngine.Builder(activity).build().apply {
            // 1: 循环播放当前视频
            setRepeatMode(1)
            addListener(object : Player.Listener {})
            setVolume(initVolume)
        }
    }

    private val observer: LifecycleObserver by lazy {
        object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                videoPlayer.play()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                videoPlayer.pause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                videoPlayer.release()
            }
        }
    }

    /**
     * The observer is registered only when activity is an AppCompatActivity; for any other
     * activity no lifecycle events arrive, so the engine is released only through release2.
     */
    init {
        attachObserver()
    }

    /**
     * Shared path for playFileOrDefault and playUrl; playRawResourceView repeats the same view
     * setup but builds its item inside the posted call.
     */
    private fun playMedia(exoplayerView: StyledPlayerView, mediaItem: PlaybackItem) {
        exoplayerView.useController = false
        exoplayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // The setup runs later from the view's message queue, after this method has returned.
        exoplayerView.post {
            playUri(exoplayerView, this, mediaItem)
        }
    }

    private fun attachObserver() {
        (activity as? AppCompatActivity)?.lifecycle?.addObserver(observer)
    }

    private fun playRawResource(
        exoplayerView: StyledPlayerView,
        player: MyVideoPlayer,
        rawResource: Int
    ) {
        exoplayerView.player = player.videoPlayer
        // The URI is the decoded prefix, then the package name, a slash and the numeric resource
        // id; for example, package a.b with id 123 gives the prefix followed by "a.b/123".
        val mediaItem =
            PlaybackItem.fromUri("${StringDecoder.decode("")}${player.activity.packageName}/$rawResource")
        player.videoPlayer.setMediaItem(mediaItem)
        player.videoPlayer.prepare()
        player.videoPlayer.play()
    }

    private fun playUri(
        exoplayerView: StyledPlayerView,
        player: MyVideoPlayer,
        mediaItem: PlaybackItem
    ) {
        exoplayerView.player = player.videoPlayer
        player.videoPlayer.setMediaItem(mediaItem)
        player.videoPlayer.prepare()
        player.videoPlayer.play()
    }

    fun playFileOrDefault(context: Context, exoplayerView: StyledPlayerView) {
        // A file returned by VipDialogHelper takes priority; when it returns null, the bundled
        // bg_vip raw resource is used instead, built with the same URI pattern as playRawResource.
        var mediaItem = VipDialogHelper.getVipVideoFile(context)
            ?.run { PlaybackItem.fromUri(Uri.fromFile(this)) }
        mediaItem = mediaItem ?: PlaybackItem.fromUri(
            "${StringDecoder.decode("")}${activity.packageName}/${R.raw.bg_vip}"
        )
        playMedia(exoplayerView, mediaItem)
    }

    fun playUrl(exoplayerView: StyledPlayerView, uri: String) {
        // Uri.parse accepts any string without validating it, so a bad address shows up only when
        // the engine tries to load it.
        val mediaItem = PlaybackItem.fromUri(Uri.parse(uri))
        playMedia(exoplayerView, mediaItem)
    }

    fun playRawResourceView(exoplayerView: StyledPlayerView, rawResource: Int) {
        exoplayerView.useController = false
        exoplayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        exoplayerView.post {
            playRawResource(exoplayerView, this, rawResource)
        }
    }

    /**
     * Frees the engine without waiting for ON_DESTROY, which covers activities where the observer
     * was never registered.
     */
    fun release2() {
        videoPlayer.release()
    }
}
