/*
 * Launch screen that animates a progress bar, asks ActivityUtils2.request for a launch result, and
 * then either starts the launch flow or closes. requestLaunchResult turns listener callbacks into
 * status codes, and initData sends 200 to startLaunch and 500 to finishSelf.
 */
package com.dalritro.pipi.wallpaper.launcher

import com.brimelor.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.ActivityUtils2
import unnamed.ProgressListener
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * App启动引导页
 */
class MyLauncherActivity : BaseOldActivity() {

	private val presenterLazy = lazy {
		LauncherPresenter(this)
	}

	companion object {
		val TAG = StringDecoder.decode("")
	}

	override fun getLayoutId() = R.layout.activity_launcher
	private val presenter by presenterLazy

	/**
	 * Progress value 2 gives 500 and onComplete gives 200; any other progress value reports
	 * nothing.
	 */
	private fun requestLaunchResult(onResult: (Int) -> Unit) {
		ActivityUtils2.request(
			this,
			object : ProgressListener {
				override fun onProgress(progress: Int) {
					if (progress == 2) {
						onResult(500)
					}
				}

				override fun onComplete() {
					onResult(200)
				}
			}
		)
	}

	private fun finishSelf() {
		finish()
	}

	override fun initData() {
		requestLaunchResult { status ->
			when (status) {
				200 -> {
					startLaunch()
				}
				500 -> {
					finishSelf()
				}
			}
		}
	}

	/**
	 * UserManager.initialize runs before presenter.start, and this first access is what creates
	 * the lazy presenter.
	 */
	fun startLaunch() {
		UserManager.initialize()
		presenter.start()
	}

	override fun initViews() {
		super.initViews()
		findViewById<LaunchProgressBar>(R.id.progressLaunch).animateProgress()
	}

	override fun isSwipeBackEnabled() = false
}
