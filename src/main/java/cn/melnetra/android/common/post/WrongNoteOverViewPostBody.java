package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getOverView: the wrong-question counters of a subject.
 */
public class WrongNoteOverViewPostBody extends BasePostBody {
    private int subjectId;

    public WrongNoteOverViewPostBody(Context context, int subjectId) {
        super(context);
        this.subjectId = subjectId;
    }
}
