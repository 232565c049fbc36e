/*
 * Runs the cartoon conversion screen for one picked image. The image arrives as a LocalMedia
 * intent extra and is shown as the preview. A horizontal list of styles is filled through showList
 * after refreshList. Tapping a style shows a loading dialog and asks the presenter to convert the
 * image. Results come back through updateItem, and errors through onCodeError, which closes the
 * dialog only for code 100. The presenter is attached in initListener and detached in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.act_cartoon_change_execute.*

import unnamed.AdLoadingDialog
import unnamed.CartoonExecView
import unnamed.ImageLoader
import unnamed.StringDecoder

/**
 * 文件描述：卡通化执行页面
 *
 */
class CartoonChangeExecAct : BaseActivity(), CartoonExecView {

    companion object {

        /**
         * 打开卡通
         *
         * @param context
         * @param localMedia 本地媒体文件
         */
        fun start(context: Context, localMedia: LocalMedia) {
            val flag = Intent(context, CartoonChangeExecAct::class.java)
            // The key written here must equal the one localMedia reads back, since both come from
            // the same decode call.
            flag.putExtra(StringDecoder.decode(""), localMedia)
            context.startActivity(flag)
        }
    }

    /**
     * This is read lazily on first use. It is null if the extra is missing, and then the preview
     * fails and item taps are ignored.
     */
    private val localMedia by lazy { intent.getParcelableExtra<LocalMedia>(StringDecoder.decode("")) }
    private val presenter = CartoonChangeExecPresenter()
    private val listAdapter = CartoonListAdapter()

    override fun initListener() {
        super.initListener()
        presenter.attachView(this)
        cartoonList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        cartoonList.adapter = listAdapter
        loadPreview()
    }

    override fun afterInit() {
        super.afterInit()
        presenter.refreshList()
    }

    private fun loadPreview() {
        try {
            // Parsing a null path throws, and the catch below swallows it, leaving the preview
            // unset.
            val parse = Uri.parse(localMedia?.path)
            ImageLoader.getInstance(this).load(parse).into(imgPreView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showList(list: ArrayList<CartoonChangeBean>) {
        listAdapter.setList(list)
    }

    /**
     * When the flag is true, the original image is restored. Otherwise the style's result URL is
     * loaded, or an empty string if it has no result. Either way, the tapped row becomes selected
     * and the whole list redraws.
     */
    override fun updateItem(changeBean: CartoonChangeBean, pos: Int, isUnlock: Boolean) {
        AdLoadingDialog.hide()
        if (isUnlock) {
            loadPreview()
        } else {
            ImageLoader.getInstance(this).load(changeBean.result?.resultUrl ?: "")
                    .into(imgPreView)
        }
        listAdapter.selectedPosition = pos
        listAdapter.notifyDataSetChanged()
    }

    override fun onCodeError(errorType: Int) {
        // Any other error code leaves the loading dialog on screen and shows no message.
        if (errorType == 100) {
            AdLoadingDialog.hide()
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun getLayoutId(): Int = R.layout.act_cartoon_change_execute

    override fun initData() {
        super.initData()
        ivClose.setOnClickListener {
            finish()
        }
        btSave.setOnClickListener {
            presenter.saveResult(this)
        }
        listAdapter.setOnItemClickListener { adapter, view, position ->
            var media = localMedia
            // Without a picked image the tap is ignored before any loading dialog appears.
            if (media == null) return@setOnItemClickListener
            // The dialog shows before the request and is hidden again by updateItem, or by
            // onCodeError for code 100.
            AdLoadingDialog.show()
            presenter.selectCartoon(this, media, position)
        }
    }
}
