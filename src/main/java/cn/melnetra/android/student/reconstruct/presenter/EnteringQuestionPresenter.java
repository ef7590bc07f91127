/*
 * Loads the questions the student entered through EnteringQuestionModel and shows them as a list;
 * failures use StudentPresenter's inherited onFail.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.post.GetEnteringQuestionPostBody;
import cn.melnetra.android.student.reconstruct.model.EnteringQuestionModel;
import cn.melnetra.android.student.reconstruct.model.IEnteringQuestionModel;
import cn.melnetra.android.student.reconstruct.view.IEnteringQuestionView;

import java.util.List;

public class EnteringQuestionPresenter extends StudentPresenter{
    private Context context;
    private IEnteringQuestionView view;
    private IEnteringQuestionModel model;
    public EnteringQuestionPresenter(Context context ,IEnteringQuestionView view){
        this.context = context;
        this.view = view;
        // The presenter is handed to the model's constructor instead of through setListener, so
        // replies are wired from creation.
        this.model = new EnteringQuestionModel(context,this);
    }

    @Override
    public void onSuccess(Object result, BasePostBody postBody) {
        // StudentPresenter's handling runs first, then a GetEnteringQuestionPostBody reply goes to
        // showQuestion. Other bodies get only the inherited handling.
        super.onSuccess(result, postBody);
        if (postBody instanceof GetEnteringQuestionPostBody){
            List qesList=(List) result;
            view.showQuestion(qesList);
        }
    }

    public void getEnteringQuestion(int subject, int status, int type, int getCache) {
       model.getEnteringQuestion(subject, status, type,getCache);
    }
}
