/*
 * Holds the WrongTagStatList passed to the constructor, whose parameter is named wrongTagStat, and
 * returns it unchanged from getWrongTagStatList.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.WrongTagStatList;

public class OnGetWrongTagStatEvent {
    private WrongTagStatList wrongTagStatList;

    public OnGetWrongTagStatEvent(WrongTagStatList wrongTagStat) {
        this.wrongTagStatList = wrongTagStat;
    }

    public WrongTagStatList getWrongTagStatList(){
        return wrongTagStatList;
    }


}
