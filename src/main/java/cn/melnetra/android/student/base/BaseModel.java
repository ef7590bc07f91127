/*
 * Contract for a model that takes a ConenectionListener to report back through.
 */
package cn.melnetra.android.student.base;

import cn.melnetra.android.student.ConenectionListener;

public interface BaseModel {
    void setListener(ConenectionListener listener);
}
