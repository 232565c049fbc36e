/*
 * Draws a prize wheel from a config's lottery entries and spins it with an animator toward a
 * sector of the type the config marks as the win. Each draw sorts the entries by position and
 * splits the circle into equal sectors, with the first centred at 12 o'clock. Each sector gets an
 * alternating fill, its name centred along the sector's chord and a rotated icon, and the angle
 * range of each reward type is recorded. startSpin reads those recorded ranges and the sector
 * angle, so it can only aim at a sector after at least one draw with the current config; before
 * that the win angle is 0. The animator's listener tracks whether a run is active and reports
 * start and finish unless the spin was started with spinning set to true.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelLotteryResponse
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelNextRewardConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random

import unnamed.PairFactory
import unnamed.StringDecoder
import unnamed.intDpToPxFloat

/**
 * 转盘内盘：绘制奖励扇区的文字与图标，并执行转动动画
 */
class AdFocusedUserWheelInnerPanView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Half of the configured diameter. The wheel is drawn in a 2*radius square at the view's
     * top-left corner, whatever the view's measured size.
     */
    private val radius = resources.getDimension(R.dimen.ad_focused_user_wheel_inner_pan_diameter)/2

    /**
     * Called from the animator's start and end, and skipped when startSpin was called with
     * spinning set to true.
     */
    interface WheelListener {
        fun onSpinStarted()

        fun onSpinFinished()
    }

    private var config: AdFocusedUserActivityWheelConfig? = null

    var wheelListener: WheelListener? = null

    // 是否正在转动中
    var wheeling = false

    // 每个扇区的角度
    private var sectorAngle: Float = 0f

    private var fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The square that sectors, arcs and icon positions are computed in; it is set again on every
     * draw.
     */
    private var wheelBounds = RectF()
    private var textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = intDpToPxFloat(12, context)
        style = Paint.Style.FILL
        color = Color.parseColor(StringDecoder.decode("", ""))
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    /**
     * Scratch path reused within each sector: first for the sector's arc, then its chord, then the
     * line from the arc midpoint to the centre.
     */
    private var arcPath: Path = Path()
    private var pathMeasure: PathMeasure = PathMeasure()

    private var iconBounds: RectF = RectF()
    private var iconMatrix: Matrix = Matrix()
    private var iconPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Rotation in degrees. The update listener writes each animated value here, and after a run it
     * is brought back near the 0..360 range so the next spin starts from a small value.
     */
    private var angle = 0f
    /**
     * When true, listener callbacks are suppressed; every startSpin call sets it.
     */
    private var spinning = false

    // 每个类型对应的扇形区域
    private val segmentsByType = HashMap<Int, ArrayList<Pair<Float, Float>>>()
    /**
     * Decoded icons keyed by reward type, so each type's resource is decoded once for the life of
     * the view.
     */
    private val bitmapCache = HashMap<Int, Bitmap>()

    private lateinit var spinAnimator: ObjectAnimator

    init {
        // The start and end values are the same here; startSpin replaces both with setFloatValues
        // before each start.
        spinAnimator = ObjectAnimator.ofFloat(
            this,
            StringDecoder.decode("", ""),
            angle,
            angle
        ).apply {
            duration = 3000
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    wheeling = true
                    if (!spinning) {
                        wheelListener?.onSpinStarted()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    wheeling = false
                    if (!spinning) {
                        wheelListener?.onSpinFinished()
                    }
                    // A spin ending at 2490 leaves 2490 % 360 = 330, which becomes the start of
                    // the next spin. A value of 360 or less becomes 360 minus itself, for example
                    // 0 becomes 360.
                    angle = if (angle > 360) {
                        angle % 360
                    } else {
                        abs(angle - 360)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            addUpdateListener { animation: ValueAnimator -> angle = animation.animatedValue as Float }
        }
    }

    /**
     * The redraw this requests rebuilds the sectors and the type ranges that startSpin depends on.
     */
    fun setConfig(config: AdFocusedUserActivityWheelConfig) {
        this.config = config
        invalidate()
    }

    /**
     * Maps a reward type to its icon resource, with unknown types using the gift box, then returns
     * the cached bitmap or decodes and caches it.
     */
    private fun getRewardBitmap(type: Int): Bitmap {
        val rewardResId: Int = when (type) {
            AdFocusedUserWheelRewardType.FULL_LIFE_VIP.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_full_life_vip
            AdFocusedUserWheelRewardType.WEEK_VIP.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_week_vip
            AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_single_time_card
            AdFocusedUserWheelRewardType.TWICE_TIMES_CARD.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_twice_times_card
            AdFocusedUserWheelRewardType.THREE_TIMES_CARD.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_three_times_card
            AdFocusedUserWheelRewardType.GIFT_BOX.type -> R.mipmap.img_activity_ad_focused_user_wheel_reward_gift_box
            else -> R.mipmap.img_activity_ad_focused_user_wheel_reward_gift_box
        }

        return if (bitmapCache.containsKey(type) && bitmapCache[type] != null) {
            bitmapCache[type]!!
        } else {
            BitmapFactory.decodeResource(context.resources, rewardResId).also {
                bitmapCache[type] = it
            }
        }
    }

    /**
     * 根据后台返回指定类型，从对应区域随机选一个停下
     */
    private fun pickWinAngle(winConfig: AdFocusedUserWheelNextRewardConfig): Float {
        val type = winConfig.type

        // These ranges come from the last drawWheel. The list is empty if no draw has happened or
        // the type is not on the wheel, and 0 is returned in that case.
        val ranges = segmentsByType[type] // 拿到这个类型对应的所有区域
        if (ranges.isNullOrEmpty()) {
            return 0f
        }

        // 随机选择一个扇区出现
        val range = ranges[Random.nextInt(ranges.size)]

        // 在扇区内随机偏移
        val randomIn = Random.nextInt(1, (sectorAngle / 2).toInt() - 1)

        // With 8 sectors, sectorAngle is 45, so the offset is drawn from 1 to 20. The sector
        // (22.5, 67.5) then gives a win of 23.5 to 42.5, which is the half of the sector nearest
        // its start.
        var win = range.first + randomIn
        // The first sector straddles 0, so a negative sum is turned positive. For example, range
        // (-22.5, 22.5) with offset 10 gives -12.5, which is returned as 12.5.
        if (win > 360) {
            win %= 360
        } else if (win < 0) {
            win = abs(win)
        }
        return win
    }

    private fun drawWheel(canvas: Canvas?) {
        if (canvas == null) return

        val lotteryResponses = config?.lotteryResponses
        if (lotteryResponses.isNullOrEmpty()) {
            return
        }

        // Sorting fixes the sector order: index 0 is centred at 12 o'clock and later indices
        // follow clockwise. With 8 sectors the first startAngle is -22.5 - 90 = -112.5 in drawArc
        // terms, where 0 is 3 o'clock.
        val sectorItems: List<AdFocusedUserWheelLotteryResponse> = lotteryResponses.sortedWith(PositionComparator())
        // 分割的扇区数
        val numSectors = sectorItems.size
        // 每个扇区的角度
        sectorAngle = 360f / numSectors
        // 初始起始角度
        var startAngle = -sectorAngle / 2f
        // 12点钟方向
        startAngle -= 90f

        // 转盘所在的矩形区域
        wheelBounds.set(0f,
            0f,
            radius * 2f,
            radius * 2f)

        // 中心点
        val centerPos: Array<Float> = arrayOf(wheelBounds.centerX(), wheelBounds.centerY())

        // 之前内容清空, 否则每次都保留旧的状态数据
        segmentsByType.clear()
        for (idx in 0 until numSectors) {
            val lotteryInfo = sectorItems[idx]
            // 扇区结束角度
            val endAngle = startAngle + sectorAngle
            // Adding 90 measures the range from 12 o'clock instead, so the first of 8 sectors is
            // recorded as (-22.5, 22.5) and the second as (22.5, 67.5).
            val currArcAngleRange = PairFactory.create(startAngle + 90, endAngle + 90)

            // 某个类型 对应的角度范围
            addSegment(lotteryInfo.type, currArcAngleRange)

            // 扇区交替填充颜色
            fillPaint.color = if (idx % 2 == 0) {
                Color.parseColor(StringDecoder.decode("", ""))
            } else {
                Color.WHITE
            }

            // 绘制扇形区域
            canvas.drawArc(wheelBounds, startAngle, sectorAngle, true, fillPaint)

            val text: String = lotteryInfo.name

            // 计算圆弧中点
            arcPath.reset()
            arcPath.arcTo(wheelBounds, startAngle, sectorAngle)
            pathMeasure.setPath(arcPath, false)
            val midPoint = FloatArray(2)
            pathMeasure.getPosTan(pathMeasure.length / 2, midPoint, null)

            // 扇形圆弧的起点和终点
            val startPointArc = FloatArray(2)
            val endPointArc = FloatArray(2)
            pathMeasure.getPosTan(0f, startPointArc, null)
            pathMeasure.getPosTan(pathMeasure.length, endPointArc, null)

            // The path becomes the chord between the arc's ends. centerPoint is the chord's
            // midpoint, so distance is how far the rim bulges past the chord at the sector's
            // middle.
            arcPath.reset()
            arcPath.moveTo(startPointArc[0], startPointArc[1])
            arcPath.lineTo(endPointArc[0], endPointArc[1])
            pathMeasure.setPath(arcPath, false)
            val centerPoint = FloatArray(2)
            pathMeasure.getPosTan(pathMeasure.length / 2, centerPoint, null)

            val distance =
                sqrt((midPoint[0] - centerPoint[0]).toDouble().pow(2.0).toFloat() + (midPoint[1] - centerPoint[1]).toDouble()
                    .pow(2.0).toFloat()).toDouble().toFloat()
            val standValue = intDpToPxFloat(11, context)
            // Both branches equal 2*standValue - distance. The text is pushed that far from the
            // chord toward the centre, so its baseline sits 2*11dp = 22dp inside the rim at the
            // sector's middle, whatever the sector count.
            val upOrDownValue =
                if (distance > standValue) standValue - (distance - standValue) else standValue + (standValue - distance)

            val textWidth = textPaint.measureText(text)
            // Centres the name along the chord.
            val hOffset = (pathMeasure.length/2 ) - textWidth / 2

            val vOffset = upOrDownValue
            canvas.drawTextOnPath(text, arcPath, hOffset, vOffset.toFloat(), textPaint)

            // 绘制奖励图标
            val icon = getRewardBitmap(lotteryInfo.type)

            // 图标尺寸
            var iconSize = intDpToPxFloat(44, context)
            // 从扇形头(中点)到(圆心)的中线上
            arcPath.reset()
            arcPath.moveTo(midPoint[0], midPoint[1])
            arcPath.lineTo(centerPos[0], centerPos[1])

            // The fraction of the radius to move from the rim midpoint toward the centre is 31dp
            // plus half of the 44dp icon, so the icon's centre sits 53dp inside the rim.
            val dropPercent = ((intDpToPxFloat(31, context) + iconSize/2)/ radius )
            val midToCenter = Pair(
                midPoint[0] + (centerPos[0] - midPoint[0]) * ( dropPercent),
                midPoint[1] + (centerPos[1] - midPoint[1]) * ( dropPercent)
            )
            // The icon's half-extent becomes 22dp, giving a 44dp square around that point.
            iconSize /= 2

            // 图标放置的矩形区域
            iconBounds[midToCenter.first - iconSize, midToCenter.second - iconSize, midToCenter.first + iconSize] =
                midToCenter.second + iconSize

            // 按扇区序号旋转图标
            iconMatrix.reset()

            iconMatrix.postScale(1f, 1f)

            // Rotates by the sector's offset from 12 o'clock so each icon faces outward the way
            // sector 0's does. mapRect then grows the bounds to the rotated square's bounding box,
            // about 62dp wide at 45 degrees.
            iconMatrix.postRotate(sectorAngle * idx, iconBounds.centerX(), iconBounds.centerY())
            iconMatrix.mapRect(iconBounds)

            // The bitmap is rotated with the same matrix, so its enlarged canvas fills the
            // enlarged bounds.
            val rotatedIcon =
                Bitmap.createBitmap(icon, 0, 0, icon.width, icon.height, iconMatrix, true)
            canvas.drawBitmap(rotatedIcon, null, iconBounds, iconPaint)

            // 下一个扇区起始角度
            startAngle += sectorAngle
        }
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawWheel(canvas)
    }

    // 记录奖励类型对应的角度范围 type -> (startAngle, endAngle)
    private fun addSegment(type: Int, range: Pair<Float, Float>) {
        // A type that sits on several sectors collects one range per sector, and pickWinAngle
        // chooses among them at random; an identical range is not added twice.
        if (!segmentsByType.containsKey(type)) {
            segmentsByType[type] = arrayListOf(range)
            return
        }

        val arrayList = segmentsByType[type] ?: ArrayList()
        for (item in arrayList) {
            if (range == item) return // 已包含
        }
        arrayList.add(range)
        segmentsByType[type] = arrayList
    }

    // 根据后台返回的 position 进行排序
    internal class PositionComparator : Comparator<AdFocusedUserWheelLotteryResponse> {
        /**
         * Sorts in ascending order of position; elements must be non-null.
         */
        override fun compare(o1: AdFocusedUserWheelLotteryResponse?, o2: AdFocusedUserWheelLotteryResponse?): Int {
            return o1!!.position.compareTo(o2!!.position)
        }
    }

    /**
     * spinning is set before cancel. If a spin was running, cancel notifies onAnimationEnd, which
     * clears wheeling, reports the finish according to the new flag, and reduces angle before it
     * becomes the new start value.
     */
    fun startSpin(spinning:Boolean = false) {
        val mConfig = this.config ?: return
        this.spinning = spinning // 为 true 时不回调监听
        spinAnimator.cancel()

        // 选定转的角度, 360以内
        val winAngle = pickWinAngle(mConfig.winConfigResponse)

        // 先转6圈, 再转到选中的角度
        val endAngle = 2160 + (360 - winAngle)
        // The target is six turns (2160) plus 360 - winAngle. For example, a winAngle of 30 gives
        // 2490, which becomes 330 after the run ends.
        spinAnimator.setFloatValues(angle, endAngle)
        spinAnimator.start()
    }


    private companion object {
        private const val MIN_ROUNDS = 2

        private const val SPIN_ROUNDS = 3

    }
}
