/*
 * Connects OnlinePracticeModel to the view. The constructor creates the model and registers itself
 * as its listener, loadQuestionsByKnowledgeId forwards the request, and results come back through
 * onSuccess or onFail. Only a GetExportRecordIdPostBody result reaches the view, cast to a
 * question list for loadShareList. Failures go to the base class first and then to the view's
 * Error.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.GetExportRecordIdPostBody;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.student.reconstruct.model.IOnlinePracticeModel;
import cn.melnetra.android.student.reconstruct.model.OnlinePracticeModel;
import cn.melnetra.android.student.reconstruct.presenter.StudentPresenter;
import cn.melnetra.android.student.reconstruct.view.IOnlinePracticeView;

import java.util.List;

public class OnlinePracticePresenter extends StudentPresenter {
    private IOnlinePracticeView iOnlinePracticeView;
    private IOnlinePracticeModel model;
    private Context context;


    public OnlinePracticePresenter(Context context, IOnlinePracticeView iOnlinePracticeView) {
        this.context = context;
        this.iOnlinePracticeView = iOnlinePracticeView;
        model = new OnlinePracticeModel(context);
        // Registering in the constructor, before any load call, means every result of this model
        // reaches this presenter.
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object model) {
        super.onSuccess(model);
    }

    @Override
    public void onSuccess(Object model, BasePostBody basePostBody) {
        // Results for other request bodies are dropped, so the view hears nothing for them.
        if (basePostBody instanceof GetExportRecordIdPostBody) {//获取导出记录id
            List<QuestionBean> list = (List<QuestionBean>) model;
            iOnlinePracticeView.loadShareList(list);
        }
    }
    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
        iOnlinePracticeView.Error(msg);
    }

    public void loadQuestionsByKnowledgeId(String userId, int subjectId, String recommendTaskId) {
        model.loadQuestionsByKnowledge(userId, subjectId, recommendTaskId);
    }
}
