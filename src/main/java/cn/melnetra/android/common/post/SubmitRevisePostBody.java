package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.submitRevise: the revision of a wrong answer. An objective one sends
 * answer and originAnswer, a subjective one imageContent and originImageContent (Gson lists of
 * pictures); originAnswerId is the first, marked answer. pointIds is null from the live caller.
 */
public class SubmitRevisePostBody extends BasePostBody {
    private String answerId;
    private String answer;
    private String imageContent;
    private String pointIds;
    private String originAnswerId;
    private String originAnswer;
    private String originImageContent;

    public SubmitRevisePostBody(Context context, String answerId, String answer,
            String imageContent, String pointIds, String originAnswerId, String originAnswer,
            String originImageContent) {
        super(context);
        this.answerId = answerId;
        this.answer = answer;
        this.imageContent = imageContent;
        this.pointIds = pointIds;
        this.originAnswerId = originAnswerId;
        this.originAnswer = originAnswer;
        this.originImageContent = originImageContent;
    }
}
