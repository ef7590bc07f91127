/*
 * Loads paged practice task lists and subject data through a PracticeRecordsModel that reports
 * back to this presenter. Task-list replies go to setOnlineTaskList, and every other reply with a
 * body is treated as a subject list for getRedisSubjectBean; failures reach the base handler and
 * then the view's error callback.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.OnlineTaskListPostBody;
import cn.melnetra.android.student.reconstruct.model.IPracticeRecordsModel;
import cn.melnetra.android.student.reconstruct.model.PracticeRecordsModel;
import cn.melnetra.android.student.reconstruct.view.IPracticeRecordsView;

import java.util.List;

public class PracticeRecordsPresenter extends StudentPresenter {
    private IPracticeRecordsModel modle;
    private IPracticeRecordsView iPracticeRecordsView;
    private Context context;

    public PracticeRecordsPresenter(Context context, IPracticeRecordsView iPracticeRecordsView) {
        this.context = context;
        this.iPracticeRecordsView = iPracticeRecordsView;
        modle = new PracticeRecordsModel(context);
        modle.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        // 根据不同的请求请求数据
        if (postBody instanceof OnlineTaskListPostBody) {
            List taskDetailsBeanList= (List) result;
            iPracticeRecordsView.setOnlineTaskList(taskDetailsBeanList);
        }else if(postBody instanceof BasePostBody){
            List subjectBeanList= (List) result;
            iPracticeRecordsView.getRedisSubjectBean(subjectBeanList);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
        iPracticeRecordsView.error(message);
    }

    /**
     * 获取任务列表
     */
    public void getOnlineTaskList(int part,int pageIndex,int pageSize){
        // part, pageIndex and pageSize pass through unchanged; the resulting page reaches the view
        // through setOnlineTaskList.
        modle.getOnlineTaskList(part,pageIndex,pageSize);
    }

    /**
     * 学科bean
     */
    public void getRedisBean(Context context,String id){
        modle.getRedisBean(context,id);
    }
}
