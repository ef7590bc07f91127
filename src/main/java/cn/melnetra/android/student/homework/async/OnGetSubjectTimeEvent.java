/*
 * Holds a list of SubjectCost entries and a date kept as a plain String. The constructor takes the
 * date before the list, and neither value is parsed or checked.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.model.entity.revise.SubjectCost;

import java.util.List;

public class OnGetSubjectTimeEvent {
    private List<SubjectCost> subjectsTime;
    private String date;

    public OnGetSubjectTimeEvent(String date, List<SubjectCost> subjectsTime) {
        this.date = date;
        this.subjectsTime = subjectsTime;
    }

    public List<SubjectCost> getSubjectsTime() {
        return subjectsTime;
    }

    public String getDate() {
        return date;
    }
}
