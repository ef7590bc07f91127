/*
 * Displays a shared answer read-only. The question's number, type, stem and explanation come from
 * the QUESTION extra, and the shared images come from the SHARE extra and are shown in a pager.
 * onCreate reads both extras and calls loadData once; nothing is fetched or submitted after that.
 */
package cn.melnetra.android.student.reconstruct;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.ShareBean;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.adapter.ImageAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/***
 * 查看分享的答案详情
 */
public class ShareAnswerDetalActivity extends StuBaseActivity {

    TextView pageText;
    TextView typeText;
    TaskWebRichView content;//题内容

    ViewPager imageViewpager;//图片列表

    TaskWebRichView explainContent;//解析
    private QuestionBean questionBean;
    private ShareBean shareBean;
    private List<Image> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras must be present, because loadData reads from both objects without checks.
        shareBean = (ShareBean) getIntent().getSerializableExtra("SHARE");
        questionBean = (QuestionBean) getIntent().getSerializableExtra("QUESTION");
        loadData();
    }

    /**
     * @描述 加载数据
     */
    private void loadData() {
        // pageText shows the question number, not a page value.
        pageText.setText(questionBean.getNumber());
        String type = EnumQuestionType.getType(questionBean.getType()).getName();
        typeText.setText(type);
        // The stem is the trunk content followed by the body, the same way the record details
        // screen builds it.
        String body = questionBean.getTrunk().getContent() + questionBean.getContent().getBody();
        content.setTaskDetail(questionBean.getOriginType(), body);
        // explainContent shows "略" when the explanation is empty. Otherwise
        // it shows the explanation.
        if (TextUtils.isEmpty(questionBean.getContent().getExplanation())) {
            explainContent.setTaskDetail(questionBean.getOriginType(), "略");
        } else {
            explainContent.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getExplanation());
        }

        Gson gson = new Gson();
        // The share's image content is parsed as a JSON array of Image. The TypeToken keeps the
        // generic List type, which a plain class literal would lose.
        imageList = gson.fromJson(shareBean.getImageContent(), new TypeToken<List<Image>>() {
        }.getType());
        imageViewpager.setAdapter(new ImageAdapter(imageList, this));
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_share_answer_detal;
    }

    @Override
    public void onClickEvent(View v) {

    }

}
