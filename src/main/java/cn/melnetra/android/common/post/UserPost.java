/*
 * Holds the login user name, password and teacher flag, all fixed by the constructor since the
 * class has no getters or setters.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.loginPost: user name and password (isTeacher is 0).
 */
public class UserPost extends BasePostBody {
    private String username;
    private String password;
    private int isTeacher;

    /**
     * The context is the third argument here, not the first as in the other request bodies.
     */
    public UserPost(String username, String password, Context context, int isTeacher) {
        super(context);
        this.username = username;
        this.password = password;
        this.isTeacher = isTeacher;
    }
}
