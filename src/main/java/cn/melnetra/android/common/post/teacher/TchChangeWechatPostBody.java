package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of TeacherService.changeAvatar: bind the student's WeChat account, or unbind it with empty
 * values (userType is 0, a student).
 */
public class TchChangeWechatPostBody extends BasePostBody {
    private String studentId;
    private String openId;
    private String unionId;
    private String nickname;
    private int userType;

    public TchChangeWechatPostBody(Context context, String studentId, String openId, String unionId,
            String nickname, int userType) {
        super(context);
        this.studentId = studentId;
        this.openId = openId;
        this.unionId = unionId;
        this.nickname = nickname;
        this.userType = userType;
    }
}
