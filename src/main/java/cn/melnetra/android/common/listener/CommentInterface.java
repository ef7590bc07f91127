package cn.melnetra.android.common.listener;

import android.widget.CheckBox;
import android.widget.EditText;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.Map;

/**
 * The small callback types that screens, adapters and dialogs hand to each other.
 */
public interface CommentInterface {

    /**
     * A fill-in-the-blank field reports its current answer text.
     */
    interface BlanksAnswerListener {
        void answer(String answer);
    }

    /**
     * A blank answer changed, so the screen can recheck its submit state.
     */
    interface BlanksAnswerStatusListener {
        void answer();
    }

    /**
     * The error-report dialog hands back the ticked error items, keyed by item id.
     */
    interface IAnErrorListListener {
        void AnErrorList(Map<String, String> map);
    }

    /**
     * An option of an extension-practice question was tapped.
     */
    interface ICheckTask {
        void setCheckTask(String answer, CheckBox view);
    }

    /**
     * A list row's radio button or the row itself was tapped.
     */
    interface IRadioBtnOnclickListener {
        void OnItemClicked(int position);
    }

    /**
     * The reason / knowledge analysis page switched subject.
     */
    interface IReasonPercentFrg {
        void IReasonPercentItem(int index);

        void IKnowledgePercentItem(int index);
    }

    /**
     * Receives the downloaded update package. sendRed tells whether a newer version exists; most
     * callers ignore it, so it does nothing unless overridden.
     */
    abstract class IinstallApkListener {
        public abstract void sendApkName(String apkName);

        public void sendRed(boolean haveNewVersion) {
        }
    }

    /**
     * The privacy link of the guide dialog was tapped.
     */
    interface IprivacyListener {
        void privacyClick();
    }

    /**
     * An export record's download button was tapped.
     */
    interface ItemExport {
        void OnItemExport(int id);
    }

    /**
     * The title bar's text or icon was tapped.
     */
    interface OnTitleClickListener {
        void onTitleClickListener();
    }

    /**
     * A popup window was shown (true) or dismissed (false).
     */
    interface PopupShowing {
        void OnPopupShow(Boolean isShowing);
    }

    /**
     * A question's details were loaded (null when there are none).
     */
    interface QuestionDetailListener {
        void getQuestionDetail(QuestionBean questionBean);
    }

    /**
     * The e-mail dialog was confirmed with this address.
     */
    interface SendEmailListener {
        void OnSendEmail(String email);
    }

    /**
     * A score field got the focus and wants the custom keyboard.
     */
    interface editClick {
        void getEdit(EditText editText);
    }

    /**
     * The oral-arithmetic guide dialog was finished.
     */
    interface oralRacingListener {
        void oralRacingClick();
    }

    /**
     * The custom keyboard produced an answer.
     */
    interface sendAnswerListener {
        void setAnswer(String answer);
    }

    /**
     * A web page has nothing left to go back to, so its screen should close.
     */
    interface setBack {
        void goBack();
    }

    /**
     * A video of the list was chosen to be shown to the student.
     */
    interface setStuShowVideoListener {
        void setStuShowVideo(String url);
    }
}
