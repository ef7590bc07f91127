package cn.melnetra.android.common.module.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.student.StuApp;

import java.util.List;

/**
 * Keeps questions fetched from the older resource API on the phone: each one as JSON in the
 * "question_cache" preferences, under its question id, so a later fetch replaces it.
 */
public class CacheQuestionHelper {

    private static final String PREFS_NAME = "question_cache";

    public static void putQuestionListToCache(List<Question> questions) {
        SharedPreferences.Editor editor = StuApp.getAppContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        for (Question question : questions) {
            editor.putString(String.valueOf(question.getQuestionId()), gson.toJson(question));
        }
        editor.apply();
    }
}
