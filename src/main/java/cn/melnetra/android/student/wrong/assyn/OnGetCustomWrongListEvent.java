/*
 * Wraps one CustomWrongFollowList so it can be handed on as a single object.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.CustomWrongFollowList;

public class OnGetCustomWrongListEvent {
    private CustomWrongFollowList customWrongFollowList;

    public OnGetCustomWrongListEvent(CustomWrongFollowList customWrongFollowList) {
        this.customWrongFollowList = customWrongFollowList;
    }

    /**
     * Returns the CustomWrongFollowList passed to the constructor, under a getter name that
     * differs from the field's.
     */
    public CustomWrongFollowList getCustomWrongList() {
        return customWrongFollowList;
    }
}
