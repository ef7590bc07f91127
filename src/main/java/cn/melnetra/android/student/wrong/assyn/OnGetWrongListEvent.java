/*
 * Carries a SubjectWrongList: the constructor parameter wrongList is stored in the field list and
 * returned by getWrongList.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.SubjectWrongList;

public class OnGetWrongListEvent {

    private SubjectWrongList list;

    public OnGetWrongListEvent(SubjectWrongList wrongList) {
        this.list = wrongList;
    }

    public SubjectWrongList getWrongList() {
        return list;
    }
}
