package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens this app's page in the app store (to rate it); nothing happens without a store app. */
object MarketHelper {
    fun openStorePage(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun rateApp(context: Context) = openStorePage(context)

    fun openMarket(context: Context) = openStorePage(context)

    /** Back from the store page after a rating prompt: the prompt is not shown again. */
    fun handleResult(context: Context) = PrefsStore.putBoolean(RATED_KEY, true)

    private const val RATED_KEY = "market_rated"
}
