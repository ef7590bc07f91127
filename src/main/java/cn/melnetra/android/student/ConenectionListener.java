/*
 * Callback for a request's result: success with a payload, optionally with its BasePostBody, or
 * failure with a message.
 */
package cn.melnetra.android.student;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public interface ConenectionListener<T>{
    void onSuccess(T t);

    void onFail(Context context,String error);

    void onSuccess(T t,BasePostBody body);
}
