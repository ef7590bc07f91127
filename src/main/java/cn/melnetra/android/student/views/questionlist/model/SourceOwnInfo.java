package cn.melnetra.android.student.views.questionlist.model;

/**
 * Where homework questions come from: the owner (book, catalogue, teacher) by id and title, and
 * the kind of source. Used as a map key, so two infos of the same owner and kind are equal.
 */
public class SourceOwnInfo {

    private long id;
    private String title;
    private String source;

    public SourceOwnInfo(long id, String title, String source) {
        this.id = id;
        this.title = title;
        this.source = source;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SourceOwnInfo)) {
            return false;
        }
        SourceOwnInfo other = (SourceOwnInfo) o;
        return id == other.id && (source == null ? other.source == null : source.equals(other.source));
    }

    @Override
    public int hashCode() {
        return 31 * (int) (id ^ (id >>> 32)) + (source == null ? 0 : source.hashCode());
    }
}
