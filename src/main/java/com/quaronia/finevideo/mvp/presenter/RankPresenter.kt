/*
 * Requests one ranking by type through RetrofitHelper and hands the answer to the attached page.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.RefreshCallbacks
import unnamed.StringDecoder
import unnamed.TypeCapture

/** Asks the server the ranking of one type and gives it to the attached page. */
class RankPresenter : BasePresenter<RefreshCallbacks.OnRefreshListener>() {
    private val rankPath = StringDecoder.decode("", "")

    /**
     * The body is a one-entry map keyed "type". No error handler is passed, so a failure reaches
     * no callback.
     */
    fun loadRankList(rankType: String) =
        RetrofitHelper.request(rankPath, mapOf("type" to rankType), object : TypeCapture<HttpResult<RankListResponse>>() {
            override fun write(data: HttpResult<RankListResponse>) {
                // The answer is tagged with [rankType], so a page that loads several rankings can
                // tell which one came back.
                view?.onRankDataReceived(rankType, data)
            }
        })
}
