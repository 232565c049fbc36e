/*
 * Takes a dictionary HTTP result and replaces the bound adapter's rows with its dict list, so each
 * response fully refreshes the list.
 */
package com.quaronia.finevideo.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.http.bean.DictResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult

import unnamed.HttpObserver

/**
 *
 * 字典结果观察者
 */
class DictResultObserver(private val adapter: BaseQuickAdapter<DictResponse.DictListBean, BaseViewHolder>) :
    HttpObserver<HttpResult<DictResponse>>() {
    override fun write(t: HttpResult<DictResponse>) {
        adapter.setNewData(t.data.dictList)
    }

}
