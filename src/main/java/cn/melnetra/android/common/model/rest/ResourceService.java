package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.v2.question.BookImageRange;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * The older question-resource calls (adapters from common.model.Api), each a form POST to
 * /legacy/<method>, called on a worker thread.
 */
public interface ResourceService {

    // The questions with these ids (one "ids" field per id).
    @FormUrlEncoded
    @POST("/legacy/getQuestions")
    List<Question> getQuestions(@Field("ids") Integer[] ids);

    // Where a question lies on the pages of its book.
    @FormUrlEncoded
    @POST("/legacy/getBookImageRange")
    List<BookImageRange> getBookImageRange(@Field("questionId") String questionId);
}
