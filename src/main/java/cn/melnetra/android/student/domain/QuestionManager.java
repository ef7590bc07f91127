/*
 * Fetches question data from the REST service: one question by numeric id, which is also written
 * to the question cache, and the book image ranges for a question id given as a string. As a
 * singleton bean, one instance is shared by every injection point.
 */
package cn.melnetra.android.student.domain;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.rest.ResourceService;
import cn.melnetra.android.common.model.v2.question.BookImageRange;
import cn.melnetra.android.common.module.cache.CacheQuestionHelper;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean (scope = EBean.Scope.Singleton)
public class QuestionManager {

    public QuestionManager() {
    }

    public Question getQuestionFromRemote(int id) {
        // The question endpoint takes an array, so the single id is wrapped in one. Every returned
        // question is cached, but only the first is returned. An empty result makes get(0) throw.
        Integer[] ids = {id};
        List<Question> result = Api.getRestAdapter().create(ResourceService.class)
                .getQuestions(ids);

        CacheQuestionHelper.putQuestionListToCache(result);
        return result.get(0);
    }

    public List<BookImageRange> getQuestionBookImageRange(String questionId) {
        return Api.getRestAdapter().create(ResourceService.class)
                .getBookImageRange(questionId);
    }

}
