package unnamed

import android.content.Context

/** Shows this text as a short toast. */
fun String.showTextToast(context: Context) = ToastUtils2.showTextToast(this, context)
