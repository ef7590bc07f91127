package cn.melnetra.android.student.reconstruct;

/**
 * One year in the homework list's year/month picker. The year is kept as text in name.
 */
public class YearBean {

    private int id;
    private String name;
    private String description;

    public YearBean(int id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    /**
     * Pickers show an item by its text, which is the year.
     */
    @Override
    public String toString() {
        return name;
    }
}
