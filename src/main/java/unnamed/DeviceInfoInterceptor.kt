/*
 * OkHttp interceptor that rebuilds each request's URL with phoneSystem and phoneModel query
 * parameters appended, then passes the rewritten request down the chain.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

// 设备信息自动拼接拦截器
class DeviceInfoInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request =  chain.request()
        val httpURL = request.url.newBuilder()
                .addQueryParameter("phoneSystem", "") // 操作系统
                .addQueryParameter("phoneModel", "") // 手机型号
                .build()

        return chain.proceed(request.newBuilder().url(httpURL).build())
    }
}
