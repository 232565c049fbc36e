/*
 * Nine builder methods turn named or positional arguments into a read-only map and drop every null
 * value. The caller then passes that map, with an event name, to track or one of its four aliases,
 * which formats it into a single Tag.log line. The vararg senders skip the map step and log their
 * raw values as a list. No state is kept between calls, so builders and senders can be called in
 * any order and each call stands alone.
 */
package unnamed

import com.brimelor.wallpaper.base.constants.Tag

/**
 * The app's analytics. The builders gather an event's properties under the names the callers give them
 * (unnamed ones as arg1, arg2...); the senders hand an event to the analytics SDK, which is not in this build,
 * so an event only makes a log line.
 */
object EventTracker {

    /**
     * The line is filled by the map's own toString, so builder output keeps its declared parameter
     * order. For example, track("share", buildEventParams("home", 3)) logs event share {arg1=home,
     * arg2=3}, and an empty map logs as {}.
     */
    fun track(eventName: String, event: Map<String, Any?>) {
        Tag.log("event $eventName $event")
    }

    /**
     * report, event, send and reportEvent only forward to track, so the logged line is the same
     * whichever name a caller uses.
     */
    fun report(eventName: String, event: Map<String, Any?>) = track(eventName, event)

    fun event(eventName: String, event: Map<String, Any?>) = track(eventName, event)

    fun send(eventName: String, event: Map<String, Any?>) = track(eventName, event)

    fun reportEvent(eventName: String, event: Map<String, Any?>) = track(eventName, event)

    /**
     * The vararg array is passed on as it is, with no spread. For example, trackEvent("open",
     * "home", 2) logs event open [home, 2], and a call with no values logs [] for the list part.
     */
    fun trackEvent(eventName: String, vararg values: Any?) = trackValues(eventName, values)

    fun trackEventDetail(eventName: String, vararg values: Any?) = trackValues(eventName, values)

    fun trackClick(eventName: String, vararg values: Any?) = trackValues(eventName, values)

    /**
     * Here the event name is Any?, so a non-string name or null goes through string templating. A
     * null name logs as event null followed by the values.
     */
    fun trackPageShow(eventName: Any?, vararg values: Any?) = trackValues(eventName, values)

    fun trackVipPageClick(eventName: Any?, vararg values: Any?) = trackValues(eventName, values)

    /**
     * toList() is what makes the elements readable, because an array placed in a string template
     * prints its type and hash instead of its contents. Null values stay in the list as null,
     * unlike in the builders, which drop them.
     */
    private fun trackValues(eventName: Any?, values: Array<out Any?>) {
        Tag.log("event $eventName ${values.toList()}")
    }

    /**
     * A pair is kept only when its value is non-null, so 0, false and empty collections stay.
     * toMap then keeps the pairs in the order listed here, not the order in which the caller named
     * them, and if two pairs shared a key the later one would win. For example, ("a" to 1, "b" to
     * null, "c" to false) gives {a=1, c=false}. When nothing is left, the result is an empty map.
     */
    private fun props(vararg pairs: Pair<String, Any?>): Map<String, Any?> =
        pairs.filter { it.second != null }.toMap()

