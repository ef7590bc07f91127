package cn.melnetra.android.student.homework.async;

import android.util.Log;

/**
 * Carries a cost time as an int; the no-argument constructor leaves it at 0.
 */
public class SetCostTimeEvent {

    int costTime;

    public SetCostTimeEvent() {
    }

    public SetCostTimeEvent(int costTime) {
        this.costTime = costTime;
    }

    // Only logs the message; costTime is left unset
    public SetCostTimeEvent(int costTime,String s)
    {
        Log.e("TAG","message = "+s.toString());

    }

    public int getCostTime() {
        return costTime;
    }
}
