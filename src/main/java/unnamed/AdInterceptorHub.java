/*
 * Keeps one shared hub that holds two interceptors in a fixed order, a load monitor and then a
 * reporter. dispatchLayout pushes settings to each one according to its concrete type. intercept
 * asks them in list order and stops at the first positive code. notifyLoad and notifyFailure pass
 * every load result and every failure to all of them. reportIntercept only logs an event and does
 * not touch the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 拦截器中枢
 */
public class AdInterceptorHub {
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built hub.
     */
    public static volatile AdInterceptorHub instance;
    /**
     * List order matters because intercept stops at the first positive code, so the load monitor
     * is always asked before the reporter.
     */
    public ArrayList<AdInterceptor> interceptors = new ArrayList<>();

    public AdInterceptorHub() {
        interceptors.add(new LoadMonitorInterceptor());
        interceptors.add(new ReportInterceptor());
    }

    /**
     * The outer check skips the lock once the hub exists. The inner check stops two threads that
     * both saw null from each building a hub.
     */
    public static AdInterceptorHub getInstance() {
        if (null == instance) {
            synchronized (AdInterceptorHub.class) {
                if (null == instance) {
                    instance = new AdInterceptorHub();
                }
            }
        }
        return instance;
    }

    /**
     * Success and failure counts go to the load monitor, and the pool size and window go to the
     * reporter. Interceptors of any other type get nothing.
     */
    public void dispatchLayout(int successCount, int failCount, int threadPool, List<String> window) {
        for (AdInterceptor interceptor : interceptors) {
            if (interceptor instanceof LoadMonitorInterceptor) {
                ((LoadMonitorInterceptor) interceptor).configure(successCount, failCount);
            } else if (interceptor instanceof ReportInterceptor) {
                ((ReportInterceptor) interceptor).configure(threadPool, window);
            }
        }
    }

    /**
     * A zero or negative result means pass. For example, if the monitor returns 0 and the reporter
     * returns 2, the result is 2. With no blocking interceptor the result is 0.
     */
    public int intercept(String adUnitId, String adSource, String adType, boolean isSupportSkip, boolean isRequestAd) {
        for (AdInterceptor interceptor : interceptors) {
            int result = interceptor.intercept(adUnitId, adSource, adType, isSupportSkip, isRequestAd);
            if (result > 0) {
                return result;
            }
        }
        return 0;
    }

    public void notifyLoad(String adUnitId, String adSource, String adType, int code, String code2) {
        // No short-circuit here: every interceptor hears every load, so an exception from one
        // skips the rest.
        for (AdInterceptor interceptor : interceptors) {
            interceptor.onLoad(adUnitId, adSource, adType, code, code2);
        }
    }

    public void notifyFailure(String adUnitId, String adSource, String errorMsg) {
        for (AdInterceptor interceptor : interceptors) {
            interceptor.onFailure(adUnitId, adSource, errorMsg);
        }
    }

    public void reportIntercept(String adUnitId, String rawName) {
        // The ad unit id becomes part of the event name, so id "123" logs under
        // "ygsdk_AD_LOADER_INTERCEPT_123".
        EventLogger.log("ygsdk_AD_LOADER_INTERCEPT_" + adUnitId, rawName);
    }
}
