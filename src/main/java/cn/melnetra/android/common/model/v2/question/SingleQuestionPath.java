package cn.melnetra.android.common.model.v2.question;

import java.io.Serializable;
import java.util.List;

/**
 * Where a question of a homework of the older API comes from: the source kind ("BOOK" or
 * another), the book or paper it belongs to (owner), the levels down to its section (cascade,
 * outermost first) and the question itself; autoMatch tells that the server matched it to the
 * photos by itself.
 */
public class SingleQuestionPath implements Serializable {
    private static final long serialVersionUID = 1L;

    private String source;
    private OwnerInfo owner;
    private List<CascadeInfo> cascade;
    private SingleQuestionInfo questionInfo;
    private boolean autoMatch;

    public String getSource() {
        return source;
    }

    public OwnerInfo getOwner() {
        return owner;
    }

    public List<CascadeInfo> getCascade() {
        return cascade;
    }

    public SingleQuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public boolean isAutoMatch() {
        return autoMatch;
    }

    /** The book or paper a question belongs to: its id and title. */
    public static class OwnerInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
