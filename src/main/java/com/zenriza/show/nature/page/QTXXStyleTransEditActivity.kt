/*
 * Lets the user apply a style to one chosen picture, view the result and save it. The screen reads
 * the picture file passed in the launching intent and hands it to the view model as a Base64
 * string. It then asks the view model for the list of styles; when the list arrives it fills a
 * horizontal row and selects the requested style unless that style is ORIGIN. Loading state,
 * result images, the selected index, messages and save outcomes all come back from the view
 * model's live data and update the views.
 */
package com.zenriza.show.nature.page

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zenriza.show.databinding.QtxxActivityStyleTransEditBinding
import com.zenriza.show.nature.adapter.QTXXStyleTransEditItemAdapter
import com.zenriza.show.nature.bean.QTXXStyleTransValueEnum
import com.zenriza.show.nature.vm.QTXXStyleTransEditVM
import com.zenriza.show.substitute.styletrans.bean.QTXXStyleTransItemSaveState
import unnamed.ImageLoader
import unnamed.QTXXStyleTransEditImmersionBar
import unnamed.StringDecoder
import unnamed.dp2px
import unnamed.showToast

class QTXXStyleTransEditActivity :
    BaseNatureActivity<QtxxActivityStyleTransEditBinding, QTXXStyleTransEditVM>() {

    /**
     * Holds the intent extra keys and the launcher; the activity needs both a LocalMedia and a
     * style enum in its extras.
     */
    companion object {
        /**
         * 输入给AI编辑的媒体
         */
        @JvmField
        val MEDIA_EXTRA_KEY = StringDecoder.charEncrypt("")

        /**
         * 风格类型
         */
        @JvmField
        val STYLE_TYPE_EXTRA_KEY = StringDecoder.charEncrypt("")

        /**
         * 打开编辑页
         */
        fun start(context: Context, media: LocalMedia, styleType: QTXXStyleTransValueEnum) {
            val intent = Intent(context, QTXXStyleTransEditActivity::class.java)
            intent.putExtra(StringDecoder.charEncrypt(""), media)
            intent.putExtra(StringDecoder.charEncrypt(""), styleType)
            context.startActivity(intent)
        }
    }

    /**
     * The style requested by the caller. It is set from the intent in initView and read when the
     * style list arrives.
     */
    private var styleType: QTXXStyleTransValueEnum? = null

    private var progressAnimator: ObjectAnimator? = null
    private var typeAdapter: QTXXStyleTransEditItemAdapter? = null

    /**
     * Builds the fake progress animation without starting it; setProgressVisible starts and
     * cancels it. The range 0..9900 is divided by 100 with integer division, so the label runs
     * from 0% to 99%: for example, 4950 shows 49%. It never reads 100%, and once the 5-second run
     * ends it stays at 99% until loading ends.
     */
    private fun setupProgressAnimator() {
        val objectAnimator =
            ObjectAnimator.ofInt(binding.loadingProgress, StringDecoder.charEncrypt(""), 0, 9900)
        objectAnimator.addUpdateListener {
            val progress = (it.animatedValue as Int) / 100
            binding.loadingText.text = "$progress%"
        }
        objectAnimator.duration = 5000
        objectAnimator.interpolator = AccelerateDecelerateInterpolator()
        progressAnimator = objectAnimator
    }

    /**
     * Fills the horizontal style row and keeps the adapter so selectedIndexLiveData can move the
     * highlight later.
     */
    private fun setupTypeList(valueList: List<QTXXStyleTransValueEnum>) {
        val recyclerView = binding.styleList
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Gives each item a 10 dp gap on its right.
                outRect.right = 10.dp2px(recyclerView.context)
            }
        })
        val adapter = QTXXStyleTransEditItemAdapter()
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            val curItem = adapter.getItem(position) as QTXXStyleTransValueEnum
            // A click on the style already in effect does nothing, so the same style is not
            // requested twice.
            if (viewModel.isCurrentItem(curItem)) {
                return@setOnItemClickListener
            }
            viewModel.onItemSelected(curItem)
            // The highlight moves right away, without waiting for the view model to confirm the
            // index.
            adapter.setSelectedIndex(position)
        }
        recyclerView.adapter = adapter
        adapter.setNewInstance(valueList.toMutableList())
        typeAdapter = adapter
    }

    override fun initView(savedInstanceState: Bundle?) {
        QTXXStyleTransEditImmersionBar.apply(this@QTXXStyleTransEditActivity)
            .statusBarColor(StringDecoder.charEncrypt(""))
            .statusBarDarkFont(true, 0.2f)
            .transparentNavigationBar()
            .apply()
        binding.backButton.setOnClickListener {
            //退出
            finish()
        }
        // The animator must exist before the loading observer can fire, because setProgressVisible
        // only reaches it through a nullable reference.
        setupProgressAnimator()
        viewModel.loadingLiveData.observe(this@QTXXStyleTransEditActivity) {
            setProgressVisible(it)
        }
        viewModel.messageLiveData.observe(this@QTXXStyleTransEditActivity) {
            it.showToast(this@QTXXStyleTransEditActivity)
        }
        viewModel.resultImageLiveData.observe(this@QTXXStyleTransEditActivity) {
            // The view model returns the result as Base64 with NO_WRAP, the same flag used when
            // the input is encoded. It is decoded back into bytes and loaded as a bitmap.
            ImageLoader.with(this@QTXXStyleTransEditActivity).asBitmap().load(Base64.decode(it, Base64.NO_WRAP))
                .into(binding.exhibitImage)
        }
        viewModel.valueListLiveData.observe(this@QTXXStyleTransEditActivity) {
            setupTypeList(it)
            // Once the list exists, the requested style is selected on the caller's behalf. ORIGIN
            // stops here, so the picture is left as it is.
            styleType?.let { curType ->
                if (curType == QTXXStyleTransValueEnum.ORIGIN) {
                    //原图不需要处理
                    return@observe
                }
                viewModel.onItemSelected(curType)
            }
        }
        viewModel.saveStateLiveData.observe(this@QTXXStyleTransEditActivity) {
            when (it) {
                QTXXStyleTransItemSaveState.SUCCESS -> StringDecoder.charEncrypt("").showToast(this@QTXXStyleTransEditActivity)
                QTXXStyleTransItemSaveState.FAILED -> StringDecoder.charEncrypt("").showToast(this@QTXXStyleTransEditActivity)
                QTXXStyleTransItemSaveState.SAVED -> StringDecoder.charEncrypt("").showToast(this@QTXXStyleTransEditActivity)
                else -> {
                    //无操作
                }
            }
        }
        viewModel.selectedIndexLiveData.observe(this@QTXXStyleTransEditActivity) {
            // A negative index means no selection, and the current highlight is kept.
            if (it < 0) {
                return@observe
            }
            typeAdapter?.setSelectedIndex(it)
        }
        binding.saveButton.setOnClickListener {
            // Saving is refused while a style is still being applied. When the current result does
            // not need saving, only a message is shown.
            if (viewModel.isLoading()) {
                StringDecoder.charEncrypt("").showToast(this@QTXXStyleTransEditActivity)
                return@setOnClickListener
            }
            if (viewModel.needsSave()) {
                StringDecoder.charEncrypt("").showToast(this@QTXXStyleTransEditActivity)
                viewModel.saveCurrentItem()
            } else {
                StringDecoder.charEncrypt("").showToast(this@QTXXStyleTransEditActivity)
            }
        }
        val inputMedia =
            intent.getParcelableExtra<LocalMedia>(MEDIA_EXTRA_KEY)!!
        // styleType is assigned before loadItemValues runs, so the list observer can read it when
        // the list comes back.
        styleType = intent.getSerializableExtra(STYLE_TYPE_EXTRA_KEY) as QTXXStyleTransValueEnum
        val inputBitmapFile = FileUtils.getFileByPath(inputMedia.realPath)
        // The whole file is read into memory and encoded on the calling thread before it is passed
        // to the view model.
        val base64String = Base64.encodeToString(inputBitmapFile.readBytes(), Base64.NO_WRAP)
        viewModel.setOriginPath(base64String)
        viewModel.loadItemValues(intent)
    }

    /**
     * Shows the overlay and runs the progress animation while loading. It cancels the animation
     * and hides the overlay once loading ends.
     */
    private fun setProgressVisible(loadingState: Boolean) {
        if (loadingState) {
            binding.loadingLayout.visibility = View.VISIBLE
            progressAnimator?.start()
        } else if (!loadingState) {
            progressAnimator?.cancel()
            binding.loadingLayout.visibility = View.GONE
        }
    }
}
