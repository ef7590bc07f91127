/*
 * Fetches a task list by tag and a student's details by email through a UserModel, and routes the
 * replies to the view by request body type. This model is built without a context, so the stored
 * context is passed on every call.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.post.GetStuInfoPostBody;
import cn.melnetra.android.common.post.SearchSubjectPost;
import cn.melnetra.android.student.reconstruct.model.IUserModel;
import cn.melnetra.android.student.reconstruct.model.UserModel;
import cn.melnetra.android.student.reconstruct.view.IUserView;

import java.util.List;

public class UserPresenter extends StudentPresenter {
    private IUserModel userModel;
    private Context context;
    private IUserView iUserView;
    public UserPresenter(Context context,IUserView iUserView){
        this.context = context;
        this.iUserView = iUserView;
        userModel = new UserModel();
        userModel.setListener(this);
    }

    public void getTaskList(String tag){
        userModel.getTaskList(context,tag);
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        // A SearchSubjectPost reply must be a List for showList, and a GetStuInfoPostBody reply a
        // StuDetailInfo for saveStuInfo. Other bodies are ignored.
        if(body instanceof SearchSubjectPost){
            List info = (List)result;
            iUserView.showList(info);
        }else if(body instanceof GetStuInfoPostBody){
            StuDetailInfo detailInfo = (StuDetailInfo)result;
            iUserView.saveStuInfo(detailInfo);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void getStuInfo(String email){
        userModel.getStuInfo(context,email);
    }

    @Override
    public void onSuccess(Object result) {
    }
}