    fun buildEvent(
        arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null,
        arg6: Any? = null, arg7: Any? = null, arg8: Any? = null, arg9: Any? = null, arg10: Any? = null,
        arg11: Any? = null, arg12: Any? = null, arg13: Any? = null, arg14: Any? = null, arg15: Any? = null,
        arg16: Any? = null, arg17: Any? = null, eventName: Any? = null, moduleTitle: Any? = null,
        buttonTitle: Any? = null, pageName: Any? = null, pageTitle: Any? = null, viplevel: Any? = null,
        activityEnter: Any? = null, faceplusCategoryName: Any? = null, unlockType: Any? = null,
        taketime: Any? = null, otherparams1: Any? = null, face_category: Any? = null, albmname: Any? = null,
        resource: Any? = null, alalpahdpi: Any? = null, action: Any? = null, module: Any? = null,
        category: Any? = null, sceneId: Any? = null, elementany: Any? = null, name: Any? = null,
        label: Any? = null, position: Any? = null, topTabName: Any? = null, gender: Any? = null,
        videoNo: Any? = null, scene: Any? = null, faceTempType: Any? = null, videoType: Any? = null,
        userState: Any? = null, eventId: Any? = null, eventCode: Any? = null, currentPage: Any? = null,
        eventDesc: Any? = null, key: Any? = null, fKey: Any? = null, fVal: Any? = null, sKey: Any? = null,
        sVal: Any? = null, tKey: Any? = null, tVal: Any? = null, currentPageTag: Any? = null, page: Any? = null,
        element: Any? = null, style: Any? = null, sex: Any? = null, hairModelId: Any? = null,
        faceName: Any? = null, unLockTony: Any? = null, fromPage: Any? = null, pageId: Any? = null,
        event: Any? = null, pkg: Any? = null, vipState: Any? = null, userId: Any? = null, source: Any? = null,
        styleId: Any? = null, event_region: Any? = null, time: Any? = null, actionName: Any? = null,
        state: Any? = null, execId: Any? = null, sceneDesc: Any? = null, extName: Any? = null,
        payType: Any? = null, shopName: Any? = null
    ) = props(
        "arg1" to arg1, "arg2" to arg2, "arg3" to arg3, "arg4" to arg4, "arg5" to arg5, "arg6" to arg6,
        "arg7" to arg7, "arg8" to arg8, "arg9" to arg9, "arg10" to arg10, "arg11" to arg11, "arg12" to arg12,
        "arg13" to arg13, "arg14" to arg14, "arg15" to arg15, "arg16" to arg16, "arg17" to arg17,
        "eventName" to eventName, "moduleTitle" to moduleTitle, "buttonTitle" to buttonTitle,
        "pageName" to pageName, "pageTitle" to pageTitle, "viplevel" to viplevel, "activityEnter" to activityEnter,
        "faceplusCategoryName" to faceplusCategoryName, "unlockType" to unlockType, "taketime" to taketime,
        "otherparams1" to otherparams1, "face_category" to face_category, "albmname" to albmname,
        "resource" to resource, "alalpahdpi" to alalpahdpi, "action" to action, "module" to module,
        "category" to category, "sceneId" to sceneId, "elementany" to elementany, "name" to name, "label" to label,
        "position" to position, "topTabName" to topTabName, "gender" to gender, "videoNo" to videoNo,
        "scene" to scene, "faceTempType" to faceTempType, "videoType" to videoType, "userState" to userState,
        "eventId" to eventId, "eventCode" to eventCode, "currentPage" to currentPage, "eventDesc" to eventDesc,
        "key" to key, "fKey" to fKey, "fVal" to fVal, "sKey" to sKey, "sVal" to sVal, "tKey" to tKey,
        "tVal" to tVal, "currentPageTag" to currentPageTag, "page" to page, "element" to element, "style" to style,
        "sex" to sex, "hairModelId" to hairModelId, "faceName" to faceName, "unLockTony" to unLockTony,
        "fromPage" to fromPage, "pageId" to pageId, "event" to event, "pkg" to pkg, "vipState" to vipState,
        "userId" to userId, "source" to source, "styleId" to styleId, "event_region" to event_region,
        "time" to time, "actionName" to actionName, "state" to state, "execId" to execId, "sceneDesc" to sceneDesc,
        "extName" to extName, "payType" to payType, "shopName" to shopName
    )

