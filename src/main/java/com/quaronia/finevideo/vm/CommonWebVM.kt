/*
 * Holds a web page URL, adds phone parameters when the URL asks for them and reports closing the
 * support dialog.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import unnamed.ApiEndpoints
import unnamed.ChannelInfo
import unnamed.VideoEffectTracker

class CommonWebVM : ViewModel() {
	
	var url: String? = ""
	
	fun appendPhoneParams(sourceUrl: String?): String? {
		// Only URLs that contain needPhead=true get the phone id and product id appended after an
		// ampersand.
		if (sourceUrl?.contains("needPhead=true") == true) {
			return "$sourceUrl&phoneid=${ChannelInfo.getPhoneId()}&realPrdid=1410156"
		}
		return sourceUrl
	}

	fun reportServiceDialog(){
		if(url?.contains(ApiEndpoints.getWebImUrl()) == true){
			VideoEffectTracker.trackEvent("客服弹窗","关闭", null)
		}
	}
}
