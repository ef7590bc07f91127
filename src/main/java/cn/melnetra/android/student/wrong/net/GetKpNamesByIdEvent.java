/*
 * Carries a list of strings given to the constructor and returns that same list reference.
 */
package cn.melnetra.android.student.wrong.net;

import java.util.List;

public class GetKpNamesByIdEvent {
    private List<String> kpNames;

    public GetKpNamesByIdEvent(List<String> kpNames) {
        this.kpNames = kpNames;
    }

    public List<String> getKpNames() {
        return kpNames;
    }
}
