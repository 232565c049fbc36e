/*
 * Shows an ad for a real-time bidding group. It takes the group's current loader, or one from the
 * cache pool, and checks it for expiry and invalidity. A stale loader is replaced by a timeout
 * loader or a cached one. Before the winner goes to a show loader, the group looks for a cached
 * loader with a higher ECPM. Inherited state ties the steps together: the loader held through
 * retainLoader, the timeoutLoaders list read by pollTimeoutLoader, the showing flag, and trace,
 * which records each deleteAdLoader call site. A losing loader goes back to the cache only when
 * isInUse is false.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

/**
 * 实时竞价组
 */
public class BiddingGroup extends AdGroup {

    /**
     * Builds logPrefix from the group name, strategy id and layer; the log lines below put it in
     * front of their text.
     */
    public BiddingGroup(GroupConfig builder) {
        super(builder);
        logPrefix = "广告组[" + groupName + "]，策略ID[" + builder.getStrategyId() + "]," + "分层[" + layer + "]，[竞价ECPM]：";
    }

    @Override
    public void show(final Activity activity, int durationMS) {
        EventLogger.log(logTag, logPrefix + "调用show", logCategory);

        AdLoader adLoader = getCurrentLoader();
        AdLoader newLoader = null;
        if (adLoader == null) {
            // 获取或加载
            AdLoader[] ladLoader = CacheLoaderHelper.queryLoaders(groupName, loaderCallback, null, true, false);
            if (ladLoader.length > 0) {
                adLoader = ladLoader[0];
            }
            if (adLoader != null) {
                // Marks the group as showing and retains the cached loader, so the steps below
                // work on it as the current one.
                showing = true;
                retainLoader(adLoader);
            } else {
                EventLogger.error(logTag, logPrefix + "缓存池无可用广告");
            }
        }

        // Polled before any check, so a live timeout loader is at hand both for the expiry
        // fallback and for the ECPM comparison in the sequential branch.
        AdLoader timeoutLoader = pollTimeoutLoader();

        if (adLoader != null) {
            adLoader.setCallback(this);
        } else {
            EventLogger.log(logTag, logPrefix + "加载失败，回调", logCategory);
            showing = false;
            // With no loader the call fails at once: 509 with a no-fill message when the cache
            // pool reports a fill for this placement, otherwise 500 with a load-timeout message.
            int errCode = 500;
            String errMsg;
            if (getCachePool().hasFill(placementId)) {
                errCode = 509;
                errMsg = "没有广告填充";
            } else {
                errMsg = "广告源加载超时";
            }
            AdError2 error = new AdError2(errCode, errMsg);
            notifyFailure(error);
            return;
        }

        EventLogger.log(logTag, logPrefix + "加载成功，调用AdLoader.show", logCategory);
        boolean isExpired = adLoader.isExpired();
        boolean isUnavailable = LoaderStateChecker.isInvalid(adLoader);
        // The retry check runs only for a loader that is neither expired nor invalid. It takes the
        // source id, the price and whether the loader was never retried; a positive result with
        // isEcpmValid true makes the loader count as expired.
        boolean shouldRetry = !isExpired && !isUnavailable &&
                ExpireChecker.shouldRetry(adLoader.getAdInfo().getSourceId(), adLoader.getPrice(), adLoader.getRetryCount() == 0);
        if (shouldRetry) {
            if (isEcpmValid(adLoader)) {
                isExpired = true;
            }
        }
        if (isExpired || isUnavailable) {
            AdError2 invalidError = buildShowError(adLoader, isExpired, isUnavailable);
            EventLogger.log(logTag, logPrefix + invalidError.getMessage() + "，" + adLoader.getInfo(), logCategory);
            // A live timeout loader wins over a cache lookup; only without one is the stale loader
            // deleted and another loader for its cache key taken from the cache.
            if (timeoutLoader != null) {
                EventLogger.log(logTag, logPrefix + "从超时列表获取Bidding广告成功，" + timeoutLoader.getInfo(), logCategory);
            } else {
                deleteAdLoader(adLoader);
                AdLoader cacheLoader = takeFromCache(adLoader.getCacheKey(), true);
                // Rejects the same instance, so the stale loader is never swapped for itself.
                if (cacheLoader != null && cacheLoader != adLoader) {
                    newLoader = cacheLoader;
                }
                timeoutLoader = newLoader;
                if (newLoader != null) {
                    EventLogger.log(logTag, logPrefix + "重新从缓存获取成功，" + newLoader.getInfo(), logCategory);
                }
            }
            // With a replacement, drops the stale loader, retains the replacement and re-enters
            // show so it passes the same checks again.
            if (timeoutLoader != null) {
                trace.append("call deleteAdLoader in CacheGroup.show() 1; ");
                removeLoader(adLoader, false);
                retainLoader(timeoutLoader);
                show(activity, durationMS);
            } else {
                // 展示失败
                EventLogger.log(logTag, logPrefix + "获取不到缓存的AdLoader返回展示失败", logCategory);
                // With no replacement, marks the stale loader dropped with text of the form
                // code-message taken from invalidError, and the caller gets code 503 with the same
                // message.
                String errorMessage = invalidError.getCode() + "-" + invalidError.getMessage();
                adLoader.markDropped(getCachePool(), errorMessage);
                notifyFailure(new AdError2(503, invalidError.getMessage()));
            }
            return;
        }

        EventLogger.info(logTag, logPrefix + "展示本次[Bidding组]的广告，尝试从缓存池拿更高ecpm的广告 " + adLoader.getInfo());
        AdLoader newAdLoader = adLoader;
        boolean isBiddingAdLoader = BiddingUtils.hasBiddingPrice(adLoader);
        // 取分层里竞价最高的广告
        if (parallelCompare) {
            AdLoader[] res = findHigherCachedPair(adLoader, isBiddingAdLoader);
            newAdLoader = res[0];
            AdLoader originAdLoader = res[1];
            if (newAdLoader != null) {
                // Releases this show's reference before the isInUse check below, so a loader held
                // only here can go back into the cache pool.
                if (adLoader.isInUse()) {
                    adLoader.releaseRef();
                }
                trace.append("call deleteAdLoader in CacheGroup.show() 4; ");
                deleteAdLoader(adLoader);
                retainLoader(newAdLoader);
                if (!adLoader.isInUse()) {
                    addToCache(cacheType, adLoader);
                    getCachePool().flushCache(cacheType);
                }
                // A show-limited loader that lost to a cached one is still reported as a drop.
                if (BiddingUtils.isShowLimited(adLoader)) {
                    StatReporter.reportDrop(adLoader.getPlacement(), 1);
                }
                EventLogger.info(logTag, logPrefix + "检测到缓存池的广告，ecpm: " + newAdLoader.getEcpm() + " 比当前广告ecpm: " + adLoader.getEcpm() + " 高，优先展示缓存的广告");
            } else {
                // Show-limited with nothing better cached: fails with -500, and either returns the
                // loader to the cache or releases its extra reference, depending on isInUse.
                if (BiddingUtils.isShowLimited(adLoader)) {
                    // 如果本次广告需要被控制不展示，但是缓存池又没有高价，则回调失败
                    EventLogger.warn(logTag, logPrefix + "竟价组 触发展示限制行为，又没找到可用的缓存，回调为失败");
                    showing = false;
                    StatReporter.reportDrop(adLoader.getPlacement(), 1);
                    // 修正引用计数
                    if (!adLoader.isInUse()) {
                        addToCache(cacheType, adLoader);
                        getCachePool().flushCache(cacheType);
                    } else {
                        EventLogger.info(logTag, logPrefix + "修正引用计数，减一");
                        adLoader.releaseRef();
                    }
                    if (showCallback != null) {
                        showCallback.onError(new AdError2(-500, "竟价组 触发展示限制行为，又没找到可用的缓存，回调为失败"));
                    }
                    return;
                } else {
                    EventLogger.info(logTag, logPrefix + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
                    newAdLoader = adLoader;
                }
            }
            // If the callback refuses the chosen loader, LoaderSwapper gets the chosen, current
            // and origin loaders; canShow is asked again below before showing.
            if (loaderCallback != null && !loaderCallback.canShow(null, newAdLoader)) {
                LoaderSwapper.swap(newAdLoader, adLoader, originAdLoader);
            }
        } else {
            // Sequential mode first switches to the timeout loader when compareEcpmOrder is
            // negative, then searches the cache against whichever loader won.
            if (compareEcpmOrder(adLoader, timeoutLoader) < 0) {
                trace.append("call deleteAdLoader in CacheGroup.show() 2; ");
                deleteAdLoader(adLoader);
                retainLoader(timeoutLoader);
                adLoader = timeoutLoader;
            }
            newAdLoader = findHigherCached(adLoader, isBiddingAdLoader);
            if (newAdLoader != null) {
                trace.append("call deleteAdLoader in CacheGroup.show() 3; ");
                deleteAdLoader(adLoader);
                retainLoader(newAdLoader);
                if (!adLoader.isInUse()) {
                    addToCache(cacheType, adLoader);
                    getCachePool().flushCache(cacheType);
                }
                EventLogger.info(logTag, logPrefix + "检测到缓存池的广告，ecpm: " + newAdLoader.getEcpm() + " 比当前广告ecpm: " + adLoader.getEcpm() + " 高，优先展示缓存的广告");
            } else {
                if (BiddingUtils.isShowLimited(adLoader)) {
                    // 如果本次广告需要被控制不展示，但是缓存池又没有高价，则回调失败
                    EventLogger.warn(logTag, logPrefix + "竟价组 触发展示限制行为，又没找到可用的缓存，回调为失败");
                    showing = false;
                    StatReporter.reportDrop(adLoader.getPlacement(), 1);
                    // 修正引用计数
                    if (!adLoader.isInUse()) {
                        addToCache(cacheType, adLoader);
                        getCachePool().flushCache(cacheType);
                    } else {
                        EventLogger.info(logTag, logPrefix + "修正引用计数，减一");
                        adLoader.releaseRef();
                    }
                    if (showCallback != null) {
                        showCallback.onError(new AdError2(-500, "竟价组 触发展示限制行为，又没找到可用的缓存，回调为失败"));
                    }
                    return;
                } else {
                    newAdLoader = adLoader;
                    EventLogger.info(logTag, logPrefix + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
                }
            }
        }

        // Shows only when no callback is set or it accepts the loader. The show loader gets this
        // group as its callback so ad events come back here; a refusal goes to showNotFound.
        if (loaderCallback == null || loaderCallback.canShow(null, newAdLoader)) {
            AdLoader showLoader = newAdLoader.createShowLoader(adConfig, getCachePool(), requestInfo, placementId, showCallback);
            showLoader.setCallback(this);
            showLoader.showAd(activity, durationMS);
        } else {
            showNotFound(newAdLoader);
        }
    }

    /**
     * Settles a bidding comparison. The compared loader leaves its own group and goes back to the
     * cache if unused. The given loader, if unused, is deleted, cached and then retained by this
     * group, in that order.
     */
    @Override
    public void compareEcpm(AdLoader adLoader, AdLoader compareLoader) {
        if (compareLoader != null) {
            if (compareLoader.getGroup() != null) {
                trace.append("call deleteAdLoader in BiddingGroup.biddingEcpmMoreThanTheCompare() 1; ");
                compareLoader.getGroup().deleteAdLoader(compareLoader);
            }

            if (!compareLoader.isInUse()) {
                addToCache(cacheType, compareLoader);
            }
        }
        if (!adLoader.isInUse()) {
            trace.append("call deleteAdLoader in BiddingGroup.biddingEcpmMoreThanTheCompare() 2; ");
            deleteAdLoader(adLoader);
            addToCache(cacheType, adLoader);
            retainLoader(adLoader);
        }
    }

    /**
     * Ready unless the current loader is both flagged (in use, shown or cache key) and stale
     * (expired or invalid). A stale one is swapped for a loader peeked from the cache by its key,
     * and the check repeats. With no loader or no replacement, the result is false.
     */
    @Override
    public boolean isReady() {
        AdLoader adLoader = getCurrentLoader();
        if (adLoader != null) {
            if ((adLoader.isInUse() || adLoader.isShown() || adLoader.getCacheKey()) &&
                    (adLoader.isExpired() || LoaderStateChecker.isInvalid(adLoader))) {
                AdLoader newLoader = peekFromCache(adLoader.getCacheKey());
                if (newLoader != null) {
                    EventLogger.log(logTag, logPrefix + "重新从缓存获取成功，" + newLoader.getInfo(), logCategory);
                    trace.append("call deleteAdLoader in BiddingGroup.isReady(); ");
                    deleteAdLoader(adLoader);
                    retainLoader(newLoader);
                    return isReady();
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first live timeout loader without removing it, and drops expired or invalid ones
     * from the list on the way; a null or empty list, or any exception while iterating, gives
     * null.
     */
    public final AdLoader pollTimeoutLoader() {
        if (timeoutLoaders == null || timeoutLoaders.size() == 0) {
            return null;
        }
        try {
            Iterator iterator = timeoutLoaders.iterator();
            while (iterator.hasNext()) {
                AdLoader loader = (AdLoader) iterator.next();
                if (loader.isExpired() || LoaderStateChecker.isInvalid(loader)) {
                    iterator.remove();
                } else {
                    return loader;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

}
