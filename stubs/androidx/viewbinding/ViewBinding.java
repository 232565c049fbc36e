// Stands in for the viewbinding library (androidx.databinding:viewbinding), which the registry does not serve.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A generated binding of one layout: its inflated root view. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
