/*
 * Text view whose click always opens a link built from decoded strings.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import unnamed.StringDecoder

class CaseNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    androidx.appcompat.widget.AppCompatTextView(context, attrs) {
    init {
        // Passing null still installs the link-opening handler, because the override below ignores
        // its argument.
        setOnClickListener(null)
    }

    private fun openUrl() {
        // The intent's action and data URI both come from StringDecoder, and the intent is started
        // with the view's own context.
        val uri = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), uri)
        context.startActivity(intent)
    }

    // Any listener passed in is ignored; a click always opens the fixed link
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener {
            openUrl()
        }
    }

}
