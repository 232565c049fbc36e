/*
 * Holds one process-wide listener in a static slot. Setting it replaces any earlier listener, and
 * clearing it sets the slot back to null.
 */
package unnamed;

public class ListenerHolder {

    public static Listener listener;

    public static void setListener(Listener listener) {
        ListenerHolder.listener = listener;
    }

    public static void clearListener() {
        listener = null;
    }

    public static Listener getListener() {
        return listener;
    }

    /**
     * Callers can test this before calling getListener to avoid a null listener.
     */
    public static boolean hasListener() {
        return getListener() != null;
    }

    public interface Listener {
        void onStart(AdTask adType);

        /**
         * Unlike the other callbacks, this one receives an int id rather than an AdTask.
         */
        void onEnd(int adId, boolean isSuccess, AdError errCode);

        void onSkip(AdTask adType);

        void onReady(AdTask adType);

        void onError(AdTask adType);
    }
}
