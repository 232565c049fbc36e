/*
 * Lets the user turn a photo younger or older. A horizontal list holds the original photo and four
 * target ages. Picking an age shows its stored result, submits it, or first asks for an ad or VIP
 * unlock. A submission uploads the photo, posts its path with the age and direction to the server,
 * and hands the parsed reply to a task callback. Results are kept on the list items, so the
 * preview and the save button follow the selected item.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import org.json.JSONObject
import unnamed.AdLoadingDialog
import unnamed.ImageLoader
import unnamed.MediaSaveListener
import unnamed.MediaSaver
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.TaskCallback
import unnamed.UploadCallback
import unnamed.UserManager
import unnamed.VipDialogHelper
import unnamed.postToServer

/**
 * 年龄变换执行页：用户的照片和一排目标年龄；选中年龄（按其 vipStatus 以广告或 VIP 解锁）后把照片交给服务器变换，
 * 显示并可保存结果图。服务器调用 ageChange {imageUrl, age, type} -> {data: AgeChangeTaskBean}。
 */
class AgeChangeExecAct : BaseActivity() {

    /** 变年轻或变老；[code] 是页面间 intent 携带的值 */
    enum class Type(val code: Int) {
        CHANGE_TO_YOUNG(0),
        CHANGE_TO_OLD(1);

        companion object {
            /**
             * An unknown code falls back to the younger direction.
             */
            fun fromCode(code: Int) = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    companion object {
        private const val EXTRA_MEDIA = "media"
        private const val EXTRA_TYPE = "type"

        fun start(context: Context, media: LocalMedia, type: Type) {
            val intent = Intent(context, AgeChangeExecAct::class.java)
            intent.putExtra(EXTRA_MEDIA, media)
            intent.putExtra(EXTRA_TYPE, type.code)
            context.startActivity(intent)
        }
    }

    /**
     * Read lazily from the intent; when it is missing, selectItem does nothing.
     */
    private val localMedia by lazy { intent.getParcelableExtra<LocalMedia>(EXTRA_MEDIA) }
    private val type by lazy { Type.fromCode(intent.getIntExtra(EXTRA_TYPE, Type.CHANGE_TO_YOUNG.code)) }
    private val scene
        get() = if (type == Type.CHANGE_TO_OLD) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG
    private val listAdapter = AgeChangeAdapterFactory()

    override fun getLayoutId(): Int = R.layout.activity_age_change_exec

    /**
     * Fills the list and previews the original photo at position 0 before any pick.
     */
    override fun initListener() {
        super.initListener()
        findViewById<RecyclerView>(R.id.rvAge).apply {
            layoutManager = LinearLayoutManager(this@AgeChangeExecAct, RecyclerView.HORIZONTAL, false)
            adapter = listAdapter
        }
        listAdapter.setNewInstance(buildAgeList())
        showSelected(0, localMedia?.path)
    }

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ivSave).setOnClickListener { saveResult() }
        listAdapter.setOnItemClickListener { _, _, position -> selectItem(position) }
    }

    /** 原图一项，其后是目标年龄：前两个看广告解锁，其余需 VIP */
    private fun buildAgeList(): MutableList<AgeChangeBean> {
        val icon = if (type == Type.CHANGE_TO_OLD) R.mipmap.img_age_change3 else R.mipmap.img_age_change1
        // Example for older: 50 and 60 are unlocked by ad (vipStatus 0), while 70 and 80 need VIP
        // (vipStatus 1).
        val ages = if (type == Type.CHANGE_TO_OLD) intArrayOf(50, 60, 70, 80) else intArrayOf(5, 10, 15, 20)
        // The original photo entry comes first, with itemType 0 and no age.
        val list = mutableListOf(AgeChangeBean(0, 0, "", itemType = 0))
        ages.forEachIndexed { i, age ->
            list.add(AgeChangeBean(icon, age, age.toString(), vipStatus = if (i < 2) 0 else 1))
        }
        return list
    }

