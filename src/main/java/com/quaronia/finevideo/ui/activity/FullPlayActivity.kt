/*
 * Plays one video full screen. It reads a play address, a cover and a video id from the intent,
 * then hides the player's fullscreen toggle, bottom progress bar and options, and picks a source.
 * With no play address, it plays the file path of a locally stored upload matched by the video id.
 * If no upload matches, it shows a toast and closes. With an address, it posts a request for play
 * credentials and gives the result to the player. The request is kept so onDestroy can cancel it.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.widget.paly.DesPlayView
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.actvity_full_start.*
import org.litepal.LitePal
import unnamed.StringDecoder
import unnamed.TypeCapture

/**
 * 类描述：全屏播放页面
 */
class FullPlayActivity : BaseActivity() {
    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("", "")
    }

    /**
     * Holds the pending play-credential request. It stays null when a local file is played.
     */
    var disposable: Disposable? = null


    override fun getLayoutId(): Int {
        return R.layout.actvity_full_start
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .init()
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_my_play_full)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_my_play_full)

    }

    override fun getSensorScreenName(): String? {
        return null
    }

    override fun setupPlayer(savedInstanceState: Bundle?) {
        // Caching is turned on, pointing at the app's video cache directory, before any source is
        // set.
        video_view.setCacheConfig(true, FileUtils.getVideoCacheDir(), 60 * 60, 50)
        video_view.setAutoPlay(true)
        val playUrl = intent.getStringExtra(StringDecoder.decode("", ""))
        val coverUrl = intent.getStringExtra(StringDecoder.decode("", ""))
        val coolVideoId = intent.getStringExtra(StringDecoder.decode("", ""))
        // Tapping the top bar closes the page.
        video_view.mDesTopView?.setClickListener {
            finish()
        }
        // The mode is set directly to Full, so the hidden fullscreen button has nothing to switch.
        video_view.mCurrentScreenMode = DesPlayView.ScreenMode.Full
        video_view.mBottomView?.mFullStateBtn?.visibility = View.GONE
        video_view.mBottomProgress?.visibility = View.GONE
        video_view.mBottomView?.visibility = View.VISIBLE
        video_view.mDesTopView?.setOptionVisible(false)
        // 设置封面
        video_view.setCoverUrl(coverUrl)
        // If the play address is null and the video id is empty, no source is set and only the
        // cover shows.
        if (playUrl == null) {
            if (!TextUtils.isEmpty(coolVideoId)) {
                // 查询本地数据库中视频的地址
                val localVideo = LitePal.where(StringDecoder.decode("", ""), coolVideoId).find(UploadVideo::class.java)
                // When several uploads share the id, the first row returned is played.
                if (localVideo.isNotEmpty()) {
                    // 播放本地视频
                    video_view.setLocalSource(localVideo[0].filePath)
                } else {
                    showToast(R.string.toast_video_no_upload)
                    finish()
                }
            }
        } else {
            // 请求播放凭证后播放
            disposable = RetrofitHelper.postRequest(
                StringDecoder.decode("", ""), PlayRequest(
                    playUrl,
                    coolVideoId,
                    2
                ),
                object : TypeCapture<HttpResult<PlayResponse>>() {
                    // Only the video id and play auth from the response are used to build the auth
                    // source passed to the player.
                    override fun write(result: HttpResult<PlayResponse>) {
                        val aliyunPlayAuthBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
                        aliyunPlayAuthBuilder.setVid(result.data.videoMeta.videoId)
                        aliyunPlayAuthBuilder.setPlayAuth(result.data.playAuth)
                        video_view.setAuthSource(aliyunPlayAuthBuilder.build())
                    }
                })
        }

    }

    override fun onPause() {
        // Playback is paused before the base class handles the pause.
        video_view.pausePlayer()
        super.onPause()
    }

    override fun onDestroy() {
        // A request still in flight is disposed first, so its result is not delivered to the
        // player after destroyPlayer.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        video_view.destroyPlayer()
        super.onDestroy()
    }
}
