/*
 * Drives a wrong-question screen with three requests, all sent through one WrongWaitModel:
 * available months, one page of questions for a given month, and questions by difficulty range.
 * Replies come back through onSuccess, where the request body's class picks the branch. Months go
 * to loadMonths, and both question queries end in the same loadQuestion call.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.post.GetWrongByMonthPostBody;
import cn.melnetra.android.common.post.GetWrongMonthsPostBody;
import cn.melnetra.android.common.post.GetWrongQuestionPostBody;
import cn.melnetra.android.student.reconstruct.model.IWrongWaitModel;
import cn.melnetra.android.student.reconstruct.model.WrongWaitModel;
import cn.melnetra.android.student.reconstruct.view.IWrongWaitView;

import java.util.List;

public class WrongWaitPresenter extends StudentPresenter {
    private IWrongWaitModel wrongWaitModel;
    private Context context;
    private IWrongWaitView iWrongWaitView;

    public WrongWaitPresenter(Context context,IWrongWaitView iWrongWaitView) {
        this.context = context;
        this.iWrongWaitView = iWrongWaitView;
        wrongWaitModel = new WrongWaitModel(context);
        wrongWaitModel.setListener(this);
    }

    public void getMonths(int studentId){
        wrongWaitModel.getMonths(studentId);
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        if(body instanceof GetWrongMonthsPostBody){
            // The model delivers the months as TimeBeans (StudentService.getMonths).
            List<TimeBean> info = (List<TimeBean>)result;
            iWrongWaitView.loadMonths(info);
        }else if(body instanceof GetWrongByMonthPostBody){
            // Both question branches unwrap the BaseListBean and pass only its content list, so
            // the view cannot tell which query the list answers.
            List questionInfoBeans =
                    ((BaseListBean)result).getContent();
            iWrongWaitView.loadQuestion(questionInfoBeans);
        }else if(body instanceof GetWrongQuestionPostBody){
            List questionInfoBeans =
                    ((BaseListBean)result).getContent();
            iWrongWaitView.loadQuestion(questionInfoBeans);
        }
    }

    @Override
    public void onFail(Context context, String message) {
        super.onFail(context, message);
    }
    /**
     * Paging is by pageIndex and pageSize, whereas getWrongQuestion takes no page arguments.
     */
    public void getWrongByMonth(String email, int subjectId,int year, int month,int pageIndex,int pageSize){
        wrongWaitModel.getWrongByMonth(email, subjectId, year, month, pageIndex, pageSize);
    }

    public void getWrongQuestion(String studentId, int subjectId, int difficltyLow, int difficltyHigh){
        wrongWaitModel.getWrongQuestion(studentId, subjectId, difficltyLow, difficltyHigh);
    }
}
