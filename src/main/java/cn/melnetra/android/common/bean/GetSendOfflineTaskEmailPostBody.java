package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Asks the server to mail the PDF of a paper practice (offlineTaskEmail). The field names are the
 * wire names.
 */
public class GetSendOfflineTaskEmailPostBody extends BasePostBody {
    private String taskId;
    private String email;

    public GetSendOfflineTaskEmailPostBody(Context context, String taskId, String email) {
        super(context);
        this.taskId = taskId;
        this.email = email;
    }
}
