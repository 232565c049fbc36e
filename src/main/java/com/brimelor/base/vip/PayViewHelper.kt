package com.brimelor.base.vip

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.brimelor.base.vip.bean.CheckTask
import unnamed.CommonCallBack
import unnamed.LoadCallback

/**
 * Follows a contract payment made outside the app: the order to check is kept until the user is back (the
 * activity resumes or the dialog shows), then the server is asked whether it was paid.
 */
class PayViewHelper(private val activity: Activity) {
    private var checkTask: CheckTask? = null
    private var loadCallback: LoadCallback? = null
    private val resumeObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) checkOrder()
    }

    init {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(resumeObserver)
    }

    /** Keeps the order to check when the user is back. */
    fun startCheck(task: CheckTask) {
        checkTask = task
    }

    /** Checks a kept order now; [callback] hears when it was paid. */
    fun loadData(callback: LoadCallback) {
        loadCallback = callback
        checkOrder()
    }

    private fun checkOrder() {
        val task = checkTask ?: return
        checkTask = null
        PayManager.checkOrder4Ali(activity, task, object : CommonCallBack<Int, Int> {
            override fun onSuccess(value: Int) {
                // 200: the order was paid and its dialog closed
                if (value == 200) loadCallback?.onSuccess()
            }

            override fun onFailure(value: Int) {}
        })
    }

    fun release() {
        (activity as? LifecycleOwner)?.lifecycle?.removeObserver(resumeObserver)
        checkTask = null
        loadCallback = null
    }
}
