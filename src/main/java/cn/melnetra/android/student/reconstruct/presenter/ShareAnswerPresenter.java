/*
 * Loads the shared-answer list for a question and task. getShareList forwards to ShareAnswerModel,
 * and a success for GetShareListPostBody passes the list to loadShareList. Other bodies are
 * ignored, and failures get the base class's toast or re-login handling.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetShareListPostBody;
import cn.melnetra.android.student.reconstruct.model.IShareAnswerModel;
import cn.melnetra.android.student.reconstruct.model.ShareAnswerModel;
import cn.melnetra.android.student.reconstruct.view.IShareAnswerView;

import java.util.List;

public class ShareAnswerPresenter extends StudentPresenter {

    private IShareAnswerView view;
    private IShareAnswerModel model;
    private Context context;

    public ShareAnswerPresenter(Context context, IShareAnswerView view) {
        this.context = context;
        this.view = view;
        model = new ShareAnswerModel(context);
        // Registering this presenter after building the model is what routes the model's replies
        // back to onSuccess and onFail.
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof GetShareListPostBody){
            // The list is passed on without a check for null or emptiness, so the view must handle
            // an empty answer list.
            List answerList = (List) o;
            view.loadShareList(answerList);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    public void getShareList(String questionId, String taskId, String pic_type) {
        model.getShareList(questionId, taskId, pic_type);
    }

    @Override
    public void onSuccess(Object o) {
    }
}