    /**
     * Follows the same rule as buildEvent over a separate key set. Look-alike keys such as pageId
     * and page_id, or execId and exec_id, are different map entries, so the name a caller picks
     * decides the key that is logged. For example, buildParams(page_id = 5) gives {page_id=5},
     * with no pageId entry.
     */
    fun buildParams(
        arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null,
        arg6: Any? = null, arg7: Any? = null, arg8: Any? = null, arg9: Any? = null, series_name: Any? = null,
        project_id: Any? = null, series_id: Any? = null, scene: Any? = null, page_id: Any? = null,
        eventName: Any? = null, pageName: Any? = null, location: Any? = null, materialId: Any? = null,
        pageFrom: Any? = null, extra3: Any? = null, categoryNam: Any? = null, section: Any? = null,
        materialNum: Any? = null, limitType: Any? = null, material: Any? = null, eventCode: Any? = null,
        type: Any? = null, trackType: Any? = null, text: Any? = null, from: Any? = null,
        functionScene: Any? = null, extra: Any? = null, operateText: Any? = null, activityEnter: Any? = null,
        content: Any? = null, materialName: Any? = null, userLevel: Any? = null, duration: Any? = null,
        videoName: Any? = null, action: Any? = null, fromSource: Any? = null, eventData: Any? = null,
        faceType: Any? = null, actionType: Any? = null, event: Any? = null, gender: Any? = null,
        wallpaperPos: Any? = null, adId: Any? = null, source: Any? = null, moduleId: Any? = null,
        firstLevel: Any? = null, pageId: Any? = null, subTitle: Any? = null, processId: Any? = null,
        otherParams: Any? = null, page: Any? = null, module: Any? = null, style: Any? = null, isVip: Any? = null,
        enter_type: Any? = null, pageSource: Any? = null, sex: Any? = null, style_2: Any? = null,
        enterType_2: Any? = null, shareChannel: Any? = null, targetPage: Any? = null, targetName: Any? = null,
        targetValue: Any? = null, sortedTags: Any? = null, 拓展字段: Any? = null, resource_name: Any? = null,
        theme_name: Any? = null, unlock_type: Any? = null, dynamic_config_test_group_id: Any? = null,
        prod_id: Any? = null, append: Any? = null, element_title: Any? = null, scene_type: Any? = null,
        elementName: Any? = null, elementState: Any? = null, extraInfo: Any? = null, sceneId: Any? = null,
        materialNo: Any? = null, materialUnlock: Any? = null, uid: Any? = null, entryPoint: Any? = null,
        eventSource: Any? = null, sourceContent: Any? = null, title: Any? = null, tab: Any? = null,
        unlockDes: Any? = null, phoneId: Any? = null, videoNo: Any? = null, category: Any? = null,
        changeType: Any? = null, userType: Any? = null, execId: Any? = null, goodsName: Any? = null,
        extName: Any? = null, position: Any? = null, state: Any? = null, payType: Any? = null,
        lk_main_trace_id: Any? = null, exec_id: Any? = null, out_trade_id: Any? = null,
        product_link_id: Any? = null, prod_link_domain: Any? = null, product_link_name: Any? = null,
        pay_channel: Any? = null, sceneName: Any? = null, sceneType: Any? = null
    ) = props(
        "arg1" to arg1, "arg2" to arg2, "arg3" to arg3, "arg4" to arg4, "arg5" to arg5, "arg6" to arg6,
        "arg7" to arg7, "arg8" to arg8, "arg9" to arg9, "series_name" to series_name, "project_id" to project_id,
        "series_id" to series_id, "scene" to scene, "page_id" to page_id, "eventName" to eventName,
        "pageName" to pageName, "location" to location, "materialId" to materialId, "pageFrom" to pageFrom,
        "extra3" to extra3, "categoryNam" to categoryNam, "section" to section, "materialNum" to materialNum,
        "limitType" to limitType, "material" to material, "eventCode" to eventCode, "type" to type,
        "trackType" to trackType, "text" to text, "from" to from, "functionScene" to functionScene,
        "extra" to extra, "operateText" to operateText, "activityEnter" to activityEnter, "content" to content,
        "materialName" to materialName, "userLevel" to userLevel, "duration" to duration, "videoName" to videoName,
        "action" to action, "fromSource" to fromSource, "eventData" to eventData, "faceType" to faceType,
        "actionType" to actionType, "event" to event, "gender" to gender, "wallpaperPos" to wallpaperPos,
        "adId" to adId, "source" to source, "moduleId" to moduleId, "firstLevel" to firstLevel, "pageId" to pageId,
        "subTitle" to subTitle, "processId" to processId, "otherParams" to otherParams, "page" to page,
        "module" to module, "style" to style, "isVip" to isVip, "enter_type" to enter_type,
        "pageSource" to pageSource, "sex" to sex, "style_2" to style_2, "enterType_2" to enterType_2,
        "shareChannel" to shareChannel, "targetPage" to targetPage, "targetName" to targetName,
        "targetValue" to targetValue, "sortedTags" to sortedTags, "拓展字段" to 拓展字段, "resource_name" to resource_name,
        "theme_name" to theme_name, "unlock_type" to unlock_type,
        "dynamic_config_test_group_id" to dynamic_config_test_group_id, "prod_id" to prod_id, "append" to append,
        "element_title" to element_title, "scene_type" to scene_type, "elementName" to elementName,
        "elementState" to elementState, "extraInfo" to extraInfo, "sceneId" to sceneId, "materialNo" to materialNo,
        "materialUnlock" to materialUnlock, "uid" to uid, "entryPoint" to entryPoint, "eventSource" to eventSource,
        "sourceContent" to sourceContent, "title" to title, "tab" to tab, "unlockDes" to unlockDes,
        "phoneId" to phoneId, "videoNo" to videoNo, "category" to category, "changeType" to changeType,
        "userType" to userType, "execId" to execId, "goodsName" to goodsName, "extName" to extName,
        "position" to position, "state" to state, "payType" to payType, "lk_main_trace_id" to lk_main_trace_id,
        "exec_id" to exec_id, "out_trade_id" to out_trade_id, "product_link_id" to product_link_id,
        "prod_link_domain" to prod_link_domain, "product_link_name" to product_link_name,
        "pay_channel" to pay_channel, "sceneName" to sceneName, "sceneType" to sceneType
    )

