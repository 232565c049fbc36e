/*
 * Lets the user pick a feedback type. initData posts a FeedbackRequestList, and DictResultObserver
 * fills the adapter with the returned dictionary entries. Tapping an entry's text returns that
 * entry to the caller as an extra with RESULT_OK, then finishes the activity. The request's
 * Disposable is kept so onDestroy can cancel a response that is still pending.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.DictResponse
import com.quaronia.finevideo.http.bean.FeedbackRequestList

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_feedback_type.*

import unnamed.StringDecoder

/**
 *
 * 反馈类型选择页面
 */
class FeedbackTypeActivity : BaseActivity() {

    /**
     * Null until initData runs; onDestroy treats both null and already-disposed values as nothing
     * to do.
     */
    var requestDisposable: Disposable? = null

    override fun getLayoutId() = R.layout.activity_feedback_type

    override fun getSensorEventId() = getString(R.string.sensor_event_id_feedback_type)

    override fun getSensorTitle() = getString(R.string.sensor_title_feedback_type)

    override fun getPageTitle() = getString(R.string.title_feedback_type)

    override fun initData(savedInstanceState: Bundle?) {
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = LinearLayoutManager(this)
        val questionAdapter =
            object :
                BaseQuickAdapter<DictResponse.DictListBean, BaseViewHolder>(
                    R.layout.layout_question_list_item,
                    arrayListOf()
                ) {
                override fun convert(
                    helper: BaseViewHolder,
                    item: DictResponse.DictListBean?
                ) {
                    helper.setText(R.id.tv_question, item?.value)
                    // Registers the text view for child clicks; without this, the item-child
                    // listener below never fires.
                    helper.addOnClickListener(R.id.tv_question)
                }
            }
        requestDisposable = RetrofitHelper.postRequest(
            StringDecoder.decode("", ""),
            FeedbackRequestList(),
            DictResultObserver(questionAdapter)
        )
        // The entry is passed whole as an Intent extra, so DictListBean has to be Parcelable or
        // Serializable for putExtra to accept it.
        questionAdapter.setOnItemChildClickListener { adapter, _, position ->
            val dictListBean = adapter.getItem(position) as DictResponse.DictListBean
            val result = Intent().apply {
                putExtra(
                    StringDecoder.decode("", ""),
                    dictListBean
                )
            }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
        // Bound after the listener is set. The list starts empty and fills when setNewData runs on
        // the response.
        questionAdapter.bindToRecyclerView(rv_list)
    }

    override fun onDestroy() {
        requestDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        super.onDestroy()
    }

}
