/*
 * ErrorEvent subtype whose constructor only passes the given Throwable up to ErrorEvent.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.async.ErrorEvent;

public class OnCommitStudentHomeworkWrongEvent extends ErrorEvent {


    public OnCommitStudentHomeworkWrongEvent(Throwable e) {
        super(e);
    }
}
