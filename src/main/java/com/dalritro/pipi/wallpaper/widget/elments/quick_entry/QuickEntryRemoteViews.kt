/*
 * Builds a 4x2 home-screen widget that shows a category name, connects six tap targets to
 * PendingIntents, and draws two material thumbnails into one bitmap. updateViews gets a
 * MaterialWidgetBean from ViewUpdater and stores it in material. It then sets the text and click
 * intents and calls execLayout. execLayout inflates an off-screen layout, loads up to two
 * thumbnails with ImageLoader, and counts finished loads through the shared pendingCount field via
 * checkComplete. When that count reaches zero, the callback turns the off-screen view into a
 * bitmap on imgDes and calls refreshWidget.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.ExtraKeys
import unnamed.ImageLoader
import unnamed.IntentTagger
import unnamed.StringDecoder
import unnamed.ViewUpdater

/**
 * Keeps the last material and the thumbnail counter between updates, and takes its appWidgetId
 * from widgetBean when building request codes.
 */
class QuickEntryRemoteViews @JvmOverloads constructor(
    context: Context,
    widgetBean: WidgetBean
) : BaseRemoteViews(context, widgetBean) {

    override val layoutId get() = baseCells() / 2

    /**
     * The widget reports a grid of 4 columns by 2 rows to BaseRemoteViews.
     */
    override fun getColumns() = 4

    override fun getRows() = 2

    override fun isAnimated() = true

    /**
     * Nothing is held to free here, because the image targets are anonymous objects that are not
     * kept in fields.
     */
    override fun release() {}

    // 素材
    private var material: MaterialWidgetBean? = null

    override fun initRemoteViews() = RemoteViews(context.packageName, R.layout.layout_rv_quick_entry_widget)

    override fun updateViews() {
        ViewUpdater.update(false) { bean ->
            material = bean
            Tag.log(StringDecoder.decode(""))
            // The category name is wrapped in hash signs, so "Nature" is shown as "#Nature#".
            rv.setTextViewText(R.id.tvCategory, "#" + bean.categoryName + "#")
            // 换一批
            rv.setOnClickPendingIntent(
                R.id.tvChange, PendingIntent.getBroadcast(
                    context,
                    widgetBean.appWidgetId * 10 + 1003,
                    Intent(StringDecoder.decode("")).apply {
                        // Setting both package and class makes the broadcast explicit, so only
                        // QuickEntryAppWidget receives it, along with the category name, the 1003
                        // code and the widget id.
                        setPackage(context.packageName)
                        setClass(context, QuickEntryAppWidget::class.java)
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), 1003)
                        putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
                        putExtra(StringDecoder.decode(""), RequestCodes.codeFive)
                        IntentTagger.tag(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // Request codes are appWidgetId * 10 plus an offset from 1000 to 1005, one per tap
            // target. For widget 7 this gives 1070 to 1075, so the targets differ and nearby
            // widgets never share a code. FLAG_UPDATE_CURRENT replaces the extras of a matching
            // PendingIntent, so each update's category reaches the click.
            rv.setOnClickPendingIntent(
                R.id.llRoot, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1005,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(StringDecoder.decode(""), ExtraKeys.Codes.keyOne)
                        putExtra(StringDecoder.decode(""), material?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), RequestCodes.codeOne)
                        IntentTagger.tag(this)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 更多
            rv.setOnClickPendingIntent(
                R.id.imgTryMore, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1004,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(StringDecoder.decode(""), ExtraKeys.Codes.keyOne)
                        putExtra(StringDecoder.decode(""), material?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), RequestCodes.codeThree)
                        IntentTagger.tag(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            rv.setOnClickPendingIntent(
                R.id.tvMyProduct, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1000,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        // This target sends keyThree and the category name but no category code,
                        // unlike the other launch intents here.
                        putExtra(StringDecoder.decode(""), ExtraKeys.Codes.keyThree)
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), RequestCodes.codeFour)
                        IntentTagger.tag(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 跳转详情
            rv.setOnClickPendingIntent(
                R.id.imgPreView1, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1001,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(StringDecoder.decode(""), ExtraKeys.Codes.keyTwo)
                        putExtra(
                            EffectsDetailAct.materialIdKey,
                            (try {
                                // get(0) throws on an empty list. The catch turns that into null,
                                // so the material id extra becomes an empty string and the update
                                // goes on.
                                material?.materialList?.get(0)
                            } catch (e: Exception) {
                                null
                            })?.materialId ?: ""
                        )
                        putExtra(StringDecoder.decode(""), material?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), RequestCodes.codeTwo)
                        IntentTagger.tag(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            rv.setOnClickPendingIntent(
                R.id.imgPreView2, PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId * 10 + 1002,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(StringDecoder.decode(""), ExtraKeys.Codes.keyTwo)
                        putExtra(
                            EffectsDetailAct.materialIdKey,
                            (try {
                                // Index 1 needs at least two materials. A shorter list falls back
                                // to an empty material id in the same way as the first preview.
                                material?.materialList?.get(1)
                            } catch (e: Exception) {
                                null
                            })?.materialId ?: ""
                        )
                        putExtra(StringDecoder.decode(""), material?.categoryCode ?: "")
                        putExtra(StringDecoder.decode(""), material?.categoryName ?: "")
                        putExtra(StringDecoder.decode(""), RequestCodes.codeTwo)
                        IntentTagger.tag(this)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            // 更新缩略图
            execLayout(bean) {
                // The whole off-screen view, with any thumbnails already drawn, is flattened into
                // one bitmap for imgDes. refreshWidget then pushes the changed views.
                rv.setImageViewBitmap(
                    R.id.imgDes,
                    ConvertUtils.view2Bitmap(it)
                )
                refreshWidget()
            }
        }
    }

    // 尚未加载完成的图片数
    private var pendingCount = 2
    /**
     * Each finished load calls this once. Only the call that brings the shared counter to exactly
     * zero runs onDone. With two pending loads, the first call leaves 1 and the second triggers
     * the callback.
     */
    private fun checkComplete(onDone: () -> Unit) {
        pendingCount--
        if (pendingCount == 0) onDone()
    }

    private fun execLayout(bean: MaterialWidgetBean, call: (View) -> Unit) {
        try {
            // A null list returns before the counter is reset or any load starts, so this update
            // never reaches the callback and imgDes is left unchanged.
            val materials = bean.materialList ?: return
            // Only two targets are started below, so the count is capped at 2. A list of five
            // materials still waits for just two callbacks.
            pendingCount = materials.size
            if (pendingCount > 2) {
                // pendingCount 最多为2
                pendingCount = 2
            }
            // Inflated with no parent and never attached; it exists only to be drawn into a bitmap
            // once the loads finish.
            val rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_rv_quick_entry_widget_des, null
            )

            ImageLoader.with(context).asBitmap().load(materials[0].thumbUrl).into(object : CustomTarget<Bitmap>() {
                // A cleared load counts down just like a failure or a success, so every outcome of
                // this request moves the counter.
                override fun onLoadCleared(placeholder: Drawable?) = checkComplete {
                    // 回调
                    call(rootView)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) = checkComplete {
                    call(rootView)
                }

                // The bitmap is set before the counter is checked, so if this is the last pending
                // load the image is already in the view when call flattens it.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    rootView.findViewById<ImageView>(R.id.imgPreView1).setImageBitmap(resource)
                    checkComplete {
                        // 回调
                        call(rootView)
                    }
                }
            })
            ImageLoader.with(context).asBitmap().load(materials[1].thumbUrl).into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) = checkComplete {
                    // 回调
                    call(rootView)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) = checkComplete {
                    call(rootView)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Same order as the first slot: draw into imgPreView2, then count down.
                    rootView.findViewById<ImageView>(R.id.imgPreView2).setImageBitmap(resource)
                    checkComplete {
                        // 回调
                        call(rootView)
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown while setting up the loads are only printed and not rethrown, so
            // updateViews returns normally.
            e.printStackTrace()
        }
    }

    /**
     * Values sent as the last extra of each tap target: codeOne for the root, codeTwo for both
     * previews, codeThree for more, codeFour for my product and codeFive for the change broadcast.
     * They are declared var, so other code can change them before intents are built.
     */
    object RequestCodes {
        var codeOne = 1
        var codeTwo = 2
        var codeThree = 3
        var codeFour = 4
        var codeFive = 5
    }
}
