// Stand-in for org.litepal.crud.LitePalSupport (LitePal ORM): a model saved into and deleted from the
// in-memory rows of LitePal; saveAsync saves at once and tells its listener.
package org.litepal.crud;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

import java.util.List;

public class LitePalSupport {

    public boolean save() {
        synchronized (LitePal.class) {
            List<Object> rows = LitePal.table(getClass());
            if (!rows.contains(this)) rows.add(this);
        }
        return true;
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(save());
    }

    public int delete() {
        synchronized (LitePal.class) {
            return LitePal.table(getClass()).remove(this) ? 1 : 0;
        }
    }
}
