/*
 * Test helper that drives Robolectric's main looper: until() repeatedly drains it and polls a
 * condition against a 5 s wall-clock limit, while idle() moves the looper's clock forward to fire
 * delayed tasks without waiting in real time.
 */
package stub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while background work (HTTP, timers) finishes. */
public final class Loop {

    private Loop() {
    }

    /**
     * The looper is drained before each check so that callbacks posted by background threads run
     * first. The 10 ms sleep lets those threads make progress, and the assertion fails the test
     * once 5 s of real time have passed.
     */
    public static void until(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in 5 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Advances the looper's clock by ms and runs every task due within it; no real time passes.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
