/*
 * Runs a PausableCountdown of 3000 ms with a 100 ms step in real time and pauses it partway. It
 * checks that the remaining time freezes while paused and that ticks count down to 0. onFinish
 * must fire once, even when resume is called again.
 */
package com.wx.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Loop;

@RunWith(RobolectricTestRunner.class)
public class PausableCountdownTest {

    @Test
    public void ticksPausesResumesAndFinishesOnce() throws Exception {
        PausableCountdown countdown = new PausableCountdown(3000, 100);
        final List<Integer> ticks = new ArrayList<>();
        final int[] finished = {0};
        countdown.setListener(new CountdownListener() {
            public void onTick(int secondsRemaining) {
                ticks.add(secondsRemaining);
            }

            public void onFinish() {
                finished[0]++;
            }
        });
        countdown.start();
        Thread.sleep(1200);
        countdown.pause();
        // After about 1200 ms roughly 1800 ms remain, which is inside the 1000 to 2000 range, and
        // the value must not change during the 500 ms pause.
        long left = countdown.remainingMillis;
        assertEquals(CountdownState.PAUSE, countdown.state);
        Thread.sleep(500);
        assertEquals(left, countdown.remainingMillis);
        assertTrue(left > 1000 && left < 2000);
        // Queued callbacks are run before ticks is read; the last one before the pause reports 1.
        Loop.idle(0);
        assertEquals(1, (int) ticks.get(ticks.size() - 1));
        countdown.resume();
        Loop.until(() -> finished[0] == 1);
        assertEquals(CountdownState.FINISH, countdown.state);
        assertEquals(0, (int) ticks.get(ticks.size() - 1));
        // Resuming a finished countdown must not start it again, so 300 ms later onFinish has
        // still run only once.
        countdown.resume();
        Thread.sleep(300);
        Loop.idle(0);
        assertEquals(1, finished[0]);
    }
}
