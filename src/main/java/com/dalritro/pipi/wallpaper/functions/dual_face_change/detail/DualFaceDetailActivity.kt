/*
 * Shows a vertically paged list of materials handed over in the launching intent and reports
 * tracking events as the user views, scrolls, picks and leaves. launch puts a MaterialListBean
 * under KEY, initData reads it back, fills the list and jumps to its saved position, and
 * initListView sets up the rows, the snapping and the scroll reporting. Every event goes through
 * reportEvent, which adds the current category, the device code and the dual-face image scene to
 * the parameters.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import unnamed.EventTracker
import unnamed.ImageLoadUtils
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

class DualFaceDetailActivity : BaseNatureActivity<ActivityDualFaceDetailBinding, DualFaceDetailVM>() {

    private fun initListView() {
        // Each row is bound to a MaterialBean from the models set in initData.
        binding.recyclerView.linear(RecyclerView.VERTICAL).setup {
            addType<MaterialBean>(R.layout.item_dual_face_detail)
            // Here getModel gives the MaterialBean of the tapped row, which the selecting dialog
            // then receives with this activity as its host.
            onClick(R.id.tv_btn_set) {
                reportEvent(StringDecoder.decode(""), page_name = StringDecoder.decode(""))
                DualFaceSelectingDialog.show(
                    this@DualFaceDetailActivity,
                    getModel()
                )
            }
            onBind {
                val data = getModel<MaterialBean>()
                val bind =
                    ItemDualFaceDetailBinding.bind(itemView)
                // Uses the thumbnail URL, or the video URL when no thumbnail is set, and an empty
                // string when both are null.
                ImageLoadUtils.loadUrl(bind.ivThumb, data.thumbUrl ?: data.videoUrl ?: "", 0)
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports once per settled scroll, not for each dragging or settling state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportEvent("", page_name = StringDecoder.decode(""))
                }
            }
        })
        // Snapping makes the vertical list act as a pager that rests on one item at a time.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
    }

    private fun reportEvent(
        position: String,
        resource: String = StringDecoder.decode(""),
        page_name: String = StringDecoder.decode(""),
        module_position: String = "",
        module_name: String = "",
        action: String = ""
    ){
        // Falls back to an empty category name when the shared current list, its category or the
        // name is null.
        val cateName = EffectsDetailAct.currentMaterialList()?.category?.categoryName.orEmpty()
        EventTracker.reportEvent(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                resource,
                position,
                page_name,
                cateName,
                module_position,
                UserManager.getDevice().code,
                module_name,
                SceneHelper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                action = action,
                scene_type = SceneHelper.getSceneCode(FunctionScene.DUAL_FACE_IMG)
            )
        )
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.btnBack.setOnClickListener {
            // Routing the back button through onBackPressed means both the button and the system
            // back path send the leave event.
            onBackPressed()
        }
        // 上报
        reportEvent("", page_name = StringDecoder.decode(""))
        initListView()
    }

    //埋点
    override fun onBackPressed() {
        super.onBackPressed()
        // Reports after the default back handling has run.
        reportEvent(StringDecoder.decode(""), page_name = StringDecoder.decode(""))
    }

    override fun initData() {
        // A missing extra gives null, so the list stays empty and no scroll happens.
        val list = intent.getSerializableExtra(KEY) as MaterialListBean?
        list?.let {
            // Expects the adapter from initListView's setup to exist before models are assigned.
            binding.recyclerView.models = it.dataList
            // Starts on the item at the list's own pos instead of the top.
            binding.recyclerView.scrollToPosition(it.pos)
        }
    }

    companion object {
        /**
         * The same key is used to write the extra in launch and to read it in initData.
         */
        private val KEY = StringDecoder.decode("")

        fun launch(
            context: Context,
            list: MaterialListBean,
            intentParams: EffectsDetailAct.Params
        ) {
            val intent = Intent(context, DualFaceDetailActivity::class.java)
            intent.putExtra(KEY, list)
            context.startActivity(intent)
        }
    }

}
