package cn.melnetra.android.common.model.v2.question;

import java.io.Serializable;

/**
 * One (sub-)question of a homework of the older API: question id, sub-question index, book page
 * and number. Two infos are the same question when id and index match, so copies made with clone
 * find their originals.
 */
public class SingleQuestionInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int idx;
    private int page;
    private String number;

    public int getId() {
        return id;
    }

    public int getIdx() {
        return idx;
    }

    public int getPage() {
        return page;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public SingleQuestionInfo clone() {
        try {
            return (SingleQuestionInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen: the class is Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SingleQuestionInfo)) {
            return false;
        }
        SingleQuestionInfo other = (SingleQuestionInfo) o;
        return id == other.id && idx == other.idx;
    }

    @Override
    public int hashCode() {
        return 31 * id + idx;
    }
}
