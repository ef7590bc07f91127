package cn.melnetra.android.common.model.v2.question;

import cn.melnetra.android.common.model.entity.answer.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A student's answer to one (sub-)question of a homework of the older API: the text and photos,
 * the other questions the same photos answer, and the marking (score, revised, likes and shares).
 * Two answers are the same answer when question id and index match, so an answer returned by a
 * commit replaces the stored one.
 */
public class QuestionAnswer implements Serializable {
    private static final long serialVersionUID = 1L;

    private int questionId;
    private int idx;
    private String text;
    private List<Image> images;
    private ArrayList<SingleQuestionInfo> questionInfos;
    private boolean marked;
    private int score;
    private boolean revised;
    private int agreeCount;
    private int shareCount;

    public int getQuestionId() {
        return questionId;
    }

    public int getIdx() {
        return idx;
    }

    public String getText() {
        return text;
    }

    public List<Image> getImages() {
        return images;
    }

    public ArrayList<SingleQuestionInfo> getQuestionInfos() {
        return questionInfos;
    }

    public boolean isMarked() {
        return marked;
    }

    public int getScore() {
        return score;
    }

    public boolean isRevised() {
        return revised;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuestionAnswer)) {
            return false;
        }
        QuestionAnswer other = (QuestionAnswer) o;
        return questionId == other.questionId && idx == other.idx;
    }

    @Override
    public int hashCode() {
        return 31 * questionId + idx;
    }
}
