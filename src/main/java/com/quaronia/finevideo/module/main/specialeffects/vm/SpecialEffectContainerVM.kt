/*
 * Holds the state behind a special-effects screen: three catalogues (special effects, photo-studio
 * tabs, face icons), per-tab top banners, the current tab and the selected effect. Each network
 * call goes through RetrofitHelper.api.postRequest and becomes a suspend function via
 * suspendCoroutine. A private success observer and an error Consumer share one continuation, and
 * failures yield an empty list or null instead of throwing. Results are stored in public fields or
 * posted to LiveData. selectEffect searches the catalogues, so it resolves an untyped selection
 * only after fetchAllTabListInfo has filled them.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRedirectInfo
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRequest
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.module.main.template.bean.TemplateTabRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ClassifyRequest
import unnamed.HttpObserver
import unnamed.StringDecryptor

class SpecialEffectContainerVM : ViewModel(){
    /**
     * Index of the current tab, set by setTabPosition and read by updateTabType to derive the
     * posted tab type.
     */
    private var tabPosition = 0
    val topBannerConfigs = UnPeekLiveData<List<SpecialEffectTopBannerConfig>>()
    var specialEffectsResponse: SpecialEffectsResponse? = null
    var tabList: List<PhotoStudioTabItem> = emptyList()
    var faceIcons: List<FaceIcon> = emptyList()
    var selectedEffect: ClassifyRequest? = null
    /**
     * Starts at 0, a value updateTabType never posts, since it maps every position to 1, 2 or 3.
     */
    val tabTypeLiveData = UnPeekLiveData<Int>().apply { value = 0 }
    /**
     * Banners keyed by the second-tab id passed to switchTopBannerConfigList; only non-empty
     * results are stored, by TopBannerConfigCallback.
     */
    private var topBannerCache = HashMap<Int, List<SpecialEffectTopBannerConfig>>()
    val selectedEffectLiveData = UnPeekLiveData<ClassifyRequest>()
    fun fetchAllTabListInfo(){
        // The three requests run one after another in one coroutine, each starting once the
        // previous continuation resumes; a failed request leaves null or an empty list, so later
        // ones still run.
        viewModelScope.launch {
            specialEffectsResponse = fetchSpecialEffects()
            tabList = fetchPhotoStudioTabs()
            faceIcons = fetchFaceIcons()
        }
    }

    fun updateTabType(){
        // Example: position 2 gives type 3, while any position outside 0 to 2, such as 5, falls
        // back to 1.
        val type = when(tabPosition){
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 1
        }
        // postValue delivers on the main thread later, so a reader of tabTypeLiveData right after
        // this call may still see the old value.
        tabTypeLiveData.postValue(type)
    }

    private suspend fun fetchFaceIcons(): List<FaceIcon> {
        // Suspends until FaceIconListCallback or FaceIconErrorConsumer resumes the continuation;
        // resuming it a second time would throw IllegalStateException.
        return suspendCoroutine { continuation ->
            val request = TemplateTabRequest(0, 1, null)
            RetrofitHelper.api.postRequest(
                StringDecryptor.decrypt("", ""), request,
                FaceIconListCallback(continuation),
                FaceIconErrorConsumer(continuation)
            )
        }
    }




    fun getTabPosition(): Int {
        return tabPosition
    }

    private suspend fun fetchSpecialEffects(): SpecialEffectsResponse? {
        return suspendCoroutine { continuation ->
            RetrofitHelper.api.postRequest(
                StringDecryptor.decrypt("", ""), BaseRequestData(),
                SpecialEffectsCallback(continuation),
                SpecialEffectsErrorConsumer(continuation)
            )
        }
    }

    private suspend fun fetchTopBannerConfigs(secondTabId: Int): List<SpecialEffectTopBannerConfig> {
        return suspendCoroutine { continuation ->
            val cachedBanners = topBannerCache[secondTabId]
            if (cachedBanners != null && cachedBanners.isNotEmpty()) {
                // A cache hit resumes before any request is sent, so switching back to a tab
                // already loaded makes no network call.
                continuation.resume(cachedBanners)
                return@suspendCoroutine
            }
            // Maps the tab id to the request's type value: 1, 2 and 3 give 44, 46 and 47, anything
            // else 44. Tabs 0 and 1 thus send the same value but are cached under different keys.
            val typeList = when(secondTabId){
                1 -> 44
                2 -> 46
                3 -> 47
                else -> 44
            }
            val request = SpecialEffectTopBannerRequest(typeList)

            RetrofitHelper.api.postRequest(
                StringDecryptor.decrypt("", ""),
                request,
                TopBannerConfigCallback(continuation, this,secondTabId),
                TopBannerConfigErrorConsumer(continuation)
            )
        }
    }

    private suspend fun fetchPhotoStudioTabs(): List<PhotoStudioTabItem> {
        return suspendCoroutine { continuation ->
            RetrofitHelper.api.postRequest(
                StringDecryptor.decrypt("", ""),
                TemplatePhotoStudioTabListRequest(),  PhotoStudioTabListCallback(continuation), PhotoStudioTabListErrorConsumer(continuation)
            )
        }
    }

    fun switchTopBannerConfigList(secondTabId: Int) {
        viewModelScope.launch {
            // fetchTopBannerConfigs does not throw on a failed request, so an error posts an empty
            // list, which observers receive like any other result.
            topBannerConfigs.postValue(fetchTopBannerConfigs(secondTabId))
        }
    }


    private class PhotoStudioTabListCallback(
        private val continuation: Continuation<List<PhotoStudioTabItem>>
    ) : HttpObserver<HttpResult<TemplatePhotoStudioTabResponse>>() {
        override fun write(data: HttpResult<TemplatePhotoStudioTabResponse>) {
            continuation.resume(data.data)
        }
    }

    private class PhotoStudioTabListErrorConsumer(
        private val continuation: Continuation<List<PhotoStudioTabItem>>
    ) : Consumer<Throwable> {

        override fun accept(error: Throwable) {
            continuation.resume(emptyList())
        }
    }

    private class FaceIconListCallback(
        private val continuation: Continuation<List<FaceIcon>>
    ) : HttpObserver<HttpResult<HomeResponse>>() {
        override fun write(data: HttpResult<HomeResponse>) {
            // Only the face icon list of the HomeResponse is kept; the rest of the body is
            // dropped.
            continuation.resume(data.data.faceIconList)
        }
    }

    private class FaceIconErrorConsumer(
        private val continuation: Continuation<List<FaceIcon>>
    ) : Consumer<Throwable> {

        override fun accept(error: Throwable) {
            continuation.resume(emptyList())
        }
    }

    private class SpecialEffectsCallback(
        private val continuation: Continuation<SpecialEffectsResponse?>
    ) : HttpObserver<HttpResult<SpecialEffectsResponse>>() {
        override fun write(data: HttpResult<SpecialEffectsResponse>) {
            continuation.resume(data.data)
        }
    }

    private class SpecialEffectsErrorConsumer(
        private val continuation: Continuation<SpecialEffectsResponse?>
    ) : Consumer<Throwable> {

        override fun accept(error: Throwable) {
            // Null here leaves specialEffectsResponse null, which makes selectEffect skip the
            // special-effects lookup.
            continuation.resume(null)
        }
    }

    private class TopBannerConfigCallback(
        private val continuation: Continuation<List<SpecialEffectTopBannerConfig>>,
        private val vm: SpecialEffectContainerVM,
        private val categoryId:Int
    ) : HttpObserver<HttpResult<List<SpecialEffectTopBannerConfig>>>() {
        override fun write(data: HttpResult<List<SpecialEffectTopBannerConfig>>) {
            handleTopBanners(data)
        }

        private fun handleTopBanners(data: HttpResult<List<SpecialEffectTopBannerConfig>>) {
            val banners = data.data
            // Null or empty data resumes with an empty list without caching, so the next switch to
            // this tab sends the request again.
            if (banners.isNullOrEmpty()) {
                continuation.resume(emptyList())
                return
            }
            // Written through the VM's getter, so if setTopBannerCache swapped the map meanwhile,
            // the banners land in the current map.
            vm.getTopBannerCache()[categoryId] = banners
            continuation.resume(banners)
        }
    }

    private class TopBannerConfigErrorConsumer(
        private val continuation: Continuation<List<SpecialEffectTopBannerConfig>>
    ) : Consumer<Throwable> {

        override fun accept(error: Throwable) {
            continuation.resume(emptyList())
        }
    }

    fun parseRedirectInfo(redirectJson: String): SpecialEffectTopBannerRedirectInfo? {
        return try {
            // A new Gson instance per call; any parse exception yields null instead of
            // propagating.
            Gson().fromJson(redirectJson, SpecialEffectTopBannerRedirectInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }



    fun selectEffect(item: ClassifyRequest) {
        // Type -1 marks an item whose kind is unknown: its id is searched in tabList, then
        // faceIcons, then the special effects classifyList, and the first match becomes a new
        // ClassifyRequest with type 2, 3 or 1 respectively. Example: an id found in both tabList
        // and faceIcons becomes type 2. If no list has the id, nothing is posted and
        // selectedEffect keeps its old value.
        if (item.getType() == -1){
            // 在tabList中查找item
            val position = tabList.indexOfFirst { it.id == item.getId() }
            if (position != -1) {
                val tabItem = ClassifyRequest(item.getTabId(), 2,item.getId())
                selectedEffectLiveData.postValue(tabItem)
                selectedEffect = tabItem
                return
            }
            val faceIconPosition = faceIcons.indexOfFirst { it.id == item.getId() }
            if (faceIconPosition != -1) {
                val faceIconItem = ClassifyRequest(item.getTabId(), 3,item.getId())
                selectedEffectLiveData.postValue(faceIconItem)
                selectedEffect = faceIconItem
                return
            }
            // 在specialEffectsResponse中查找item
            val response = specialEffectsResponse
            if (response != null) {
                val specialEffectPosition = response.classifyList.indexOfFirst { it.id == item.getId() }
                if (specialEffectPosition != -1) {
                    val specialEffectItem = ClassifyRequest(item.getTabId(), 1,item.getId())
                    selectedEffectLiveData.postValue(specialEffectItem)
                    selectedEffect = specialEffectItem
                    return
                }
            }
        }else{
            // Any other type is taken as already resolved, and is stored and posted unchanged.
            selectedEffect = item
            selectedEffectLiveData.postValue(item)
        }
    }




    fun setTabPosition(position: Int) {
        this.tabPosition = position
    }



    /**
     * Returns the map itself, not a copy, so callers such as TopBannerConfigCallback change the
     * cache directly.
     */
    fun getTopBannerCache(): HashMap<Int, List<SpecialEffectTopBannerConfig>> {
        return topBannerCache
    }

    fun setTopBannerCache(topBannerCache: HashMap<Int, List<SpecialEffectTopBannerConfig>>) {
        // Replaces the whole cache; later lookups in fetchTopBannerConfigs and writes in
        // TopBannerConfigCallback use the new map.
        this.topBannerCache = topBannerCache
    }
}
