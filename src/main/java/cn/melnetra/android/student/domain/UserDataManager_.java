/*
 * UserDataManager subclass that holds a Context. getInstance_ builds a new instance on every call.
 * rebind replaces the Context and reruns the empty init step.
 */
package cn.melnetra.android.student.domain;

import android.content.Context;

public final class UserDataManager_
    extends UserDataManager
{

    private Context context_;

    private UserDataManager_(Context context) {
        context_ = context;
        init_();
    }

    public static UserDataManager_ getInstance_(Context context) {
        return new UserDataManager_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
