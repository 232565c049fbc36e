/*
 * Loads AI effect classify items for an action type and an optional classify on an IO coroutine.
 * On success, items keeps only the entries whose itemType_2 is not 2, while classifyItemsLiveData
 * receives the full list. On failure, an empty list is posted and items is left as it was.
 */
package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.HttpObserver
import unnamed.StringDecryptor

class TemplateListVM : ViewModel() {
    val items = ArrayList<AIEffectClassifyInfoItem>()
    val classifyItemsLiveData = MutableLiveData<List<AIEffectClassifyInfoItem>>()

    fun getTemplateList(actionType: Int, classifyId: String = "") = viewModelScope.launch(Dispatchers.IO) {

        RetrofitHelper.request(
            StringDecryptor.decrypt("", ""),
            AIEffectClassifyInfoRequest(
                actionType = actionType,
                classifyId = classifyId
            ),
            object : HttpObserver<HttpResult<List<AIEffectClassifyInfoItem>>>() {
                override fun onSuccess(result: HttpResult<List<AIEffectClassifyInfoItem>>) {
                    items.clear()
                    // Entries with itemType_2 equal to 2 stay out of items but still reach
                    // observers through the LiveData on the next line.
                    items.addAll(result.data.filter { it.itemType_2 != 2 })
                    classifyItemsLiveData.postValue(result.data ?: listOf())
                }
            }, {
                classifyItemsLiveData.postValue(listOf())
            })
    }

    /**
     * Makes the same call as getTemplateList, but classifyId must be given.
     */
    fun fetchTemplates(actionType: Int, classifyId: String) = getTemplateList(actionType, classifyId)
}
