/*
 * Adds no methods, so implementers need only what BaseModel requires.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IMineFollowModel extends BaseModel {
}
