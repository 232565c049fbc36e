/*
 * Creates a concrete watermark that inflates water_record, uses llContent as its content view, and
 * holds seven TextViews for date, name, age, height, weight, location and diary. Both
 * construction, through initViews, and bindData pass the bean through setViewData. Lookups go to
 * its own recordViewCache map instead of the base viewCache.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

class RecordWaterView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkViewBean: WaterMarkViewBean
) : BaseWaterMarkView(context, attrs, defStyleAttr, waterMarkViewBean) {

    override val layoutId: Int
        get() = R.layout.water_record
    override val contentViewId: Int
        get() = R.id.llContent

    /**
     * These are assigned only in initViews. Being lateinit, reading one before that throws.
     */
    private lateinit var tvDate: TextView
    private lateinit var tvBabyName: TextView
    private lateinit var tvBabyAge: TextView
    private lateinit var tvBabyHeight: TextView
    private lateinit var tvBabyWeight: TextView
    private lateinit var tvLocation: TextView
    private lateinit var tvDiary: TextView

    /**
     * Property initializers run after the base init block, so this map does not exist yet while
     * initViews runs during construction.
     */
    val recordViewCache = mutableMapOf<Int, View>()

    /**
     * This is called from the base init after water_record is inflated, so every id here must
     * exist in that layout.
     */
    override fun initViews() {
        tvDate = findViewById(R.id.tvDate)
        tvBabyName = findViewById(R.id.tvBabyName)
        tvBabyAge = findViewById(R.id.tvBabyAge)
        tvBabyHeight = findViewById(R.id.tvBabyHeight)
        tvBabyWeight = findViewById(R.id.tvBabyWeight)
        tvLocation = findViewById(R.id.tvLocation)
        tvDiary = findViewById(R.id.tvDiary)
        setViewData(waterMarkViewBean)
    }

    override fun bindData(waterMarkViewBean: WaterMarkViewBean) {
        setViewData(waterMarkViewBean = waterMarkViewBean)
    }

    private fun setViewData(waterMarkViewBean: WaterMarkViewBean) {

    }

    override fun clearCache() {
        recordViewCache.clear()
    }

    /**
     * This follows the base caching rule, with misses left uncached, but stores views in
     * recordViewCache, which is also the only map clearCache empties here.
     */
    override fun findCachedView(viewId: Int): View? {
        return recordViewCache.getOrPut(viewId) {
            findViewById(viewId) ?: return null
        }
    }
}