    /** 选中一项：原图或已有结果直接显示，已解锁的提交变换，其余先解锁 */
    fun selectItem(position: Int) {
        val bean = listAdapter.getItem(position)
        val media = localMedia ?: return
        val result = bean.ageChangeTaskBean
        // The order matters: the original and stored results show at no cost, an unlocked item or
        // a VIP user submits, and only after that is an unlock asked for.
        when {
            bean.itemType == 0 -> showSelected(position, media.path)
            result != null -> showSelected(position, result.resultUrl)
            bean.isUnlock || UserManager.isVip() -> submitTask(bean, media)
            // The unlock action for this bean and position is wrapped and passed to the VIP
            // dialog.
            bean.vipStatus == 1 -> VipDialogHelper.showVipDialog(
                this,
                VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, scene, bean),
                AgeChangeExecDisposable(AgeChangeUnlockAction(bean, this, position))
            )
            else -> SpecialEffectsModuleHelper.showUnlockDialog(
                this,
                MakeEffectsExtParams().apply {
                    this.bean = bean
                    this.scene = this@AgeChangeExecAct.scene
                    // The age, as text, identifies the unlocked object.
                    objectId = bean.age.toString()
                },
                object : SpecialEffectsModuleHelper.ActionCallback {
                    // When the ad unlock completes, the same unlock action runs as on the VIP
                    // path.
                    override fun onComplete() = AgeChangeUnlockAction(bean, this@AgeChangeExecAct, position).invoke()
                }
            )
        }
    }

    /** 变换完成：记录使用并显示结果 */
    fun startTask(bean: AgeChangeBean) {
        SpecialEffectsModuleHelper.recordUsage(scene)
        // Uses the bean's current index in the list, not a passed position.
        showSelected(listAdapter.data.indexOf(bean), bean.ageChangeTaskBean?.resultUrl)
    }

    private fun showSelected(position: Int, path: String?) {
        listAdapter.selectedPosition = position
        listAdapter.notifyDataSetChanged()
        // The save button shows only for items that already hold a result.
        findViewById<ImageView>(R.id.ivSave).visibility =
            if (listAdapter.getItem(position).ageChangeTaskBean != null) View.VISIBLE else View.GONE
        // A null path loads an empty string.
        ImageLoader.with(this).load(path ?: "").into(findViewById<ImageView>(R.id.imgPreView))
    }

    /** 上传照片后请求服务器变换到 [bean] 的年龄 */
    private fun submitTask(bean: AgeChangeBean, media: LocalMedia) {
        AdLoadingDialog.show()
        // Upload failures, submit failures and the server's result all go through this callback.
        val callback: TaskCallback = AgeChangeExecCallback(bean, this)
        OssUploader.upload(this, OssParameters().apply {
            // The upload key is the path prefix plus the media's file name, while the bytes come
            // from its cache file.
            ossFilePath = OssUploader.PathConfig.pathPrefix + media.fileName
            contentType = OssUploader.PathConfig.contentType
            path = media.cacheFileName
        }, object : UploadCallback {
            override fun onUploadFailed() = callback.onError(TaskError.OSS_UPLOAD_ERROR)

            override fun onUploadSuccess(ossPath: String) {
                // Example: turning a photo older to age 70 sends age 70 and type 1.
                val params = JSONObject().put("imageUrl", ossPath).put("age", bean.age).put("type", type.code)
                postToServer("ageChange", params) { reply ->
                    val result = reply?.let {
                        // A missing reply, or a field that fails to parse, gives null.
                        runCatching { GsonUtils.fromJson(it.optString(StringDecoder.decode("")), AgeChangeTaskBean::class.java) }.getOrNull()
                    }
                    // A result counts only if its resultUrl is non-empty; otherwise the submission
                    // is reported as failed.
                    if (result != null && result.resultUrl.isNotEmpty()) {
                        callback.onSuccess(result)
                    } else {
                        callback.onError(TaskError.TASK_SUBMIT_FAILED)
                    }
                }
            }
        })
    }

    private fun saveResult() {
        val bean = listAdapter.getItem(listAdapter.selectedPosition)
        // Nothing happens when the selected item has no result, as with the original photo.
        val url = bean.ageChangeTaskBean?.resultUrl ?: return
        // The loading dialog is hidden on both success and failure.
        AdLoadingDialog.show()
        MediaSaver.saveImage(this, url, object : MediaSaveListener {
            override fun onSuccess() {
                AdLoadingDialog.hide()
                SaveSuccessDialog.show(this@AgeChangeExecAct, SaveSuccessEventHelper().apply {
                    // The success dialog's event names how this item was unlocked and its age.
                    unlockScene = bean.unlockType().des
                    ageId = bean.age.toString()
                })
            }

            override fun onFailed(error: MediaSaveError) {
                AdLoadingDialog.hide()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }
}