    /**
     * A smaller set for page and source tracing. For example, buildProperties(pageId = 12, arg1 =
     * "x") gives {arg1=x, pageId=12}: arg1 comes first because the order of the pairs, not the
     * order of the call, decides it.
     */
    fun buildProperties(
        arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null,
        pageId: Any? = null, objectType: Any? = null, originPageId: Any? = null, originObjectType: Any? = null,
        sourcePageId: Any? = null, originObjectId: Any? = null, clickEvent: Any? = null, locType: Any? = null,
        sourceClickEvent: Any? = null, algExpName: Any? = null, nicePayType: Any? = null,
        sourcePageCode: Any? = null, userType: Any? = null, materialId: Any? = null, sceneName: Any? = null,
        actionName: Any? = null
    ) = props(
        "arg1" to arg1, "arg2" to arg2, "arg3" to arg3, "arg4" to arg4, "arg5" to arg5, "pageId" to pageId,
        "objectType" to objectType, "originPageId" to originPageId, "originObjectType" to originObjectType,
        "sourcePageId" to sourcePageId, "originObjectId" to originObjectId, "clickEvent" to clickEvent,
        "locType" to locType, "sourceClickEvent" to sourceClickEvent, "algExpName" to algExpName,
        "nicePayType" to nicePayType, "sourcePageCode" to sourcePageCode, "userType" to userType,
        "materialId" to materialId, "sceneName" to sceneName, "actionName" to actionName
    )

    /**
     * Only null is dropped, so a false flag stays. For example, buildEventData(styleId = 7, isFree
     * = false, gender = null) gives {isFree=false, styleId=7}.
     */
    fun buildEventData(
        arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, arg5: Any? = null,
        arg6: Any? = null, eventType: Any? = null, eventValue: Any? = null, eventValue2: Any? = null,
        eventValue3: Any? = null, styleName: Any? = null, isFree: Any? = null, userId: Any? = null,
        styleId: Any? = null, fromPageInfo: Any? = null, behavior: Any? = null, feature: Any? = null,
        gender: Any? = null, ageId: Any? = null, shareArea: Any? = null
    ) = props(
        "arg1" to arg1, "arg2" to arg2, "arg3" to arg3, "arg4" to arg4, "arg5" to arg5, "arg6" to arg6,
        "eventType" to eventType, "eventValue" to eventValue, "eventValue2" to eventValue2,
        "eventValue3" to eventValue3, "styleName" to styleName, "isFree" to isFree, "userId" to userId,
        "styleId" to styleId, "fromPageInfo" to fromPageInfo, "behavior" to behavior, "feature" to feature,
        "gender" to gender, "ageId" to ageId, "shareArea" to shareArea
    )

    /**
     * There are only four positional slots, and a skipped slot keeps its number. For example,
     * buildEventParams(null, "b") gives {arg2=b}, not {arg1=b}.
     */
    fun buildEventParams(
        arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null
    ) = props(
        "arg1" to arg1, "arg2" to arg2, "arg3" to arg3, "arg4" to arg4
    )

