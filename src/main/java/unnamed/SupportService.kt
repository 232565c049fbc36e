package unnamed

import android.content.Context

/** The customer-service and feedback pages, a service found through ServiceLocator. */
interface SupportService {
    fun customerService(context: Context)
    fun feedback(context: Context)
}
