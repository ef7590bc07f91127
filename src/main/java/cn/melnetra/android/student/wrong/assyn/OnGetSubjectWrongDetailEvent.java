/*
 * Carries a SubjectWrongDetail plus context that depends on which constructor built it: a
 * position, a position and a flag, or a question id. Fields a constructor does not set keep Java
 * defaults, so getCurrentPosition returns 0, getBoo false and getId null when those were not
 * supplied.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;

public class OnGetSubjectWrongDetailEvent {
    private SubjectWrongDetail wrongDetail;
    private int currentPosition;
    private boolean flag;
    private String id;

    public OnGetSubjectWrongDetailEvent(SubjectWrongDetail wrongDetail,int currentPositon){
        this.wrongDetail = wrongDetail;
        this.currentPosition = currentPositon;
    }

    public OnGetSubjectWrongDetailEvent(SubjectWrongDetail wrongDetail,
                                         int currentPositon, boolean flag) {
        this.wrongDetail = wrongDetail;
        this.currentPosition = currentPositon;
        this.flag = flag;
    }

    /**
     * Leaves currentPosition at 0, so receivers see the same value as for a real position 0.
     */
    public OnGetSubjectWrongDetailEvent(SubjectWrongDetail wrongDetail,String questionId) {
        this.wrongDetail = wrongDetail;
        this.id = questionId;
    }

    public SubjectWrongDetail GetSubjectWrongDetail(){
        return wrongDetail;
    }

    public int getCurrentPosition(){
        return currentPosition;
    }

    /**
     * Returns flag, which can be true only when the three-argument constructor was given true.
     */
    public boolean getBoo() {
        return flag;
    }

    public String getId() {
        return id;
    }
}
