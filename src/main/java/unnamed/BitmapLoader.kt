/*
 * Decodes image files into down-sampled Bitmaps. BitmapFactory's inSampleSize is chosen in one of
 * three ways: from a requested width and height, from the longest side and aspect ratio, or by
 * doubling until a pixel budget is met. Most paths read only the bounds first, then decode again
 * with the chosen factor. loadBitmap can register its result in the shared recycledBitmaps list,
 * which recycleAll hands to BitmapPool and then empties.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Bitmap加载器
 */
object BitmapLoader {

    // 待回收的Bitmap
    var recycledBitmaps = ArrayList<Bitmap>()

    // 按目标宽高计算采样率后解码图片
    fun decodeSampledBitmap(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        // An empty path or a non-positive target size returns null before the file is touched.
        if (TextUtils.isEmpty(filePath) || reqWidth <= 0 || reqHeight <= 0)
            return null

        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)

        // 计算加载比例
        val hr = Math.ceil((options.outHeight / reqHeight).toDouble()).toInt()
        val wr = Math.ceil((options.outWidth / reqWidth).toDouble()).toInt()

        // Sampling applies only when both ratios exceed 1, and the larger ratio wins: a 4000x3000
        // file with a 1000x1000 target gives wr 4 and hr 3, so inSampleSize is 4.
        if (wr > 1 && hr > 1) {
            if (wr > hr)
                options.inSampleSize = wr
            else
                options.inSampleSize = hr
        }

        // Cleared so the second decodeFile call returns real pixels at the chosen sample size.
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeFile(filePath, options)
    }


    @Throws(FileNotFoundException::class)
    fun loadBitmap(srcPath: String, isAddRecycle: Boolean = true): Bitmap? {
        val options = BitmapFactory.Options()
        val size = ImageScaler.getImageSize(srcPath)
        // The first two entries of ImageScaler.getImageSize are passed as width and height, so the
        // factor depends only on the image and not on any target size.
        options.inSampleSize = calculateInSampleSize(size[0], size[1])
        // A missing file makes this constructor throw FileNotFoundException, which the method
        // declares instead of catching.
        val inputStream = FileInputStream(File(srcPath))
        val bitmap = BitmapFactory.decodeStream(inputStream, null, options)

        try {
            if (isAddRecycle && bitmap != null)
                addToRecycle(bitmap)

            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }

    /**
     * Rounds odd sides up to even, then picks by the short/long ratio: 1200x1000 (0.83) gives 1,
     * and 3000x3000 gives 2. 1920x1080 (exactly 0.5625) takes the second branch as 1920/1280 = 1,
     * and 4000x1000 (0.25) gives ceil(4000/5120) = 1.
     */
    fun calculateInSampleSize(srcWidth: Int, srcHeight: Int): Int {
        var srcWidth = srcWidth
        var srcHeight = srcHeight
        // 如果分辨率为单数，则+1为双数
        if (srcWidth % 2 == 1) {
            srcWidth += 1
        }

        if (srcHeight % 2 == 1) {
            srcHeight += 1
        }

        // 取宽高中的较大值作为基准值
        // 最长边
        val maxSize = Math.max(srcWidth, srcHeight)
        // 最短边
        val minSize = Math.min(srcWidth, srcHeight)

        val scale = minSize.toFloat() / maxSize

        // 根据宽高比推算inSampleSize的值
        val sampleSize: Int
        if (scale <= 1 && scale > 0.5625) {
            // 宽高比介于16：9与1：1之间
            if (maxSize < 1664) {
                sampleSize = 1
            } else if (maxSize >= 1664 && maxSize < 4990) {
                sampleSize = 2
            } else if (maxSize >= 4991 && maxSize < 10240) {
                sampleSize = 4
            } else {
                // 其余情况按照1280压缩
                sampleSize = maxSize / 1280
                if (sampleSize == 0)
                    return 1
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // 接近16: 9（16: 9 = 0.5625）
            sampleSize = maxSize / 1280
            if (sampleSize == 0)
                return 1
        } else {
            // 原始比例小于16: 9，计算分辨率，压缩为1280p（长边）
            sampleSize = Math.ceil((maxSize / (1280.0 / scale)).toDouble()).toInt()
        }
        return sampleSize
    }


    fun addToRecycle(b: Bitmap) {
        if (!b.isRecycled)
            recycledBitmaps.add(b)
    }


    /**
     * 回收所有已登记的Bitmap并清空列表
     */
    fun recycleAll() {
        try {
            // 对可回收对象进行回收
            for (b in recycledBitmaps) {
                BitmapPool.recycle(b)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Clearing in finally empties the list even when a recycle call throws; in that case
            // the remaining bitmaps are not passed to BitmapPool.
            recycledBitmaps.clear()
        }
    }


    // 根据目标宽高计算采样率
    fun computeSampleSize(options: BitmapFactory.Options, reqWidth: Float, reqHeight: Float): Int {
        val srcHeight = options.outHeight
        val srcWidth = options.outWidth
        var inSampleSize = 1

        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            val halfHeight = srcHeight / 2
            val halfWidth = srcWidth / 2
            // Doubles the factor while both halved sides, divided by it, still exceed the target:
            // 4000x3000 against 1000x1000 stops at 2 because 1500/2 is not above 1000.
            while ((halfHeight / inSampleSize > reqHeight
                            && halfWidth / inSampleSize > reqWidth)) {
                inSampleSize *= 2
            }

            var totalPixels = (srcWidth / inSampleSize * srcHeight / inSampleSize).toLong()
            val totalReqPixelsCap = (reqWidth * reqHeight * 2).toLong()

            // Keeps doubling while the estimate exceeds twice the requested pixels: in that
            // example 3,000,000 beats the 2,000,000 cap, so the factor ends at 4 with an estimate
            // of 1,500,000.
            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2
                totalPixels /= 2
            }
        }

        return inSampleSize
    }

    fun decodeSampledBitmapFile(filepath: String, reqWidth: Float, reqHeight: Float): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        var bMap: Bitmap? = null
        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = FileInputStream(filepath)
            BitmapFactory.decodeFileDescriptor(fileInputStream.fd, null, options)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false

        // If the file could not be opened, the second decode is skipped and null is returned.
        if (fileInputStream != null) {
            try {
                bMap = BitmapFactory.decodeFileDescriptor(fileInputStream.fd, null, options)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    fileInputStream.close()
                } catch (ignored: IOException) {
                }

            }
        }

        return bMap
    }

    fun decodeBitmap(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap? = decodeSampledBitmap(filePath, reqWidth, reqHeight)
}
