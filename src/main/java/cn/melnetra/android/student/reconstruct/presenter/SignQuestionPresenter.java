/*
 * Backs the question-marking screen through QuestionSignModel. It loads question content, follow
 * status, wrong-answer reasons and chosen points, toggles following, fetches an upload token and
 * submits an offline question mark. Each reply comes back through onSuccess, keyed by the post
 * body the model sent, and is routed to one view method. Follow state reaches the view from
 * FollowResult on a status fetch, and is fixed to 1 or 0 after an add or a remove.
 */
package cn.melnetra.android.student.reconstruct.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.GetQUestionIsFollowBody;
import cn.melnetra.android.common.post.GetQuestionContentBody;
import cn.melnetra.android.common.post.GetQuestionReasonBody;
import cn.melnetra.android.common.post.QiNiuPostBody;
import cn.melnetra.android.common.post.QuestionAddFollowBody;
import cn.melnetra.android.common.post.QuestionRemoveFollowBody;
import cn.melnetra.android.common.post.SignQuestionPostBody;
import cn.melnetra.android.common.post.teacher.GetChoosedPointPostBody;
import cn.melnetra.android.student.reconstruct.model.IQuestionSignModel;
import cn.melnetra.android.student.reconstruct.model.QuestionSignModel;
import cn.melnetra.android.student.reconstruct.view.IQuestionSignView;

import java.util.List;

public class SignQuestionPresenter  extends StudentPresenter{

    private IQuestionSignView  iQuestionSignView;
    private IQuestionSignModel questionSignModel;
    private Context context;

    public SignQuestionPresenter(Context context, IQuestionSignView iQuestionSignView) {
        this.context = context;
        this.iQuestionSignView = iQuestionSignView;
        questionSignModel = new QuestionSignModel(context);
        questionSignModel.setListener(this);
    }


    @Override
    public void onSuccess(Object o, BasePostBody postBody) {
        if (postBody instanceof GetQuestionContentBody){
            QuestionBean mBean = (QuestionBean) o;
            iQuestionSignView.showContent(mBean);
        }else if (postBody instanceof GetQUestionIsFollowBody){
            FollowResult isFollow = (FollowResult) o;
            // The status from the reply is passed straight through via getIsFollow, with no
            // mapping in this presenter.
            iQuestionSignView.updateFollowStatus(isFollow.getIsFollow());
        }else if (postBody instanceof QuestionAddFollowBody){
            // Add and remove replies carry no status to read, so the view is set to 1 or 0
            // directly on success. A failed request leaves the view's follow status untouched
            // because onFail does not call the view.
            iQuestionSignView.updateFollowStatus(1);
        }else if (postBody instanceof QuestionRemoveFollowBody){
            iQuestionSignView.updateFollowStatus(0);
        }else if (postBody instanceof QiNiuPostBody){
            QiNiuToken qiNiuToken = (QiNiuToken) o;
            iQuestionSignView.backToken(qiNiuToken);
        }else if (postBody instanceof GetQuestionReasonBody){
            List reasonLists = (List) o;
            iQuestionSignView.showQuestionReason(reasonLists);
        }else if (postBody instanceof SignQuestionPostBody){
            // A successful mark only notifies the view, and the result object is not read.
            iQuestionSignView.signSuccess();
        }else if (postBody instanceof GetChoosedPointPostBody){
            List list = (List) o;
            iQuestionSignView.loadChoosedPoint(list);
        }
    }

    @Override
    public void onFail(Context context, String msg) {
        super.onFail(context, msg);
    }

    public void getQuestionDetail(String questionId, String seriesId, String format) {
        // This is the one request that passes the presenter's stored context into the model.
        questionSignModel.getQuestionDetail(context,questionId, seriesId, format);
    }

    public void getQuestionIsFollow(String questionId){
        questionSignModel.getQuestionIsFollow(questionId);
    }

    public void questionAddFollow(String questionId){
        questionSignModel.questionAddFollow(questionId);
    }

    public void questionRemoveFollow(String questionId){
        questionSignModel.questionRemoveFollow(questionId);
    }

    /**
     * Uses the caller's context instead of the stored field. The token returns as a QiNiuToken
     * under QiNiuPostBody and reaches backToken.
     */
    public void getQiniuToken(Context context) {
        questionSignModel.getQiniuToken(context);
    }

    public void getQuestionReason(String correctAnswer, String taskId) {
        questionSignModel.getQuestionReason(correctAnswer, taskId);
    }

    public void signOfflineQuestion(String questionId, String taskId, String description, String[] zTags, String[] xid, String pic_type){
        // The tag and ID arrays are forwarded exactly as given, with no null or length check in
        // this presenter.
        questionSignModel.signOfflineQuestion(questionId, taskId, description, zTags, xid, pic_type);
    }

    public void getChoosePoint(String questionId, String taskId, int sign_status) {
        questionSignModel.getChoosedPoint(questionId, taskId, sign_status);
    }

    @Override
    public void onSuccess(Object o) {
    }
}
