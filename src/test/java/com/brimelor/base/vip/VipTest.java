/*
 * Drives the VIP payment flow under Robolectric, with AppTest's local server on port 18080. One
 * test hands a PayTask to PayManager and waits for the dialog holding tvRetain. The other feeds a
 * CheckTask straight into a PayViewHelper and listens through loadData. Both end by checking that
 * UserManager still reports no VIP.
 */
package com.brimelor.base.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import androidx.appcompat.app.AppCompatActivity;
import com.brimelor.base.vip.bean.CheckTask;
import com.brimelor.base.vip.bean.VipProductBean;
import com.brimelor.wallpaper.base.enum_class.PayType;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.yao.guang.base.services.function.FunctionInnerBuy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.PayTask;
import unnamed.UserManager;

/**
 * Buy VIP. The VIP dialog lists the server's products but stops binding them at a hidden colour
 * (VipProductAdapter), so the payment is started here as the dialog starts it for the chosen product.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest extends AppTest {

    /**
     * Reads the most recently shown dialog again on every poll, so a later dialog replacing an
     * earlier one is seen; it is null until any dialog has shown.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void payingForAProductEndsInThePayFailedDialog() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VipProductBean product = new VipProductBean(0);
        product.setShowGoodsId("vip-30");
        product.setCommodityProperty("once");
        PayTask task = new PayTask(screen, product, PayType.ALI);
        task.setPayViewHelper(new PayViewHelper(screen));
        PayManager.INSTANCE.pay(task);

        // The condition is checked every 50 ms of app time for at most 200 rounds (10 s), and
        // assertTrue fails if the tvRetain dialog never shows. A pay result of 0 is then expected.
        assertTrue(runUntil(() -> latest() != null && latest().isShowing() && latest().findViewById(R.id.tvRetain) != null));
        assertEquals(0, task.getPayResult());
        assertFalse(UserManager.INSTANCE.isVip());
    }

    @Test
    public void theOrderCheckFollowsTheServerEvenForATaskSetPaid() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PayTask task = new PayTask(screen, new VipProductBean(0), PayType.ALI);
        // Marking the task paid locally must not, on its own, make loadData's callback fire.
        task.setPaid(true);
        List<String> heard = new ArrayList<>();
        PayViewHelper helper = new PayViewHelper(screen);
        helper.startCheck(new CheckTask(task, new FunctionInnerBuy.OrderResult("order-1")));
        helper.loadData(() -> heard.add("paid"));
        // A condition that never holds makes runUntil use its whole budget of 200 rounds of 50 ms,
        // so the order check gets 10 s of app time.
        runUntil(() -> false);

        assertEquals(List.of(), heard);
        assertTrue(ShadowDialog.getLatestDialog() == null || latest().findViewById(R.id.tvRetain) == null);
        assertFalse(UserManager.INSTANCE.isVip());
    }
}
