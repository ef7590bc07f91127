package cn.melnetra.android.common.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A question of the older resource API: its id and stem, and its sub-questions (a single question
 * has one). Sub-questions are addressed by index. Kept inside a serialized homework, so
 * Serializable.
 */
public class Question implements Serializable {
    private static final long serialVersionUID = 1L;

    private int questionId;
    private String body;
    private List<SubQuestion> subQuestions;

    public int getQuestionId() {
        return questionId;
    }

    public String getBody() {
        return body;
    }

    public List<SubQuestion> getSubQuestions() {
        return subQuestions;
    }

    public SubQuestion getSubQuestion(int idx) {
        return subQuestions.get(idx);
    }

    public String getQuestionType(int idx) {
        return getSubQuestion(idx).getType();
    }

    /** The number shown for a sub-question: the question's own, plus the sub-number if several. */
    public String getQuestionNumber(String number, int idx) {
        if (subQuestions.size() <= 1) {
            return number;
        }
        return number + getSubQuestion(idx).getNumber();
    }

    /** The text of a sub-question: the stem, if any, followed by the sub-question's own text. */
    public String getQuestionBody(int idx) {
        String subBody = getSubQuestion(idx).getBody();
        if (body == null || body.isEmpty()) {
            return subBody;
        }
        return body + subBody;
    }

    /** One sub-question: its number, type, text and right answer. */
    public static class SubQuestion implements Serializable {
        private static final long serialVersionUID = 1L;

        private String number;
        private String type;
        private String body;
        private String answer;

        public String getNumber() {
            return number;
        }

        public String getType() {
            return type;
        }

        public String getBody() {
            return body;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
