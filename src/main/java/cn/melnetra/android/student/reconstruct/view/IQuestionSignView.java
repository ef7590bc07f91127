/*
 * Callbacks delivering a QuestionBean, KnowleageBean and WrongReasonBean lists, a QiNiuToken, an
 * int type, an error string and a signal without data to a view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.WrongReasonBean;

import java.util.List;

public interface IQuestionSignView {
    void showContent(QuestionBean questionBean);
    void loadChoosedPoint(List<KnowleageBean> point);
    void signSuccess();
    /**
     * The values the int may take are not constrained by this interface.
     */
    void updateFollowStatus(int type);
    void backToken(QiNiuToken token);
    void showQuestionReason(List<WrongReasonBean> wrongResults);
    void showError(String error);
}
