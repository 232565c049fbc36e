/*
 * Turns a span of VipActivity's text into a link: it is drawn without an underline in a color
 * parsed from a StringDecoder string, and a tap opens CommonWebActivity with the agreement 8 URL
 * for the current app language, then reports the click to Sensors Data.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ApiEndpoints
import unnamed.AppConfig
import unnamed.StringDecoder

class AutoRenewalAgreementClickSpan(
    val activity: VipActivity
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // super is not called, so ClickableSpan's default link color and underline are replaced by
        // these two settings.
        ds.isUnderlineText = false
        ds.color = Color.parseColor(StringDecoder.decode("", ""))
    }

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        val intent = Intent(activity, CommonWebActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), ApiEndpoints.buildAgreement8Url(AppConfig.getLanguage()))
        activity.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }
}
