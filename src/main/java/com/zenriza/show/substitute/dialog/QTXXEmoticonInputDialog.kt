/*
 * A bottom popup with a text field and a done button; tapping done passes the typed text to the
 * callback and then closes the popup.
 */
package com.zenriza.show.substitute.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import com.zenriza.show.R
import com.zenriza.show.databinding.QtxxDialogEmoticonInputBinding
import razerdp.basepopup.BasePopupWindow

/**
 * 表情文字输入弹窗: the text typed is handed to [onInput] when done is tapped, then the dialog closes.
 */
class QTXXEmoticonInputDialog(context: Context, private val onInput: (String) -> Unit) : BasePopupWindow(context) {

    init {
        setContentView(createPopupById(R.layout.qtxx_dialog_emoticon_input))
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(contentView: View) {
        val binding = QtxxDialogEmoticonInputBinding.bind(contentView)
        binding.doneButton.setOnClickListener {
            // The text goes out as typed, even when empty, and the callback runs before the popup
            // is dismissed.
            onInput(binding.editText.text.toString())
            dismiss()
        }
    }

    /**
     * Opens the popup at the bottom gravity set in init.
     */
    fun showDialog() = showPopupWindow()
}
