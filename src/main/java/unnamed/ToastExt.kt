package unnamed

import android.content.Context

/** Shows the string resource as a short toast. */
fun Int.showToast(context: Context) = ToastHelper.show(context.getString(this), context)

/** Text checks of the VIP plan lists and feedback: true when the text has characters. */
fun CharSequence?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()
