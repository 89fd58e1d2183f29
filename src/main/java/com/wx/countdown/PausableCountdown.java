/*
 * Counts down on a java.util.Timer that fires every interval and posts tick and finish callbacks
 * through a Handler. start creates the timer with a fresh task, pause cancels the timer but keeps
 * remainingMillis, and resume calls start only from PAUSE. Each new task re-anchors its start
 * time, so time counted before a pause carries over. The task calls finish itself once the
 * remaining time reaches zero.
 */
package com.wx.countdown;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class PausableCountdown {

    public Timer timer;

    public CountdownState state = CountdownState.FINISH;

    public long totalMillis;
    public long remainingMillis;
    public long interval;
    public Handler handler;

    public CountdownListener listener;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so construct this on a thread
     * that has one; every listener callback runs there.
     */
    public PausableCountdown(long totalMillis, long interval) {
        this.totalMillis = totalMillis;
        this.remainingMillis = totalMillis;
        this.interval = interval;
        this.handler = new Handler();
    }

    public void resume() {
        if (state == CountdownState.PAUSE) {
            start();
        }
    }

    public synchronized void start() {
        if (timer == null && state != CountdownState.START) {
            timer = new Timer();
            timer.scheduleAtFixedRate(createTimerTask(), 0, interval);
            state = CountdownState.START;
        }
    }

    public TimerTask createTimerTask() {
        return new TimerTask() {
            public long startTime = -1;

            @Override
            public void run() {
                // First run after each start, e.g. total 10000 and remaining 6000 after a pause at
                // scheduled time T gives startTime T-4000, so the run at T+1000 yields
                // 10000-5000=5000.
                if (startTime < 0) {
                    // Shift the start back by the time already counted before a pause
                    startTime = scheduledExecutionTime() - (totalMillis - remainingMillis);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onTick(getSecondsRemaining());
                            }
                        }
                    });
                } else {
                    remainingMillis = totalMillis - (scheduledExecutionTime() - startTime);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onTick(getSecondsRemaining());
                            }
                        }
                    });
                    // At zero or below the countdown ends; this tick is posted before finish posts
                    // onFinish, so the listener sees it first.
                    if (remainingMillis <= 0) {
                        finish();
                    }
                }
            }
        };
    }

    /**
     * Integer division truncates toward zero, e.g. 5999 ms gives 5.
     */
    public int getSecondsRemaining() {
        return Integer.parseInt(remainingMillis / 1000 + "");
    }

    /**
     * remainingMillis is left as it is so a later resume continues from it.
     */
    public synchronized void pause() {
        if (timer != null && state == CountdownState.START) {
            cancelTimer();
            state = CountdownState.PAUSE;
        }
    }

    public synchronized void finish() {
        if (timer != null) {
            cancelTimer();
            state = CountdownState.FINISH;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
        }
    }

    public synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

}
