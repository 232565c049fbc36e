/*
 * A thin entry point to Lottie's asset loading, with a second name for the same call.
 */
package unnamed

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask

/**
 * Loads Lottie animations from the app's assets.
 */
object CompositionLoader {
    fun fromAsset(context: Context, fileName: String): LottieTask<LottieComposition> =
        LottieCompositionFactory.fromAsset(context, fileName)

    /**
     * Returns the same LottieTask as fromAsset. Callers attach listeners to it to receive the
     * composition or the failure.
     */
    fun loadAsset(context: Context, fileName: String) = fromAsset(context, fileName)
}
