/*
 * Caches every view of a question card once: the number, type label, rich content, detail and
 * select buttons, check box, result and agree images, and the answer button and text. Binding a
 * recycled row then only sets values. SubmitQuestionAdapter shows the number, type and content,
 * hides the answer button and answer text, and keeps the check box ticked.
 */
package cn.melnetra.android.student.views.questionlist.holder;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;

import com.gc.materialdesign.views.ButtonFlat;

/**
 * 题目列表的 ViewHolder
 */
public class ViewHolderQuestion extends RecyclerView.ViewHolder {
    public CardView questionCardView;
    public TextView questionNumber;//题目的索引
    public TextView questionType;//题目类型
    public TaskWebRichView questionContent;//题目内容
    public ButtonFlat questionDetailBtn;//详情按钮
    public CheckBox checkQuestion;//选择框
    public ImageView resultImageView;//结果图片对错
    public ButtonFlat showAnswerBtn;//显示答案按钮
    public TextView answerResultTextView;//显示答案内容
    public ButtonFlat goReviseBtn;//显示答案后的操作
    /**
     * Separator under the content; the submit adapter shows it only when the question content is
     * rendered inline.
     */
    public View contentDivider;
    public ButtonFlat questionSelectlBtn;
    public ImageView imageViewAgree;

    public ViewHolderQuestion(View v) {
        super(v);
        questionCardView = (CardView) v.findViewById(R.id.questionCardView);
        questionNumber = (TextView) v.findViewById(R.id.questionNumber);
        questionType = (TextView) v.findViewById(R.id.questionType);
        questionContent = (TaskWebRichView) v.findViewById(R.id.questionContent);
        questionDetailBtn = (ButtonFlat) v.findViewById(R.id.questionDetailBtn);
        checkQuestion = (CheckBox) v.findViewById(R.id.checkQuestion);
        resultImageView = (ImageView) v.findViewById(R.id.resultImageView);
        showAnswerBtn = (ButtonFlat) v.findViewById(R.id.showAnswerBtn);
        answerResultTextView = (TextView) v.findViewById(R.id.answerResultTextView);
        goReviseBtn = (ButtonFlat) v.findViewById(R.id.goReviseBtn);
        contentDivider = v.findViewById(R.id.contentDivider);
        questionSelectlBtn = (ButtonFlat) v.findViewById(R.id.questionSelectlBtn);
        // The agree image is looked up under iv_agree, so renaming that layout id means changing
        // this line.
        imageViewAgree = (ImageView) v.findViewById(R.id.iv_agree);
    }
}
