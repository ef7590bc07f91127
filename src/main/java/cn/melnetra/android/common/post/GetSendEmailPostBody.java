/*
 * Holds the export record id and the target email address; the address is stored as passed, with
 * no format check or trimming.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getSendEmail: mail an export record's document.
 */
public class GetSendEmailPostBody extends BasePostBody {
    private String recordId;
    private String email;

    public GetSendEmailPostBody(Context context, String recordId, String email) {
        super(context);
        this.recordId = recordId;
        this.email = email;
    }
}
