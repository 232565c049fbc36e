package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The template and result player of the making screens. A local file or url plays in a video view; a video of the
 * video cloud (a play auth) needs the cloud player, which this build does not have, so it stays unplayed.
 * [setCanPlay] false holds the prepared video's auto-play while the screen is covered; a screen starts it again
 * itself.
 */
public class VodVideoView extends FrameLayout {
    private final VideoView videoView;
    private MediaPlayer player;
    private boolean autoPlay;
    private boolean canPlay = true;
    private boolean muted;
    private Function0<Unit> firstFrameListener;

    public VodVideoView(Context context) {
        this(context, null);
    }

    public VodVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            player = mp;
            mp.setLooping(true);
            if (muted) mp.setVolume(0f, 0f);
            if (firstFrameListener != null) firstFrameListener.invoke();
            if (autoPlay && canPlay) videoView.start();
        });
    }

    /** The cloud player's play cache; the video view streams without one. */
    public void setupPlayer(boolean enableCache, String cacheDir, int maxSeconds, long maxSizeMb) {
    }

    /** The video view always scales to fit. */
    public void setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode mode) {
    }

    /** Moves the player into [container] (the result card). */
    public void bindContainer(ViewGroup container) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == container) return;
        if (parent != null) parent.removeView(this);
        container.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnFirstFrameStartListener(Function0<Unit> listener) {
        firstFrameListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public void setMuteMode(boolean muted) {
        this.muted = muted;
        if (player != null) player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
    }

    public void setVideoPath(String path) {
        player = null;
        videoView.setVideoPath(path);
    }

    public void setVideoUrl(String url) {
        setVideoPath(url);
    }

    /** A video of the video cloud: not playable without the cloud player. */
    public void setPlayAuth(AliyunPlayAuth auth) {
    }

    public void startPlay(AliyunPlayAuth auth) {
        setPlayAuth(auth);
    }

    public void prepareWithAuth(AliyunPlayAuth auth) {
        setPlayAuth(auth);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void start() {
        videoView.start();
    }

    public void play() {
        start();
    }

    public void startPlayback() {
        start();
    }

    public void resume() {
        start();
    }

    public void pause() {
        videoView.pause();
    }

    public void pausePlayback() {
        pause();
    }

    public void release() {
        videoView.stopPlayback();
        player = null;
    }

    /** The back key: nothing full-screen to leave here. */
    public boolean consumeBackPress() {
        return false;
    }
}
