// Stand-in for the support library's android.support.v4.app.ActivityOptionsCompat (used by ARouter 1.5.2's Postcard).
package android.support.v4.app;

import android.os.Bundle;

/** Wraps androidx.core's ActivityOptionsCompat for Postcard.withOptionsCompat. */
public class ActivityOptionsCompat {
    private final androidx.core.app.ActivityOptionsCompat options;

    public ActivityOptionsCompat(androidx.core.app.ActivityOptionsCompat options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
