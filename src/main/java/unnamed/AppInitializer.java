/*
 * A single-method contract that receives the Android Application instance to set up against.
 */
package unnamed;

import android.app.Application;

public interface AppInitializer {
    void init(Application application);
}
