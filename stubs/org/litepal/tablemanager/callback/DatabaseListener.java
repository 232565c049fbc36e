// Stand-in for org.litepal.tablemanager.callback.DatabaseListener (LitePal ORM).
package org.litepal.tablemanager.callback;

public interface DatabaseListener {
    void onCreate();

    void onUpgrade(int oldVersion, int newVersion);
}
