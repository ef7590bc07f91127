package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.submitRevise: the revision of a wrong answer. An objective one sends
 * answer and originAnswer, a subjective one imageContent and originImageContent (Gson lists of
 * pictures); originAnswerId is the first, marked answer.
 */
public class SubmitRevisePostBody extends BasePostBody {
    private String answerId;
    private String answer;
    private String imageContent;
    private String knowledgeIds;
    private String originAnswerId;
    private String originAnswer;
    private String originImageContent;

    public SubmitRevisePostBody(Context context, String answerId, String answer,
            String imageContent, String knowledgeIds, String originAnswerId, String originAnswer,
            String originImageContent) {
        super(context);
        this.answerId = answerId;
        this.answer = answer;
        this.imageContent = imageContent;
        this.knowledgeIds = knowledgeIds;
        this.originAnswerId = originAnswerId;
        this.originAnswer = originAnswer;
        this.originImageContent = originImageContent;
    }
}
