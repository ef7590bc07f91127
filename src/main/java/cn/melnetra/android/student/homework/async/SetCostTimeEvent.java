/*
 * Carries a cost time as an int, which is zero when the no-argument constructor is used.
 */
package cn.melnetra.android.student.homework.async;

import android.util.Log;

public class SetCostTimeEvent {

    int costTime;

    public SetCostTimeEvent() {
    }

    public SetCostTimeEvent(int costTime) {
        this.costTime = costTime;
    }

    // Also logs the message
    public SetCostTimeEvent(int costTime,String s)
    {
        this.costTime = costTime;
        // Writes the extra string to the Android error log under the tag TAG; the string itself is
        // not stored on the event.
        Log.e("TAG","message = "+s);

    }

    public int getCostTime() {
        return costTime;
    }
}
