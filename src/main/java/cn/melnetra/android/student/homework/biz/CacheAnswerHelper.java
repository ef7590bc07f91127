/*
 * Keeps one locally cached answer per exercise, student, question and index in the CacheAnswer
 * table, using ActiveAndroid queries whose where clause matches taskId to the exercise id and
 * indax to the index. Image lists are stored as Gson JSON text and decoded on read. Both save
 * methods look up the row first, then update it or create a new one, reset the retry count to 0,
 * stamp the current time and save. They return true when an existing row was updated and false
 * when a new row was inserted.
 */
package cn.melnetra.android.student.homework.biz;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.module.cache.CacheAnswer;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CacheAnswerHelper {

    /**
     * Returns the image list decoded from the matching row's JSON, or null when no row matches the
     * four-part key.
     */
    public static List<Image> getImages(int studentId, int exerciseId, int questionId, int startIndex) {
        // executeSingle yields at most one row, so this key is used as if it were unique.
        CacheAnswer answer = new Select().from(CacheAnswer.class).where("taskId = ?", exerciseId).and("studentId = ?", studentId)
                .and("questionId = ?", questionId).and("indax = ?", startIndex).executeSingle();
        if (answer != null) {
            return new Gson().fromJson(answer.getImages(), new TypeToken<List<Image>>() {
            }.getType());
        }

        return null;
    }

    /**
     * Upserts the images as a JSON string; for example, an existing row for question 3 at index 0
     * is overwritten and true is returned, otherwise a new row is created and false is returned.
     */
    public static boolean saveImages(int studentId, int exerciseId, int questionId, int startIndex, List<Image> images) {
        CacheAnswer answer = new Select().from(CacheAnswer.class).where("taskId = ?", exerciseId).and("studentId = ?", studentId)
                .and("questionId = ?", questionId).and("indax = ?", startIndex).executeSingle();

        if (answer != null) {
            String imgsJson = new Gson().toJson(images);
            answer.setImages(imgsJson);
            answer.setRetryCount(0);
            answer.setUpdateTime(System.currentTimeMillis());
            answer.save();
            return true;
        } else {
            // The new row receives the four key values through the constructor, so a later lookup
            // with the same arguments finds it.
            answer = new CacheAnswer(studentId, exerciseId, questionId, startIndex);
            answer.setImages(new Gson().toJson(images));
            answer.setRetryCount(0);
            answer.setUpdateTime(System.currentTimeMillis());
            answer.save();
        }
        return false;
    }

    /**
     * Same upsert as saveImages, but it sets only the text, so images already cached on an
     * existing row are kept.
     */
    public static boolean saveText(int studentId, int exerciseId, int questionId, int startIndex, String content) {
        CacheAnswer answer = new Select().from(CacheAnswer.class).where("taskId = ?", exerciseId).and("studentId = ?", studentId)
                .and("questionId = ?", questionId).and("indax = ?", startIndex).executeSingle();

        if (answer != null) {
            answer.setText(content);
            answer.setRetryCount(0);
            answer.setUpdateTime(System.currentTimeMillis());
            answer.save();
            return true;
        } else {
            answer = new CacheAnswer(studentId, exerciseId, questionId, startIndex);
            answer.setText(content);
            answer.setRetryCount(0);
            answer.setUpdateTime(System.currentTimeMillis());
            answer.save();
            return false;
        }
    }

    /**
     * Removes the matching row if there is one; when nothing matches it does nothing.
     */
    public static void deleteCacheDb(int studentId, int exerciseId, int questionId, int index) {
        CacheAnswer answer = new Select().from(CacheAnswer.class).where("taskId = ?", exerciseId).and("studentId = ?", studentId)
                .and("questionId = ?", questionId).and("indax = ?", index).executeSingle();

        if (answer != null) {
            answer.delete();
        }
    }

    /**
     * Counts by loading every row for the exercise and student and taking the list size, so all
     * index rows of all questions are counted.
     */
    public static int getAnswerCount(int studentId, int exerciseId) {
        return new Select().from(CacheAnswer.class).where("taskId = ?", exerciseId).and("studentId = ?", studentId)
                .execute().size();
    }

    public static List<CacheAnswer> getAnswers(int studentId, int exerciseId) {
        return new Select().from(CacheAnswer.class).where("taskId = ?", exerciseId).and("studentId = ?", studentId)
                .execute();
    }
}
