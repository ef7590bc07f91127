package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The report of a finished online practice: one entry per question and, for the redo of the
 * wrong ones, the positions of those questions in the practice.
 */
public class OnlineTaskDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<QuestionInfoListBean> questionInfoList;
    private List<Integer> integerList;

    public List<QuestionInfoListBean> getQuestionInfoList() {
        return questionInfoList;
    }

    public void setQuestionInfoList(List<QuestionInfoListBean> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }

    public List<Integer> getIntegerList() {
        return integerList;
    }

    public void setIntegerList(List<Integer> integerList) {
        this.integerList = integerList;
    }

    /**
     * One question of the report: its text and type name, the student's answer, the right answer,
     * the explanation, the score (100 right) and the difficulty coefficient (0 unknown).
     */
    public static class QuestionInfoListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String questionType;
        private int originType;
        private String questionContent;
        private String studentAnswer;
        private String questionAnswer;
        private String explaination;
        private int score;
        private double difficulty;

        public String getQuestionType() {
            return questionType;
        }

        public int getOriginType() {
            return originType;
        }

        public String getQuestionContent() {
            return questionContent;
        }

        public String getStudentAnswer() {
            return studentAnswer;
        }

        public String getQuestionAnswer() {
            return questionAnswer;
        }

        public String getExplaination() {
            return explaination;
        }

        public int getScore() {
            return score;
        }

        public double getDifficulty() {
            return difficulty;
        }
    }
}
