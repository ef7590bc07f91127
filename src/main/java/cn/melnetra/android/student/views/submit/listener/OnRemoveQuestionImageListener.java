/*
 * Callback interface that passes the Image a user clicked to its implementer.
 */
package cn.melnetra.android.student.views.submit.listener;

import cn.melnetra.android.common.model.entity.answer.Image;

/**
 * 移除图片
 */
public interface OnRemoveQuestionImageListener {

    void onClick(Image image);
}
