/*
 * Loads the follow list for a task through a TaksFollowModel and hands the content of the returned
 * page to the view. The constructor registers this presenter as the model's listener so replies
 * come back through onSuccess.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.post.GetTaskFollowPostBody;
import cn.melnetra.android.student.reconstruct.model.ITaksFollowModel;
import cn.melnetra.android.student.reconstruct.model.TaksFollowModel;
import cn.melnetra.android.student.reconstruct.view.ITaskFollowView;

import java.util.List;

public class TaskFollowPresenter extends StudentPresenter{
    private ITaksFollowModel iTaksFollowModel;
    private Context context;
    private ITaskFollowView iTaskFollowView;

    public TaskFollowPresenter(Context context,ITaskFollowView iTaskFollowView) {
        this.context = context;
        this.iTaskFollowView = iTaskFollowView;
        iTaksFollowModel = new TaksFollowModel(context);
        iTaksFollowModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        // Only GetTaskFollowPostBody replies are handled. The result must be a BaseListBean, and
        // only its content list reaches showTaskFollow, not the wrapper with it.
        if(body instanceof GetTaskFollowPostBody){
            List listInfo = ((BaseListBean) result).getContent();
            iTaskFollowView.showTaskFollow(listInfo);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void loadTaskFollowList(int taskId,int questionStatus,int showCount){
        iTaksFollowModel.loadTaskFollowList(taskId,questionStatus,showCount);
    }
}
