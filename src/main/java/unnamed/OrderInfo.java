package unnamed;

/** What is being unlocked or bought (a material, a style, a product): its id, its VIP rule and its name. */
public interface OrderInfo {
    String getExecId();

    /** 0: unlocked by an ad, 1: needs VIP. */
    int getExecVipFeatures();

    default String getExtName() {
        return "";
    }
}
