package cn.melnetra.android.common.util;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap on the same view within a second of the last accepted one counts
 * as a double tap.
 */
public class AntiShake {
    private static final long INTERVAL_MS = 1000;

    private int lastId;
    private long lastTime;

    /**
     * True when this tap on the view with id should be ignored.
     */
    public boolean check(int id) {
        long now = SystemClock.uptimeMillis();
        if (id == lastId && lastTime != 0 && now - lastTime < INTERVAL_MS) {
            return true;
        }
        lastId = id;
        lastTime = now;
        return false;
    }
}
