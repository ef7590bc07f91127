/*
 * Nine callbacks deliver task data to an implementing view: a GeneralBean, an ExtendTaskBean,
 * AnswerInfo and question lists, strings and AddTaskInfoBean values, plus one signal without data.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.AddTaskInfoBean;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.ExtendTaskBean;
import cn.melnetra.android.common.bean.GeneralBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionTypeItem;

import java.util.List;

public interface IOnlineQuestionView {
    void submitTaskSuccess();
    void showTaskGeneral(GeneralBean bean);
    void checkTask(ExtendTaskBean bean);
    void updateList(List<AnswerInfo> list);
    /**
     * Receives the type items and the questions as two separate lists, together with a flag that
     * separates subjective question sets from the rest.
     */
    void showList(List<QuestionTypeItem> typeItems , List<QuestionBean> list,boolean isSubjective);
    void voteSuccess(String s);
    void showError(String err);
    void GeneralSituation(AddTaskInfoBean info);
    void ExtendTask(AddTaskInfoBean info);
}
