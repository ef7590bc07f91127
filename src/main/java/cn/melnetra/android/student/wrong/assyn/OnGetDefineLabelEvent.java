/*
 * Carries one DefineLabel value, set by the constructor and read back through its getter, which
 * returns the same reference.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.DefineLabel;

public class OnGetDefineLabelEvent {
    private DefineLabel defineLabel;

    public OnGetDefineLabelEvent(DefineLabel defineLabel) {
        this.defineLabel = defineLabel;
    }

    public DefineLabel getDefineLabel() {
        return defineLabel;
    }
}
