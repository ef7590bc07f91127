/*
 * Declares eight void operations on top of BaseModel. Only getQuestionDetail and getQiniuToken
 * need a Context, and signOfflineQuestion takes images and reason ids as string arrays beside the
 * content and token.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.student.base.BaseModel;

public interface IQuestionSignModel extends BaseModel {

    void getQuestionDetail(Context context, String id, String reasonId, String token);

    void signOfflineQuestion(String exportRecordId, String id, String content, String[] images, String[] reasonIds, String token);

    void getQuestionReason(String id, String reasonIds);

    void getQiniuToken(Context context);

    void getChoosedPoint(String id, String content, int image);

    void getQuestionIsFollow(String question_id);

    void questionAddFollow(String question_id);

    void questionRemoveFollow(String question_id);
}
