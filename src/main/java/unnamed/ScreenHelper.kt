/*
 * Gathers Android screen helpers: status bar and navigation bar sizes and padding, clipboard
 * access, task and activity checks, capturing views into bitmaps or files, rendering photo and
 * template views through their matrices, the rating prompt, and visibility toggles. Apart from two
 * animator fields shared by slideViewVertically and cancelAnimators, the object keeps no state
 * between calls. Working bitmaps come from BitmapPool. Several methods give them back with
 * BitmapPool.recycle once saved, while the capture methods and renderPhotoBitmap hand a bitmap to
 * the caller. compressViewToFile draws on the calling thread, saves and compresses on an io
 * thread, and reports the path on the main thread. checkAndShowAssessment decides when to prompt
 * from database counts and KvStore values, and its dialog buttons lead to the market, login and
 * settings helpers below.
 */
package unnamed

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Region
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.widget.PhotoImageView
import com.quaronia.finevideo.ui.widget.TemplateImageView
import com.quaronia.finevideo.ui.widget.dialog.AssessmentDialog
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.zenriza.show.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlin.math.abs

import org.litepal.LitePal

import top.zibin.luban.Luban

object ScreenHelper {

    /**
     * Hide and show animators for slideViewVertically. Because ScreenHelper is an object, this one
     * pair is shared by every view that slides. A running animation on any view therefore blocks
     * new slides on all of them until it ends or cancelAnimators clears the fields.
     */
    private var hideAnimator: ObjectAnimator? = null
    private var showAnimator: ObjectAnimator? = null

