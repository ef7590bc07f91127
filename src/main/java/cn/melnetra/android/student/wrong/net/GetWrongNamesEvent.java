/*
 * Holds a list of name strings set in the constructor; getWrongNames returns the same list, not a
 * copy.
 */
package cn.melnetra.android.student.wrong.net;

import java.util.List;

public class GetWrongNamesEvent {
    private List<String> wrongNames;

    public GetWrongNamesEvent(List<String> wrongNames) {
        this.wrongNames = wrongNames;
    }

    public List<String> getWrongNames() {
        return wrongNames;
    }
}
