// Stand-in for org.litepal.crud.async.SaveExecutor (LitePal ORM): hands the result of a save to its listener.
package org.litepal.crud.async;

public class SaveExecutor {
    private final boolean success;

    public SaveExecutor(boolean success) {
        this.success = success;
    }

    public void listen(SaveCallback callback) {
        callback.onFinish(success);
    }

    public interface SaveCallback {
        void onFinish(boolean success);
    }
}
