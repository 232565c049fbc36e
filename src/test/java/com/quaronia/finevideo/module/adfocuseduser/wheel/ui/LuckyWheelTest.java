/*
 * Exercises the ad-focused users' lucky wheel view model from Java. One test runs its suspend
 * config fetch against the server and then reads the loaded config, the draws left and the next
 * reward. The other builds a config by hand and only asks whether a draw remains.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig;
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType;
import com.quaronia.finevideo.module.adfocuseduser.wheel.vm.AdFocusedUserWheelVM;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lucky wheel of ad-focused users, opened as the face detail page opens it. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelTest extends AppTest {

    @Test
    public void theWheelsConfigComesFromTheServerWithDrawsLeftAndTheNextWin() throws Exception {
        AdFocusedUserWheelVM vm = new AdFocusedUserWheelVM();
        // fetchConfigs is a suspend function, so Java calls it by passing the coroutine's
        // continuation; the unconfined dispatcher runs it on this thread until it first suspends.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getUnconfined(), CoroutineStart.DEFAULT,
                (scope, cont) -> vm.fetchConfigs(cont));

        // The config arrives only after the fetch resumes, so the test polls for it instead of
        // reading it at once.
        assertTrue(runUntil(() -> vm.getWheelConfig() != null));
        AdFocusedUserActivityWheelConfig config = vm.getWheelConfig();
        assertTrue(vm.hasRemainDraw(config));
        assertEquals(6, config.getLotteryResponses().size());
        assertEquals(AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.getType(), vm.getNextRewardConfig().getType());
    }

    @Test
    public void noDrawIsLeftOnceTheDaysDrawsAreUsed() {
        // Built directly, this config never touches the server, so hasRemainDraw judges it on its
        // own fields alone.
        AdFocusedUserActivityWheelConfig used = new AdFocusedUserActivityWheelConfig(5, 0, 0, 0, 10, 10, null,
                new com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelNextRewardConfig(3, "1 time"));
        assertFalse(new AdFocusedUserWheelVM().hasRemainDraw(used));
    }
}
