/*
 * Serves a task list screen with three requests: a page of tasks, a time list and an end-status
 * check. Each is sent through one TaskListModel and answered according to the class of the request
 * body returned with it. The model is held as the concrete TaskListModel, with this presenter
 * registered as its listener.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.post.GetTimeListBody;
import cn.melnetra.android.common.post.TaskListBody;
import cn.melnetra.android.common.post.teacher.GetcheckIsEndPostBody;
import cn.melnetra.android.student.reconstruct.model.TaskListModel;
import cn.melnetra.android.student.reconstruct.view.ITaskListView;

import java.util.List;

public class TaskListPresenter extends StudentPresenter{
    private TaskListModel iTaskListModel;
    private ITaskListView iTaskListView;

    public TaskListPresenter(Context context,ITaskListView iTaskListView) {
        this.iTaskListView = iTaskListView;
        iTaskListModel = new TaskListModel(context);
        iTaskListModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        // Each branch expects a different result shape: a BaseListBean whose content is shown, a
        // bare List of times, or an Integer status. A body of any other type is dropped without a
        // view call.
        if(body instanceof TaskListBody){
            BaseListBean bean = (BaseListBean)result;
            iTaskListView.showTaskList(bean.getContent());
        }else if(body instanceof GetTimeListBody){
            List timeList = (List)result;
            iTaskListView.loadTimeList(timeList);
        }else if(body instanceof GetcheckIsEndPostBody){
            // Unboxing to int means a null result here throws NullPointerException before
            // checkIsEnd runs.
            int status = (Integer)result;
            iTaskListView.checkIsEnd(status);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }

    public void loadData(int subjectid,int status,int copyid,int rangeType,int pageIndex,int timeSort){
        iTaskListModel.loadData(subjectid, status,copyid,rangeType,pageIndex,timeSort);
    }

    public void loadTimeList(int subjectid,int curriculumId){
        iTaskListModel.loadTimeList(subjectid,curriculumId);
    }

    public void checkIsEnd(String taskId){
        iTaskListModel.checkIsEnd(taskId);
    }
}