    /**
     * Returns the pixel size of a dimension resource found by name, or 0 for a null context or a
     * failed lookup.
     */
    fun getStatusBarHeight(activity: Context?): Int {
        if (activity == null) return 0
        val resources = activity.resources
        // getIdentifier takes name, type and package, all supplied by StringDecoder here, and
        // returns 0 when no such resource exists; the next line maps that to 0.
        val resourceId = resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Puts the drawable in the third, right-hand slot of setCompoundDrawablesWithIntrinsicBounds,
     * so it shows after the text at its intrinsic size. The other three compound drawables are
     * cleared.
     */
    fun setDrawableTop(context: Context, @DrawableRes rDrawable: Int, textView: TextView) {
        val drawable = context.resources.getDrawable(rDrawable)
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /** The material picker's folder arrow (a drawable at the text's end). One copy: two callers' copies were dropped at once. */
    fun setRightDrawable(context: Context, @DrawableRes resId: Int, view: TextView) = setDrawableTop(context, resId, view)

    /**
     * Puts the drawable in the left slot, before the text. Any other compound drawables on the
     * TextView are removed.
     */
    fun setDrawableLeft(context: Context, @DrawableRes rDrawable: Int, textView: TextView) {
        val drawable = context.resources.getDrawable(rDrawable)
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * Starts an activity whose action comes from StringDecoder and whose data URI places the app
     * package between a StringDecoder prefix and suffix. Any exception while building or starting
     * it shows a short toast instead of propagating. The click is reported to the analytics
     * tracker afterwards in both cases; view is only forwarded there.
     */
    fun openAppDetailSettings(activity: AppCompatActivity, view: View?){
        try {
            val intent = Intent(StringDecoder.decode("", ""), Uri.parse(StringDecoder.decode("", "").plus(AppContext.getContext().packageName).plus(StringDecoder.decode("", ""))))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e : Exception) {
            ToastUtils.showShort(StringDecoder.decode("", ""))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Defers addStatusBarPadding to the view's message queue, so it runs on the UI thread after
     * pending layout work. A null activity or view does nothing. Each call adds the status bar
     * height again on top of the existing top padding.
     */
    fun postStatusBarPadding(activity: Activity?, view: View?) {
        activity?.let {
            view?.post {
                addStatusBarPadding(view, activity)
            }
        }
    }

    /**
     * Makes room for the status bar at the top of tView. A fixed pixel height is enlarged at once;
     * WRAP_CONTENT and MATCH_PARENT are posted until layout, when the real height is known. With
     * topMatchParent the status bar height is added to the existing top padding; otherwise it
     * replaces the top padding. Example: a fixed height of 168px and a status bar of 72px give a
     * height of 240px.
     */
    fun applyStatusBarInset(activity: Activity?, tView: View?, topMatchParent: Boolean) {
        activity?.let {
            tView?.let {
                val layoutParams = tView.layoutParams
                val connectHeight = layoutParams.height
                // WRAP_CONTENT and MATCH_PARENT are negative constants, so adding pixels to them
                // would give a meaningless height; only a real pixel height is grown in place.
                if (connectHeight != ViewGroup.LayoutParams.WRAP_CONTENT && connectHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.height = connectHeight + getStatusBarHeightPx(activity)
                    if (topMatchParent) {
                        tView.setPadding(tView.paddingLeft, tView.paddingTop + getStatusBarHeightPx(activity), tView.paddingRight, tView.paddingBottom)
                    } else {
                        tView.setPadding(tView.paddingLeft, getStatusBarHeightPx(activity), tView.paddingRight, tView.paddingBottom)
                    }
                } else {
                    // Posting waits for a layout pass, so tView.height holds the laid-out size
                    // that applyStatusBarHeight builds on.
                    tView.post {
                        applyStatusBarHeight(layoutParams, tView, activity, topMatchParent)
                    }
                }
            }
        }
    }

    /**
     * Replaces a WRAP_CONTENT or MATCH_PARENT height with a fixed pixel height: the laid-out
     * height plus the status bar. The view then no longer follows its content or parent. Padding
     * follows the same topMatchParent rule as applyStatusBarInset. layoutParams is changed in
     * place, so every call grows the height again.
     */
    private fun applyStatusBarHeight(
        layoutParams: ViewGroup.LayoutParams,
        tView: View,
        activity: Activity,
        topMatchParent: Boolean
    ) {
        val nowHeight = tView.height
        layoutParams.height = nowHeight + getStatusBarHeightPx(activity)
        if (topMatchParent) {
            tView.setPadding(tView.paddingLeft, tView.paddingTop + getStatusBarHeightPx(activity), tView.paddingRight, tView.paddingBottom)
        } else {
            tView.setPadding(tView.paddingLeft, getStatusBarHeightPx(activity), tView.paddingRight, tView.paddingBottom)
        }
    }

    /**
     * Replaces the primary clip with text as plain text. Both the label and the system service
     * name come from StringDecoder.
     */
    fun copyToClipboard(context: Context, text:String){
        val myClipboard = context.getSystemService(StringDecoder.decode("", "")) as ClipboardManager
        val myClip = ClipData.newPlainText(StringDecoder.decode("", ""), text)
        myClipboard.setPrimaryClip(myClip)
    }

    /**
     * Returns the first clip item's text as a String. It returns null when there is no primary
     * clip, when the description is missing or lacks the StringDecoder MIME type, or when the item
     * has no text. toString drops any styling spans of rich text.
     */
    fun getClipboardText(context: Context): String? {
        val clipboard = context.getSystemService(StringDecoder.decode("", "")) as ClipboardManager

        if (clipboard.hasPrimaryClip()) {
            val description = clipboard.primaryClipDescription
            val hasText =  (description?.hasMimeType(StringDecoder.decode("", "")))
            // hasText is null only when primaryClipDescription is null; that case falls through to
            // the final null.
            if (hasText!=null) {
                return if (hasText&&clipboard.primaryClip!=null
                    &&clipboard.primaryClip!!.getItemAt(0)!=null
                    &&clipboard.primaryClip!!.getItemAt(0).text!=null) {
                    clipboard.primaryClip!!.getItemAt(0).text.toString()
                } else {
                    null
                }
            }
        }
        return null
    }

    /**
     * Empties the clipboard by writing an empty plain-text clip with no label. When the clipboard
     * holds nothing it returns without writing, so no empty clip is created.
     */
    fun clearClipboard(context: Context) {
        val clipboard = context.getSystemService(StringDecoder.decode("", "")) as ClipboardManager
        if (!clipboard.hasPrimaryClip()) {
            return
        } else {
            val clip = ClipData.newPlainText(null,"")
            clipboard.setPrimaryClip(clip)
        }
    }

    /**
     * Adds to the top padding rather than setting it, so repeated calls stack the status bar
     * height.
     */
    fun addStatusBarPadding(view: View, activity: Activity) {
        view.setPadding(view.paddingLeft, view.paddingTop + getStatusBarHeightPx(activity), view.paddingRight, view.paddingBottom)
    }

    /**
     * Like getStatusBarHeight, but it needs a non-null context and uses getDimensionPixelOffset,
     * which truncates the dimension. getDimensionPixelSize rounds instead, so the two can differ
     * by a pixel on fractional densities.
     */
    fun getStatusBarHeightPx(context: Context): Int {
        val statusBarHeightId = context.resources.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        return if (statusBarHeightId > 0) context.resources.getDimensionPixelOffset(statusBarHeightId) else 0
    }

    /**
     * Reports the bottom system window inset to the listener, but only when it does not exceed
     * heightN; atExpectedBottom is true only for an exact match. The insets are returned
     * unchanged, so nothing is marked consumed. Example with heightN 72: an inset of 72 gives
     * (true, 72), an inset of 0 gives (false, 0), and an inset of 900 gives no call.
     */
    fun handleBottomInsets(heightN: Int, listener: InsetsListener?, view: View, insets: WindowInsets): WindowInsets {
        val heightX: Int = insets.systemWindowInsetBottom
        if (listener != null && heightX <= heightN) {
            listener.onInsetsChanged(heightX == heightN, heightX)
        }
        return insets
    }

    /**
     * Installs handleBottomInsets on the decor view, using getStatusBarHeight as the reference
     * that each bottom inset is compared against. It replaces any insets listener already on the
     * decor view. A null activity does nothing; a null listener installs a handler that only
     * passes insets through.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
    fun setBottomInsetsListener(activity: Activity?, listener: InsetsListener?){
        if (activity==null) return
        val bottomInsetValue = getStatusBarHeight(activity)
        activity.window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            ScreenHelper.handleBottomInsets(bottomInsetValue, listener, view, insets)
        }
    }

    /**
     * Receives the bottom inset in pixels, and whether it equals the reference height given to
     * handleBottomInsets.
     */
    interface InsetsListener {
        fun onInsetsChanged(atExpectedBottom: Boolean, bottomInset: Int)
    }

    /**
     * Compares the class name of the top activity in the most recent running task with cls.name.
     * Any exception, including one from an empty task list, prints its stack trace and yields
     * false. On newer platforms getRunningTasks reports only the caller's own tasks.
     */
    fun isTopActivity(cls: Class<*>, context: Context): Boolean {
        return try {
            val am = context.getSystemService(StringDecoder.decode("", "")) as ActivityManager
            am.getRunningTasks(1)[0].topActivity?.className == cls.name //获取栈顶activity的全名
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }

    fun isAppInTaskStack(context: Context): Boolean {
        val am = context.getSystemService(StringDecoder.decode("", "")) as ActivityManager
        // Int.MAX_VALUE asks for every task the platform will report. The loop returns true at the
        // first task whose base or top activity belongs to this package, and false when none
        // match.
        for (info in am.getRunningTasks(Int.MAX_VALUE)) {
            if (info.baseActivity?.packageName == context.packageName
                || info.topActivity?.packageName == context.packageName) {
                return true
            }
        }
        return false
    }

    /**
     * True only when all three lookups find an activity for an explicit intent naming pkg and cls:
     * PackageManager.resolveActivity, Intent.resolveActivity, and a non-empty
     * queryIntentActivities.
     */
    fun isActivityResolvable(pkg: String, cls: String): Boolean {
        val appContext = AppContext.getContext()
        val intent = Intent()
        intent.setClassName(pkg, cls)
        return (appContext.packageManager.resolveActivity(intent, 0) != null
                && intent.resolveActivity(appContext.packageManager) != null
                && appContext.packageManager.queryIntentActivities(intent, 0).size != 0)
    }


    /**
     * Slides view out or back in for a swipe of dy pixels. Nothing happens while either stored
     * animator runs, or when dy is within the system touch slop. A positive dy animates a
     * StringDecoder-named property from 0 to threshold and ends with GONE, but only when
     * translationY is at most 0. A negative dy shows the view and animates from threshold to 0,
     * only once translationY has reached threshold. Example with slop 24: dy 30 hides, -30 shows,
     * 10 is ignored.
     */
    fun slideViewVertically(dy: Float, threshold: Int, view: View){
        val scaledTouchSlop = ViewConfiguration.get(AppContext.getContext()).scaledTouchSlop

        val ty = view.translationY
        if ((hideAnimator==null || !hideAnimator!!.isRunning) &&
            (showAnimator==null || !showAnimator!!.isRunning)
        ) {
            if (dy > scaledTouchSlop) {
                // The animator is stored even when the translationY check keeps it from starting.
                // The running check above treats a never-started animator as idle.
                hideAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 0f, threshold.toFloat())
                hideAnimator?.addListener(HideOnAnimationEndListener(view))
                hideAnimator?.duration = 200
                if (ty<=0) hideAnimator?.start()
            } else if (dy < -scaledTouchSlop) {
                showAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), threshold.toFloat(), 0f)
                showAnimator?.duration = 200
                // Requiring ty at or past threshold means the show runs only after a full hide; a
                // partly hidden view is left alone.
                if (ty>=threshold) {
                    view.visibility=View.VISIBLE
                    showAnimator?.start()
                }
            }
        }
    }

    /**
     * Stops both slide animators and forgets them. cancel runs before removeAllListeners, so a
     * running hide still delivers its end callback and leaves the view GONE. Nulling the fields
     * lets the next slideViewVertically create fresh animators.
     */
    fun cancelAnimators() {
        hideAnimator?.cancel()
        hideAnimator?.removeAllListeners()
        showAnimator?.cancel()
        showAnimator?.removeAllListeners()
        hideAnimator = null
        showAnimator = null
    }

    /**
     * Detects a navigation bar by comparing the display's real size with the size available to
     * apps. Any difference in width or height counts as a bar.
     */
    fun hasNavigationBar(): Boolean {
        val context = AppContext.getContext()
        val windowManager = (context.getSystemService(StringDecoder.decode("", "")) as WindowManager).defaultDisplay

        val size = Point()
        val realSize = Point()
        windowManager.getSize(size)
        windowManager.getRealSize(realSize)

        return realSize.y != size.y || realSize.x != size.x
    }

    /**
     * Fills a DisplayMetrics through a method found by reflection on a StringDecoder-named class,
     * then subtracts Display.height from its heightPixels. Any reflective failure is printed and 0
     * is returned. A bar at the side changes width rather than height, so the difference is then
     * 0.
     */
    fun getNavigationBarHeightReflect(context: Context): Int {
        // 定义一个变量，来存储导航栏的高度
        var navigationBarHeight = 0

        val windowManager = context.getSystemService(StringDecoder.decode("", "")) as WindowManager

        // 先获取默认的显示屏  
        val display = windowManager.defaultDisplay
        // 定义一个DisplayMetrics 对象  
        val dm = DisplayMetrics()
        // 先通过反射机制，得到的完整的屏幕高度
        try {
            val c = Class.forName(StringDecoder.decode("", ""))
            val method = c.getMethod(StringDecoder.decode("", ""), DisplayMetrics::class.java)
            method.invoke(display, dm)
            // 减去一个根据屏幕得到的高度
            navigationBarHeight = dm.heightPixels - windowManager.defaultDisplay.height
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return navigationBarHeight
    }


    /**
     * Returns 0 unless hasNavigationBar reports a bar. Otherwise it reads a StringDecoder-named
     * dimension from the framework's own resources, which needs no context, and still returns 0
     * when the identifier is missing.
     */
    fun getNavigationBarHeight(): Int {
        var result = 0
        if (hasNavigationBar()) {
            val res = Resources.getSystem()
            val resourceId = res.getIdentifier(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            if (resourceId != 0) result = res.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Draws view at its measured size into a pooled ARGB_8888 bitmap and saves it to outputPath,
     * as PNG when isPng is true. When outputWidth and outputHeight are both positive, a scaled
     * copy is saved and the full-size bitmap goes back to the pool; otherwise the full-size bitmap
     * itself is saved. Returns false for an unmeasured view or an empty outputPath, and true
     * otherwise, whatever scaling or saving did.
     */
    fun saveViewAsImage(view: View, outputPath: String, outputWidth: Int = 0, outputHeight: Int = 0, isPng: Boolean = true): Boolean{
        val width = view.measuredWidth
        val height = view.measuredHeight
        if (width > 0 && height > 0) {
            val bitmap = BitmapPool.obtain(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The draw filter turns on anti-aliasing and bitmap filtering for everything the view
            // draws onto this canvas, smoothing edges and scaled images.
            val pfd : PaintFlagsDrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            //。图片得到高清处理，锯齿很明显的很大一部分因素就是没有开启抗锯齿，添加Paint.ANTI_ALIAS_FLAG flag 就能完美解决这一问题
            //。针对图片的缩放，在图片进行放大、缩小的操作的时候，我们也可以采用Paint.FILTER_BITMAP_FLAG 这个Flag达到防止图像失真的效果
            val paint = Paint()
            paint.isFilterBitmap = true
            canvas.drawFilter = pfd
            view.draw(canvas)
            if (bitmap != null && !TextUtils.isEmpty(outputPath)) {
                if (outputWidth > 0 && outputHeight > 0) {
                    val scale = BitmapSaver.scale(bitmap, outputWidth, outputHeight)
                    if (scale!= null){
                        BitmapSaver.save(scale, outputPath, isPng)
                    }
                    if (!bitmap.isRecycled) {
                        BitmapPool.recycle(bitmap)
                    }
                } else {
                    BitmapSaver.save(bitmap, outputPath, isPng)
                }
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }

    /**
     * Draws view at its measured size into a pooled ARGB_8888 bitmap and hands that bitmap to the
     * caller, who then owns it. Returns null when the view has no measured size yet.
     */
    fun captureView(view: View):Bitmap?{
        val width = view.measuredWidth
        val height = view.measuredHeight
        if (width > 0 && height > 0) {
            val bitmap = BitmapPool.obtain(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        } else {
            return null
        }
    }

    /**
     * Makes a thumbnail at 0.3 of the view's measured size; a 1000x2000 view gives 300x600.
     * RGB_565 uses half the memory of ARGB_8888 but has no alpha, so transparent areas lose their
     * transparency. The full-size pooled bitmap is recycled, and the scaled bitmap from
     * createBitmap, not from the pool, is returned.
     */
    fun captureViewThumbnail(view: View):Bitmap?{
        val width = view.measuredWidth
        val height = view.measuredHeight
        if (width > 0 && height > 0) {
            val bitmap = BitmapPool.obtain(width, height, Bitmap.Config.RGB_565)
            view.draw(Canvas(bitmap))
            // 缩小为原尺寸的 0.3 倍
            val matrix = Matrix()
            matrix.setScale(0.3f, 0.3f)
            val thumbnail = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            if (!bitmap.isRecycled) {
                BitmapPool.recycle(bitmap)
            }
            return thumbnail
        } else {
            return null
        }
    }

    /**
     * Like captureView, but drawing is limited to clipRect in the view's own coordinates; nothing
     * is drawn outside it.
     */
    fun captureClippedView(view: View, clipRect: Rect):Bitmap?{
        val width = view.measuredWidth
        val height = view.measuredHeight

        if (width > 0 && height > 0) {
            val bitmap = BitmapPool.obtain(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Below Android O the clip is reset to the whole bitmap with Region.Op.REPLACE and
            // then intersected with clipRect. Newer platforms restrict clip ops other than
            // intersect and difference, so O and later intersect directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipRect(clipRect)
                canvas.drawColor(Color.TRANSPARENT)
            } else {
                canvas.clipRect(Rect(0, 0, width, height), Region.Op.REPLACE)
                canvas.drawColor(Color.TRANSPARENT)
                canvas.clipRect(clipRect)
            }
            view.draw(canvas)

            return bitmap
        } else {
            return null
        }
    }

    /**
     * Smooth-scrolls a RecyclerView so position comes into view, using the first and last attached
     * children as the visible range. Outside that range, smoothScrollToPosition lets the layout
     * manager scroll until the item appears. Inside it, the list scrolls by the item's top offset
     * so the item lands at the top edge. Example: children cover 10 to 16, position 13 gives index
     * 3, and a child top of 450 scrolls 450 pixels.
     */
    fun scrollToPosition(position: Int, recyclerView: RecyclerView) {
        val firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
        val lastPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
        if (position < firstPosition) {
            // 如果第一个可见的子视图的位置大于目标位置，直接平滑滚动到指定位置
            recyclerView.smoothScrollToPosition(position)
        } else if (position <= lastPosition) {
            // 如果目标位置在可见范围内，计算它对应的子视图的位置，然后平滑滚动到这个位置
            // 最重要的一环：计算的是需要滚动的距离！
            val index = position - firstPosition
            // When layout positions do not line up with child indexes, index can fall outside the
            // attached children; then nothing scrolls.
            if (index >= 0 && index < recyclerView.childCount) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(index).top)
            }
        } else {
            // 如果目标位置在可见范围之后，直接平滑滚动到指定位置
            recyclerView.smoothScrollToPosition(position)
        }
    }

    /**
     * Feeds a scroll delta straight into the app bar's AppBarLayout.Behavior as a touch-type
     * nested pre-scroll, so the bar collapses or expands as if recyclerView had scrolled by dx and
     * dy. The consumed array is thrown away, so the amount the bar used is not reported back. Does
     * nothing when no behavior is attached.
     */
    fun preScrollAppBar(coordinator:CoordinatorLayout, appbarLayout: AppBarLayout, recyclerView: View, dx: Int, dy: Int){
        val layoutParams = appbarLayout.layoutParams
        val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior?
        if (behavior != null) {
            // 调用 Behavior#onNestedPreScroll 方法
            behavior.onNestedPreScroll(coordinator, appbarLayout, recyclerView, dx, dy, intArrayOf(0,0),ViewCompat.TYPE_TOUCH)
        }
    }

    /**
     * Shows the rating dialog with fixed routing: the positive button goes to openMarketRating,
     * the negative one to openAppDetailSettings. The clicked view is passed on for click tracking.
     */
    fun showAssessmentDialog(activity: AppCompatActivity){
        val dialog = AssessmentDialog(activity)
        dialog.setPositiveListener {
            openMarketRating(activity, it)
        }
        dialog.setNegativeListener {
            openAppDetailSettings(activity, it)
        }
        dialog.show()
    }

    /**
     * Shows the rating prompt only when the stored boolean is false, the UploadVideo and
     * LocalCreation tables hold at least four rows together, and either no prompt time is stored
     * or ten whole days have passed since it. Showing the prompt stores the current time, which
     * restarts the ten-day wait. Its buttons lead to rateAppOrLogin and openMarketOrStore, unlike
     * showAssessmentDialog.
     */
    fun checkAndShowAssessment(activity: Activity){
        val creationsSize = LitePal.count(UploadVideo::class.java) + LitePal.count(LocalCreation::class.java)
        val hit = KvStore.getBoolean(StringDecoder.decode("", ""))
        val assessTime = KvStore.getLong(StringDecoder.decode("", ""))
        val firstTime = assessTime == 0L
        // Elapsed milliseconds are divided by 86,400,000 per day with integer division, so only
        // full days count: 9 days and 23 hours gives 9, and no prompt. With no stored time, this
        // and firstTime are both true.
        val over10Day = if (assessTime == 0L) true else (DateTimeUtils.now() - assessTime)/(24*60*60*1000) >= 10
        if (!hit && creationsSize>=4){
            if (firstTime || over10Day){
                val dialog = AssessmentDialog(activity)
                dialog.setPositiveListener {
                    rateAppOrLogin(activity, it)
                }
                dialog.setNegativeListener {
                    openMarketOrStore(activity, it)
                }
                dialog.show()
                KvStore.putLong(StringDecoder.decode("", ""), DateTimeUtils.now())
            }
        }
    }

    /**
     * Measures view with no size limit in either direction, so it reports the size it wants for
     * its content. Returns height first, then width, the reverse of calculateFitSize's order.
     */
    fun measureViewSize(view: View): Array<Int>{
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        //测量完view后再获取它的高度和宽度
        val height = view.measuredHeight
        val width = view.measuredWidth
        return arrayOf(height,width)
    }

    /**
     * Asks the system to scan a file by broadcasting an intent whose action and URI prefix come
     * from StringDecoder, with path appended unchanged. It is sent through the application
     * context, so no activity is needed.
     */
    fun notifyMediaScan(path: String){
        //通知相册更新
        val uri = Uri.parse(StringDecoder.decode("", "").plus(path))
        val scannerIntent = Intent(StringDecoder.decode("", ""))
        scannerIntent.data = uri
        AppContext.getContext().sendBroadcast(scannerIntent)
    }

    /**
     * Copies filePath into FileUtils.getImageDir under a name of the current millisecond time plus
     * a StringDecoder suffix. It then broadcasts the same scan intent as notifyMediaScan through
     * activity and returns the new path whatever copyFile did.
     */
    fun saveImageToGallery(activity: Activity, filePath: String): String{
        val path = FileUtils.getImageDir() + File.separator + System.currentTimeMillis() + StringDecoder.decode("", "")
        FileUtils.copyFile(File(filePath), path)
        //通知相册更新
        val uri = Uri.parse(StringDecoder.decode("", "").plus(path))
        val scannerIntent = Intent(StringDecoder.decode("", ""))
        scannerIntent.data = uri
        activity.sendBroadcast(scannerIntent)
        return path
    }

    /**
     * Renders what a PhotoImageView shows, with its zoom, pan and crop, into an outputWidth x
     * outputHeight bitmap and saves it to desPath. With no file path, the default material image
     * is used as the source. The view's matrix and crop rectangle are scaled by outputWidth over
     * view.width, so the picture lands at the same relative place in the output. The file is
     * written only when a source loaded, yet desPath is returned either way.
     */
    fun savePhotoImage(view: PhotoImageView,desPath: String, outputWidth: Int = 544, outputHeight: Int = 960):String?{
        var originBitmap: Bitmap?
        if (TextUtils.isEmpty(view.getFilePath())) {
            originBitmap = BitmapFactory.decodeResource(AppContext.getContext().resources, R.mipmap.bg_default_image_material)
        } else {
            originBitmap = BitmapLoader.loadBitmap(view.getFilePath(), false)
        }
        Logger.log(StringDecoder.decode("", "").plus(outputWidth).plus(StringDecoder.decode("", "")).plus(outputHeight))

        //1.创建一个空的bitmap
        val yourBitmap = BitmapPool.obtain(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        // 创建画布，它的作用是：构建一个空白的用来绘制Bitmap的空间，因为bitmap实际上是画在画布上的，充当画布的作用。
        val pfd = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val canvas = Canvas(yourBitmap)
        canvas.drawFilter = pfd
        // 2.1 获取当前view matrix
        val matrix = Matrix()

        //3.当拍摄的物理像素和手机分辨率不一致时，照对此片进行缩放
        val scale = ArithHelper.divideScaled(outputWidth.toDouble(), view.width.toDouble() ,2).toFloat()
        Logger.log(StringDecoder.decode("", "").plus(scale))
        val matrix1 = FloatArray(9)
        matrix.getValues(matrix1)
        val matrix2 = FloatArray(9)
        view.currentMatrix.getValues(matrix2)
        // Multiplying the scale, skew and translation entries by scale equals applying the view's
        // matrix and then a uniform scale about the origin. Perspective entries stay at identity
        // from the fresh Matrix. With scale 0.5, a translation of 200 becomes 100 and a scale of
        // 1.6 becomes 0.8.
        matrix1[Matrix.MSCALE_X] = ArithHelper.multiply(matrix2[Matrix.MSCALE_X],scale)
        matrix1[Matrix.MSCALE_Y] = ArithHelper.multiply(matrix2[Matrix.MSCALE_Y],scale)
        matrix1[Matrix.MTRANS_X] = ArithHelper.multiply(matrix2[Matrix.MTRANS_X],scale)
        matrix1[Matrix.MTRANS_Y] = ArithHelper.multiply(matrix2[Matrix.MTRANS_Y],scale)
        matrix1[Matrix.MSKEW_X] = ArithHelper.multiply(matrix2[Matrix.MSKEW_X],scale)
        matrix1[Matrix.MSKEW_Y] = ArithHelper.multiply(matrix2[Matrix.MSKEW_Y],scale)
        matrix.setValues(matrix1)
        if (originBitmap != null) {
            val cropRect = view.cropRect
            // The crop rectangle is scaled the same way: at scale 0.5, crop 0,100,1088,1700
            // becomes 0,50,544,850. Everything outside it is left undrawn.
            val cr = Rect(
                ArithHelper.multiply(cropRect.left.toFloat(),scale).toInt(),
                ArithHelper.multiply(cropRect.top.toFloat(),scale).toInt(),
                ArithHelper.multiply(cropRect.right.toFloat(),scale).toInt(),
                ArithHelper.multiply(cropRect.bottom.toFloat(),scale).toInt()
            )
            // Same platform-level clip handling as captureClippedView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipRect(cr)
                canvas.drawColor(Color.TRANSPARENT)
            } else {
                canvas.clipRect(Rect(0, 0, outputWidth, outputHeight), Region.Op.REPLACE)
                canvas.drawColor(Color.TRANSPARENT)
                canvas.clipRect(cr)
            }
            canvas.drawBitmap(originBitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
            // The source goes back to the pool even when it came from decodeResource rather than
            // from the pool.
            if (!originBitmap.isRecycled) {
                BitmapPool.recycle(originBitmap)
            }
            BitmapSaver.save(yourBitmap,desPath)
        }
        if (!yourBitmap.isRecycled) {
            BitmapPool.recycle(yourBitmap)
        }
        return desPath
    }

    /**
     * Draws the view's image through its scaled matrix into a fixed 544x960 bitmap, half of
     * 1088x1920, and returns that pooled bitmap to the caller. Unlike savePhotoImage it applies no
     * crop, decodes files with BitmapFactory.decodeFile, and writes no file. The scale is 544 over
     * view.width, applied to the matrix as in savePhotoImage. When no source decodes, the result
     * is just the blank pooled bitmap.
     */
    fun renderPhotoBitmap(view: PhotoImageView,desPath: String):Bitmap?{
        var originBitmap: Bitmap?
        if (TextUtils.isEmpty(view.getFilePath())) {
            originBitmap = BitmapFactory.decodeResource(AppContext.getContext().resources, R.mipmap.bg_default_image_material)
        } else {
            originBitmap =  BitmapFactory.decodeFile(view.getFilePath())
        }

        //1.创建一个空的bitmap
        val outWidth = 1088/2
        val outHeight = 1920/2
        val yourBitmap = BitmapPool.obtain(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        // 创建画布，它的作用是：构建一个空白的用来绘制Bitmap的空间，因为bitmap实际上是画在画布上的，充当画布的作用。
        val pfd = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val canvas = Canvas(yourBitmap)
        canvas.drawFilter = pfd
        // 2.1 获取当前view matrix
        val matrix = Matrix()

        //3.当拍摄的物理像素和手机分辨率不一致时，需要对此片进行缩放
        val scale = ArithHelper.divideScaled(outWidth.toDouble(), view.width.toDouble() ,2).toFloat()
        val matrix1 = FloatArray(9)
        matrix.getValues(matrix1)
        val matrix2 = FloatArray(9)
        view.currentMatrix.getValues(matrix2)
        matrix1[Matrix.MSCALE_X] = ArithHelper.multiply(matrix2[Matrix.MSCALE_X],scale)
        matrix1[Matrix.MSCALE_Y] = ArithHelper.multiply(matrix2[Matrix.MSCALE_Y],scale)
        matrix1[Matrix.MTRANS_X] = ArithHelper.multiply(matrix2[Matrix.MTRANS_X],scale)
        matrix1[Matrix.MTRANS_Y] = ArithHelper.multiply(matrix2[Matrix.MTRANS_Y],scale)
        matrix1[Matrix.MSKEW_X] = ArithHelper.multiply(matrix2[Matrix.MSKEW_X],scale)
        matrix1[Matrix.MSKEW_Y] = ArithHelper.multiply(matrix2[Matrix.MSKEW_Y],scale)
        matrix.setValues(matrix1)
        if (originBitmap != null) {
            canvas.drawBitmap(originBitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
            if (!originBitmap.isRecycled) {
                BitmapPool.recycle(originBitmap)
            }
        }
        return yourBitmap
    }

    /**
     * Draws a TemplateImageView's source through its base matrix and then its extra matrix, into a
     * bitmap of the view's viewWidth and viewHeight truncated to whole pixels, and saves it to
     * desPath. There is no rescaling to another output size. When the source fails to load nothing
     * is saved, but desPath is still returned.
     */
    fun saveTemplateImage(view: TemplateImageView, desPath: String): String?{
        var originBitmap: Bitmap?
        if (TextUtils.isEmpty(view.getFilePath())) {
            originBitmap = BitmapFactory.decodeResource(AppContext.getContext().resources, R.mipmap.bg_default_image_material)
        } else {
            originBitmap = BitmapLoader.loadBitmap(view.getFilePath(), false)
        }
        if (originBitmap != null) {
            val paint = Paint()
            paint.isAntiAlias = true
            paint.isFilterBitmap = true

            //1.创建一个空的bitmap
            val yourBitmap = BitmapPool.obtain(view.viewWidth.toInt(), view.viewHeight.toInt(), Bitmap.Config.ARGB_8888)
            // 创建画布，它的作用是：构建一个空白的用来绘制Bitmap的空间，因为bitmap实际上是画在画布上的，充当画布的作用。
            val canvas = Canvas(yourBitmap)
            // 2.1 获取当前view matrix
            val matrix = Matrix(view.baseMatrix)
            // postConcat applies extraMatrix after baseMatrix, so the view's extra transform acts
            // on the already base-transformed image. The reverse order would apply it in the
            // source's own coordinates.
            matrix.postConcat(view.extraMatrix)

            canvas.drawBitmap(originBitmap, matrix, paint)

            BitmapSaver.save(yourBitmap, desPath)
            BitmapPool.recycle(originBitmap)
            BitmapPool.recycle(yourBitmap)
        }
        return desPath
    }

    /**
     * Opens the market through MarketHelper, then reports the click.
     */
    fun openMarketRating(activity: AppCompatActivity, view: View?){
        MarketHelper.openMarket(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Sends users whom VipManager lets through to the market and everyone else to LoginActivity,
     * then reports the click.
     */
    fun rateAppOrLogin(activity: Activity, view: View?){
        if (VipManager.canAccessVipContent()){
            MarketHelper.openMarket(activity)
        } else {
            LoginActivity.start(activity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Starts an activity for a StringDecoder action with a URI of a StringDecoder prefix plus the
     * package name. The KvStore boolean is written only after startActivity returns without
     * throwing. ActivityNotFoundException shows a toast instead, and other exceptions are not
     * caught. The click is reported in either handled case.
     */
    fun openMarketOrStore(activity: Activity, view: View?){
        val uri =
            Uri.parse(StringDecoder.decode("", "").plus(AppContext.getContext().packageName))
        val intent = Intent(StringDecoder.decode("", ""), uri)
        try {
            activity.startActivity(intent)
            KvStore.putBoolean(StringDecoder.decode("", ""), true)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShort(StringDecoder.decode("", ""))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Captures view at its laid-out width and height, scales it with ImageScaler, then saves and
     * compresses it off the main thread and delivers the final path to onNext on the main thread.
     * Drawing and scaling run synchronously on the calling thread, which must be the thread that
     * owns the view. Errors are only printed, and onNext is then not called. Disposing the
     * returned Disposable stops delivery of the result.
     */
    fun compressViewToFile(
        view: View,
        outputWidth: Int,
        outputHeight: Int,
        context: Context,
        onNext: Consumer<String>
    ): Disposable {
        val ctBitmap = BitmapPool.obtain(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(ctBitmap))
        val scaleBitmap = ImageScaler.scaleBitmap(ctBitmap, outputWidth, outputHeight, false)
        // The intermediate file is named from the current millisecond time plus a StringDecoder
        // suffix, inside the compress directory that is also Luban's target.
        val outPath = FileUtils.getCompressDir() + File.separator + System.currentTimeMillis() + StringDecoder.decode("", "")
        // just() emits at subscription, so observeOn(Schedulers.io()) placed before map moves the
        // save and compression onto an io thread.
        return Observable.just(outPath).observeOn(Schedulers.io())
            .map { compressAndSaveBitmap(scaleBitmap, outPath, ctBitmap, context, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resultPath ->
                // 压缩生成了新文件时删除未压缩的原文件
                if (outPath != resultPath && File(outPath).exists()) {
                    File(outPath).delete()
                }
                onNext.accept(resultPath)
            }, { it.printStackTrace() })
    }

    /**
     * Writes scaleBitmap to outPath, returns both bitmaps to BitmapPool, then runs Luban on the
     * file synchronously and returns the absolute path of its first result. Neither bitmap may be
     * used after this call. ignoreBy(1000) sets Luban's size threshold in kilobytes. Luban's get
     * does file IO, so this must stay off the main thread, which compressViewToFile ensures.
     */
    fun compressAndSaveBitmap(
        scaleBitmap: Bitmap,
        outPath: String,
        ctBitmap: Bitmap,
        context: Context,
        saveDir: String
    ): String{
        FileUtils.saveBitmapToFile(scaleBitmap, outPath)
        BitmapPool.recycle(scaleBitmap)
        BitmapPool.recycle(ctBitmap)
        val mResultFile = Luban.with(context).setTargetDir(FileUtils.getCompressDir()).ignoreBy(1000).setFocusAlpha(true)
            .load(outPath).get()[0] as File
        return mResultFile.absolutePath
    }

    /**
     * Turns two matrix value arrays into the change between them. Each scale, translation and skew
     * entry becomes moveValue minus initValue, because the absolute difference is negated whenever
     * init is larger. Scale and skew changes are then multiplied by scaleValue over
     * initValue[MSCALE_X], and translation changes by moveRatio. moveValue is changed in place and
     * returned; its perspective entries are untouched. Example: init scale 2, move scale 2.5 and
     * scaleValue 1 give 0.5 × 0.5 = 0.25.
     */
    fun computeMatrixTransform(initValue: FloatArray, moveValue: FloatArray, scaleValue: Float, moveRatio: Float): FloatArray{
        //计算相对图片的变化量
        var newaX = abs(initValue[Matrix.MSCALE_X]-moveValue[Matrix.MSCALE_X])
        if (initValue[Matrix.MSCALE_X]>moveValue[Matrix.MSCALE_X]) {
            newaX = -newaX
        }
        var newaY = abs(initValue[Matrix.MSCALE_Y]-moveValue[Matrix.MSCALE_Y])
        if (initValue[Matrix.MSCALE_Y]>moveValue[Matrix.MSCALE_Y]) {
            newaY = -newaY
        }
        Logger.log(StringDecoder.decode("", "").plus(newaX).plus(StringDecoder.decode("", "")).plus(newaY))
        //缩放至目标图片
        val scale = ArithHelper.divide(scaleValue, initValue[Matrix.MSCALE_X]).toFloat()
        // The MSCALE entries are overwritten only after newaX and newaY have read them.
        moveValue[Matrix.MSCALE_X] = ArithHelper.multiply(newaX,scale)
        moveValue[Matrix.MSCALE_Y] = ArithHelper.multiply(newaY,scale)

        var newaX2 = abs(initValue[Matrix.MTRANS_X]-moveValue[Matrix.MTRANS_X])
        var newaY2 = abs(initValue[Matrix.MTRANS_Y]-moveValue[Matrix.MTRANS_Y])
        if (initValue[Matrix.MTRANS_X]>moveValue[Matrix.MTRANS_X]) {
            newaX2 = -newaX2
        }
        if (initValue[Matrix.MTRANS_Y]>moveValue[Matrix.MTRANS_Y]) {
            newaY2 = -newaY2
        }
        // Translation uses moveRatio rather than scale: an init of 100, a move of 40 and a ratio
        // of 0.5 give -60 × 0.5 = -30.
        moveValue[Matrix.MTRANS_X] = ArithHelper.multiply(newaX2,moveRatio)
        moveValue[Matrix.MTRANS_Y] = ArithHelper.multiply(newaY2,moveRatio)

        var newaX3 = abs(initValue[Matrix.MSKEW_X]-moveValue[Matrix.MSKEW_X])
        var newaY3 = abs(initValue[Matrix.MSKEW_Y]-moveValue[Matrix.MSKEW_Y])
        if (initValue[Matrix.MSKEW_X]>moveValue[Matrix.MSKEW_X]) {
            newaX3 = -newaX3
        }
        if (initValue[Matrix.MSKEW_Y]>moveValue[Matrix.MSKEW_Y]) {
            newaY3 = -newaY3
        }
        moveValue[Matrix.MSKEW_X] = ArithHelper.multiply(newaX3,scale)
        moveValue[Matrix.MSKEW_Y] = ArithHelper.multiply(newaY3,scale)
        return moveValue
    }

    /**
     * Fits a video of mOutputWidth x mOutputHeight into the available area, keeping its aspect
     * ratio with integer division. A landscape video starts at ScreenMetrics.width() and is shrunk
     * to maxHeight if taller. Any other video, square included, starts at maxHeight and is
     * narrowed to the width minus dpToPx(space) if wider. Returns width, then height. Example:
     * width 1080 and maxHeight 1200 turn 1920x1080 into 1080x607; 1080x1920 with a 984 limit gives
     * 675x1200.
     */
    fun calculateFitSize(maxHeight: Int, mOutputWidth: Int, mOutputHeight: Int, space: Float): Array<Int>{
        var newVideoWidth = ScreenMetrics.width()-ScreenMetrics.dpToPx(space)
        var newVideoHeight = maxHeight
        if (mOutputWidth > mOutputHeight) {
            newVideoWidth = ScreenMetrics.width()
            newVideoHeight = mOutputHeight * newVideoWidth / mOutputWidth
            if (newVideoHeight > maxHeight) {
                newVideoHeight = maxHeight
                newVideoWidth = mOutputWidth * newVideoHeight / mOutputHeight
            }
        } else {
            val limitWidth = newVideoWidth
            newVideoWidth = mOutputWidth * newVideoHeight / mOutputHeight
            if (newVideoWidth > limitWidth) {
                newVideoWidth = limitWidth
                newVideoHeight = mOutputHeight * newVideoWidth / mOutputWidth
            }
        }
        return arrayOf(newVideoWidth, newVideoHeight)
    }

    /**
     * visible wins. Otherwise invisible chooses INVISIBLE, which keeps the view's layout space,
     * and the default false chooses GONE, which frees it.
     */
    fun setViewVisibility(view: View, visible: Boolean, invisible: Boolean = false) {
        view.visibility = if (visible) View.VISIBLE else if (invisible) View.INVISIBLE else View.GONE
    }

    /**
     * Changes only a VISIBLE view, so a GONE view stays GONE.
     */
    fun makeInvisible(view: View?) {
        if (view != null && view.visibility == View.VISIBLE) {
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows a view that is GONE or INVISIBLE; null and already visible views are left alone.
     */
    fun makeVisible(view: View?) {
        if (view != null && (view.visibility == View.GONE || view.visibility == View.INVISIBLE)) {
            view.visibility = View.VISIBLE
        }
    }

    // ---- the other names the screens call ----

    fun setVisibilityState(view: View, visible: Boolean) = setViewVisibility(view, visible)

    /**
     * The market step of openMarketRating without the click tracking.
     */
    fun openAppMarket(activity: Activity) = MarketHelper.openMarket(activity)


    /** [compressViewToFile] with a plain callback. */
    fun saveViewToFileAsync(view: View, outputWidth: Int, outputHeight: Int, context: Context, onNext: (String) -> Unit): Disposable =
        compressViewToFile(view, outputWidth, outputHeight, context, Consumer { onNext(it) })

    /** Nudges the view up and back, again and again, to draw the eye to it. */
    fun startBottomAnimation(view: View) {
        // The view rises by 6 dp, converted with the display density (18 pixels at density 3), and
        // returns within each 800 ms cycle. With INFINITE repeats it never ends by itself, and
        // because the animator is not stored, cancelAnimators does not stop it.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -view.resources.displayMetrics.density * 6, 0f).apply {
            duration = 800
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
    }

    /** Whether the list loads more by itself when scrolled to its end. */
    fun setupRefreshFooter(context: Context, refreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout?, autoLoadMore: Boolean) {
        // A null refreshLayout is ignored.
        refreshLayout?.setEnableAutoLoadMore(autoLoadMore)
    }

    /** Makes [toolbar] the page's action bar, with or without its title. */
    fun setupToolbar(activity: AppCompatActivity, toolbar: androidx.appcompat.widget.Toolbar, showTitle: Boolean) {
        // The toolbar must be installed first, so that supportActionBar wraps it and the title
        // setting below applies to this toolbar.
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(showTitle)
    }
}
