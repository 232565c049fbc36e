/*
 * Builds watermark overlays by inflating a subclass layout when the view is created, then offers
 * shared helpers that fill TextViews from a WaterMarkViewBean. Construction runs initView from
 * init, which inflates layoutId into this view, calls the subclass initViews hook, and then
 * resolves viewContent by contentViewId. Each set helper reads one group of bean fields together
 * with its switch flag, writes the text, and toggles visibility either on the text view or on an
 * optional companion view. findCachedView keeps id lookups in viewCache until clearCache empties
 * it.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import unnamed.StringDecoder

abstract class BaseWaterMarkView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val waterMarkViewBean: WaterMarkViewBean
) : FrameLayout(context, attrs, defStyleAttr) {

    // 布局ID
    abstract val layoutId: Int
    // 内容View ID
    abstract val contentViewId: Int

    // 内容View
    lateinit var viewContent: View

    /**
     * setName may shorten names longer than this many characters.
     */
    private val nameLength = 5
    /**
     * setCity cuts cities longer than this to this many characters.
     */
    private val cityLength = 10

    /**
     * Maps view ids to the views findCachedView has found. clearCache empties it.
     */
    val viewCache = mutableMapOf<Int, View>()

    init {
        initView()
    }

    /**
     * The order matters. The layout must be inflated before initViews looks up its children, and
     * contentViewId is resolved only after that, so it must name a view inside layoutId. This runs
     * during base construction, so subclass property initializers have not run yet when initViews
     * is called.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        initViews()
        viewContent = findViewById(contentViewId)
    }

    abstract fun initViews()

    abstract fun bindData(waterMarkViewBean: WaterMarkViewBean)

    open fun clearCache() {
        viewCache.clear()
    }

    /**
     * Missing ids are never stored, because the non-local return leaves getOrPut before the
     * insert, so a later call repeats the lookup. A found view stays cached until clearCache.
     */
    open fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) {
            findViewById(viewId) ?: return null
        }
    }

    /**
     * With showUnits the text gets a decoded prefix and suffix, and without it only a suffix
     * follows. When an image view is passed, its visibility is toggled instead of the text view's,
     * and the text view keeps whatever visibility it had.
     */
    fun setHeightAndWeight(
        tvHeightText: TextView,
        tvWeightText: TextView,
        waterMarkViewBean: WaterMarkViewBean,
        showUnits: Boolean = true,
        tvHeightImage: View? = null,
        tvWeightImage: View? = null
    ) {
        if (waterMarkViewBean.heightSwitch) {
            val text = waterMarkViewBean.height
            tvHeightText.text = if (showUnits) {
                "${StringDecoder.decode("")}$text${StringDecoder.decode("")}"
            } else {
                "$text${StringDecoder.decode("")}"
            }
            if (tvHeightImage == null) tvHeightText.visibility = View.VISIBLE
            else tvHeightImage.visibility = View.VISIBLE
        } else {
            if (tvHeightImage == null) tvHeightText.visibility = View.GONE
            else tvHeightImage.visibility = View.GONE
        }
        if (waterMarkViewBean.weightSwitch) {
            val text = waterMarkViewBean.weight
            tvWeightText.text = if (showUnits) {
                "${StringDecoder.decode("")}$text${StringDecoder.decode("")}"
            } else {
                "$text${StringDecoder.decode("")}"
            }
            if (tvWeightImage == null) tvWeightText.visibility = View.VISIBLE
            else tvWeightImage.visibility = View.VISIBLE
        } else {
            if (tvWeightImage == null) tvWeightText.visibility = View.GONE
            else tvWeightImage.visibility = View.GONE
        }
    }

    fun setSex(tvBabySex: TextView, waterMarkViewBean: WaterMarkViewBean, tvBabySexImage: View? = null) {
        if (waterMarkViewBean.sexSwitch) {
            tvBabySex.text = "${StringDecoder.decode("")}${waterMarkViewBean.sex}"
            if (tvBabySexImage == null) tvBabySex.visibility = View.VISIBLE
            else tvBabySexImage.visibility = View.VISIBLE
        } else {
            if (tvBabySexImage == null) tvBabySex.visibility = View.GONE
            else tvBabySexImage.visibility = View.GONE
        }
    }

    /**
     * A null or empty age hides the view even when ageSwitch is on. Otherwise ageSwitch decides,
     * and baoText is put in front of the age.
     */
    fun setAge(tvAge: TextView, waterMarkViewBean: WaterMarkViewBean, baoText: String = StringDecoder.decode("")) {
        val watermarkAge = waterMarkViewBean.age
        if (watermarkAge.isNullOrEmpty()) {
            tvAge.visibility = View.GONE
        } else if (waterMarkViewBean.ageSwitch) {
            tvAge.text = "$baoText$watermarkAge"
            tvAge.visibility = View.VISIBLE
        } else {
            tvAge.visibility = View.GONE
        }
    }

    /**
     * Only names longer than nameLength change. For example, a 9-character name becomes its first
     * 5 characters plus a decoded suffix. With resetName it is cut only when the age is also shown
     * (ageSwitch on and age non-empty). With resetName false it is always cut. Visibility is never
     * changed here.
     */
    fun setName(tvName: TextView, waterMarkViewBean: WaterMarkViewBean, resetName: Boolean = true) {
        var textName = waterMarkViewBean.name
        if (textName != null && textName.length > nameLength) {
            if (resetName && waterMarkViewBean.ageSwitch &&
                !waterMarkViewBean.age.isNullOrEmpty()) {
                textName = "${textName.subSequence(0, nameLength)}${StringDecoder.decode("")}"
            } else if (!resetName) {
                textName = "${textName.subSequence(0, nameLength)}${StringDecoder.decode("")}"
            }
        }
        tvName.text = textName
    }

    /**
     * showWeek adds the week after a single space. Otherwise only the date is shown.
     */
    fun setDate(tvDate: TextView, waterMarkViewBean: WaterMarkViewBean, showWeek: Boolean = true) {
        tvDate.text = if (showWeek) {
            "${waterMarkViewBean.date} ${waterMarkViewBean.week}"
        } else {
            waterMarkViewBean.date
        }
    }

    /**
     * The city is hidden, returning before any text is set, when it is null or empty or citySwitch
     * is off. For example, a 14-character city is cut to its first 10 characters plus a decoded
     * suffix, and showUnits then adds a decoded prefix. As with height, a passed cityImage gets
     * the visibility change instead of tvCity.
     */
    fun setCity(tvCity: TextView, waterMarkViewBean: WaterMarkViewBean, showUnits: Boolean = false, cityImage: View? = null) {
        val textCity = waterMarkViewBean.city
        if (textCity == null || textCity.isEmpty() || !waterMarkViewBean.citySwitch) {
            if (cityImage == null) tvCity.visibility = View.GONE
            else cityImage.visibility = View.GONE
            return
        }
        val text = if (textCity.length > cityLength) "${textCity.subSequence(0, cityLength)}${StringDecoder.decode("")}" else textCity
        tvCity.text = if (showUnits) "${StringDecoder.decode("")}$text" else text
        if (cityImage == null) tvCity.visibility = View.VISIBLE
        else cityImage.visibility = View.VISIBLE
    }

    /**
     * Content is shown only when it is non-empty and contentSwitch is on.
     */
    fun setContent(tvContent: TextView, waterMarkViewBean: WaterMarkViewBean) {
        val content = waterMarkViewBean.content
        if (content.isNullOrEmpty() ||!waterMarkViewBean.contentSwitch) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.text = content
            tvContent.visibility = View.VISIBLE
        }
    }
}
