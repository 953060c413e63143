/*
 * Each startTimer call posts one self-rescheduling Runnable whose own counter drives the
 * countdown; the first update runs as soon as the main looper reaches it.
 */
package cn.egame.terminal.usersdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down once a second on the main thread: update(n) for n = seconds..1, then complete().
 */
public class MyTimerTask {

    public interface TimeUpdate {
        void update(int second);

        void complete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void startTimer(final TimeUpdate timeUpdate, final int seconds) {
        handler.post(new Runnable() {
            int left = seconds;

            @Override
            public void run() {
                // Zero or negative seconds skip every update and call complete() straight away.
                if (left > 0) {
                    timeUpdate.update(left--);
                    handler.postDelayed(this, 1000);
                } else {
                    timeUpdate.complete();
                }
            }
        });
    }
}
