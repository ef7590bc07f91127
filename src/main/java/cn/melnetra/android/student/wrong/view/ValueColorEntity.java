package cn.melnetra.android.student.wrong.view;

/**
 * One share of a PipeChartView: its value (e.g. a count of wrong questions) and its colour.
 */
public class ValueColorEntity {

    private double value;
    private int color;

    public ValueColorEntity(double value, int color) {
        this.value = value;
        this.color = color;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
