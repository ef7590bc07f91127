/*
 * Callbacks to remove an Image entity at an index or to start adding one.
 */
package cn.melnetra.android.student.reconstruct.listener;

import cn.melnetra.android.common.model.entity.answer.Image;

public interface SubminAddImageListener {

    void removeImage(int index, Image image);

    void startAddImage();

}
