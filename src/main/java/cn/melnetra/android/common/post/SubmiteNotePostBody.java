/*
 * Carries an answer id and the note text for that answer; both are set once in the constructor,
 * and no setter exists to change them later.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.submtitNote: the student's note on an answer.
 */
public class SubmiteNotePostBody extends BasePostBody {
    private String answerId;
    private String comment;

    public SubmiteNotePostBody(Context context, String answerId, String comment) {
        super(context);
        this.answerId = answerId;
        this.comment = comment;
    }
}
