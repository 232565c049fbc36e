package unnamed

import android.app.Application
import android.content.Context

/** A vendor push channel: starts its push, binds and unbinds the user's alias, and names its channel type. */
interface PushCallback {
    fun initPush(application: Application?)
    fun bindAlias2(context: Context?, alias: String?): Boolean
    fun unbindAlias(context: Context?, alias: String?): Boolean
    fun getType(): Int
}
