/*
 * Each constructor argument goes, unchanged, into the field of the same name. The base body is
 * built from the context first, as Java requires. With no setters, the values stay fixed once the
 * body exists.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.addWrongReason: a wrong reason the student names.
 */
public class AddWrongReasonPostBody extends BasePostBody {
    private String name;
    private int depth;
    private int source;
    private int seq;
    private int subjectId;
    /**
     * parentId is sent as a string, unlike refId and the other numbers, which are ints.
     */
    private String parentId;
    private int refId;

    public AddWrongReasonPostBody(Context context, String name, int depth, int source, int seq,
            int subjectId, String parentId, int refId) {
        super(context);
        this.name = name;
        this.depth = depth;
        this.source = source;
        this.seq = seq;
        this.subjectId = subjectId;
        this.parentId = parentId;
        this.refId = refId;
    }
}
