/*
 * Debug screen for switching the server type and overriding the device id. On create it fills the
 * views from the current server type, device id and natural-status flag, then wires the buttons.
 * The save buttons write the choice through StorageHelper or UnlockStatusHelper and show a toast.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.ActivityUtils2
import unnamed.StorageHelper
import unnamed.StringDecoder
import unnamed.UnlockStatusHelper
import unnamed.WindowFocusHelper

/**
 * 修改配置信息
 */
class DebugAct : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modify_layout)
        refreshState()
        bindClickListeners()
    }

    private fun refreshState() {
        //当前服务器显示文本
        val curr = when (WindowFocusHelper.getServerType()) {
            0 ->  StringDecoder.decode("")
            1 -> StringDecoder.decode("") 
            2 ->  StringDecoder.decode("") 
            else -> ""
        }
        findViewById<TextView>(R.id.currentServer).text = curr
        //开关状态
        val checkId = when (WindowFocusHelper.getServerType()) {
            0 -> R.id.rbText
            1 -> R.id.rbRelease
            2 -> R.id.rbPre
            else -> R.id.rbText
        }
        findViewById<RadioGroup>(R.id.rgServer).check(checkId)
        //设备id
        findViewById<EditText>(R.id.edtDevicesId).setText(DeviceInformation.getDeviceId())
        // Moves the cursor to the end of the id, and any exception here is ignored so the screen
        // still opens.
        try {
            findViewById<EditText>(R.id.edtDevicesId).setSelection(findViewById<EditText>(R.id.edtDevicesId).text.toString().length)
        }catch (e:Exception){
        }
        //自然量状态
        val debugStatus = StringDecoder.decode(if (UnlockStatusHelper.isNatural()) "" else "")
        val statusText = "${StringDecoder.decode("")}$debugStatus${StringDecoder.decode("")}"
        findViewById<TextView>(R.id.tvNaturalStatus).text = statusText
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvSetServer).setOnClickListener { saveServerSelection() }
        findViewById<TextView>(R.id.tvSetDevicesId).setOnClickListener { saveDevicesId() }
        findViewById<TextView>(R.id.tvSceneDebug).setOnClickListener { ActivityUtils2.openSceneDebug(this) }
    }

    private fun saveServerSelection() {
        // Maps the checked button back to a server type, so rbText or no selection (-1) both give
        // 0.
        val type = when (findViewById<RadioGroup>(R.id.rgServer).checkedRadioButtonId) {
            R.id.rbRelease -> 1
            R.id.rbPre -> 2
            else -> 0
        }
        StorageHelper.getStorage().put(
            StringDecoder.decode(""), type
        )
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }

    private fun saveDevicesId() {
        // Saves whatever text is in the field, empty included, without checks.
        UnlockStatusHelper.setDeviceId(findViewById<EditText>(R.id.edtDevicesId).text.toString())
        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
    }
}
