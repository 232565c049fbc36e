/*
 * Holds a snapshot of one ad to load: its price, ad unit id, scene id, sort index and pool type.
 * It is built either from a loader, whose flags decide the pool type, or from params with the type
 * and index given directly. The is* checks and getPoolName read poolType on every call.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告池项目，表示要加载的广告
 */
public class AdPoolItem {
    public final double price;          // 广告价格
    public final String adUnitId;       // 广告单元ID
    public final String sceneId;        // 场景ID
    /**
     * This is the only non-final field, so the pool type can change after construction and the
     * checks follow the current value.
     */
    public int poolType;               // 池子类型：0-普通池，1-共享池，2-高价池，3-兜底池
    public final int sortIndex;         // 排序索引
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SHARED = 1;
    public static final int TYPE_HIGH_PRICE = 2;
    public static final int TYPE_FALLBACK = 3;

    public AdPoolItem(AdLoader loader) {
        this.price = loader.getPrice();
        this.adUnitId = loader.getAdUnitId();
        this.sceneId = loader.getSceneId();
        // Flags are tested in a fixed order: shared first, then high-price, then fallback. A
        // loader that is both shared and high-price counts as shared, and normal applies only when
        // no flag is set.
        if (loader.isSharedPool()) {
            this.poolType = TYPE_SHARED;
        } else if (loader.isHighPricePool()) {
            this.poolType = TYPE_HIGH_PRICE;
        } else if (loader.isFallbackPool()) {
            this.poolType = TYPE_FALLBACK;
        } else {
            this.poolType = TYPE_NORMAL;
        }
        this.sortIndex = loader.getSortIndex();
    }

    public String getPoolName() {
        if (isShared()) {
            return "共享池";
        } else if (isHighPrice()) {
            return "高价池";
        } else if (isFallback()) {
            return "兜底池";
        } else if (isNormal()) {
            return "普通池";
        } else {
            // Reached only when poolType is outside 0 to 3. That can come from the params
            // constructor or from a later assignment.
            return "未知";
        }
    }

    public AdPoolItem(AdParams params, int poolType, int sortIndex) {
        this.price = params.getPrice();
        this.adUnitId = params.getAdUnitId();
        this.sceneId = params.getSceneId();
        // The value is stored without a range check.
        this.poolType = poolType;
        this.sortIndex = sortIndex;
    }

    public boolean isNormal() {
        return poolType == TYPE_NORMAL;
    }

    public boolean isShared() {
        return poolType == TYPE_SHARED;
    }

    public boolean isHighPrice() {
        return poolType == TYPE_HIGH_PRICE;
    }

    public boolean isFallback() {
        return poolType == TYPE_FALLBACK;
    }
}