    /**
     * Returns the map only, with nothing logged until it is passed to track. For example,
     * createEvent("a", eventName = "tap") gives {arg1=a, eventName=tap}.
     */
    fun createEvent(
        arg1: Any? = null, arg2: Any? = null, arg3: Any? = null, arg4: Any? = null, eventName: Any? = null,
        actionType: Any? = null, actionValue: Any? = null, abcodeGroup: Any? = null
    ) = props(
        "arg1" to arg1, "arg2" to arg2, "arg3" to arg3, "arg4" to arg4, "eventName" to eventName,
        "actionType" to actionType, "actionValue" to actionValue, "abcodeGroup" to abcodeGroup
    )

    /**
     * There are no arg slots here, so a positional call fills operName first, then entranceName.
     * For example, createParams("share", "banner") gives {operName=share, entranceName=banner}.
     */
    fun createParams(
        operName: Any? = null, entranceName: Any? = null, positionName: Any? = null, locationName: Any? = null,
        userType: Any? = null, pageName: Any? = null, sex: Any? = null
    ) = props(
        "operName" to operName, "entranceName" to entranceName, "positionName" to positionName,
        "locationName" to locationName, "userType" to userType, "pageName" to pageName, "sex" to sex
    )

    /**
     * Builds a fresh map from its own arguments on each call. The parameter written in backticks
     * is stored under the plain key object. For example, copy("x", scene = 3, reason = null) gives
     * {arg1=x, scene=3}.
     */
    fun copy(
        arg1: Any? = null, scene: Any? = null, scene_no: Any? = null, module: Any? = null, type: Any? = null,
        path: Any? = null, reason: Any? = null, template_id: Any? = null, real_scene: Any? = null,
        material: Any? = null, pageName: Any? = null, source: Any? = null, eventCode: Any? = null,
        content: Any? = null, extra: Any? = null, product: Any? = null, activityEnter: Any? = null,
        functionSceneName: Any? = null, objectId: Any? = null, pageId: Any? = null, functionScene: Any? = null,
        cuid: Any? = null, `object`: Any? = null, page_source: Any? = null, userState: Any? = null,
        priceId: Any? = null, goodsId: Any? = null, btnName: Any? = null, payWay: Any? = null,
        goodsName: Any? = null, payResult: Any? = null
    ) = props(
        "arg1" to arg1, "scene" to scene, "scene_no" to scene_no, "module" to module, "type" to type,
        "path" to path, "reason" to reason, "template_id" to template_id, "real_scene" to real_scene,
        "material" to material, "pageName" to pageName, "source" to source, "eventCode" to eventCode,
        "content" to content, "extra" to extra, "product" to product, "activityEnter" to activityEnter,
        "functionSceneName" to functionSceneName, "objectId" to objectId, "pageId" to pageId,
        "functionScene" to functionScene, "cuid" to cuid, "object" to `object`, "page_source" to page_source,
        "userState" to userState, "priceId" to priceId, "goodsId" to goodsId, "btnName" to btnName,
        "payWay" to payWay, "goodsName" to goodsName, "payResult" to payResult
    )

    /**
     * The keys keep their m prefix. For example, trackByMode(mAction = "click", mIsUnlock = true)
     * gives {mAction=click, mIsUnlock=true}. Like the other builders, it returns the map and logs
     * nothing itself.
     */
    fun trackByMode(
        mBusinessName: Any? = null, mAction: Any? = null, mScreenName: Any? = null, mFunctionName: Any? = null,
        mTemplateId: Any? = null, mMaterialName: Any? = null, mIsUnlock: Any? = null, mExtra: Any? = null,
        mLabel: Any? = null, mSource: Any? = null
    ) = props(
        "mBusinessName" to mBusinessName, "mAction" to mAction, "mScreenName" to mScreenName,
        "mFunctionName" to mFunctionName, "mTemplateId" to mTemplateId, "mMaterialName" to mMaterialName,
        "mIsUnlock" to mIsUnlock, "mExtra" to mExtra, "mLabel" to mLabel, "mSource" to mSource
    )
}
