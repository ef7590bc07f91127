package cn.melnetra.android.student.views.submit.listener;

/**
 * 添加图片Listener
 */
public interface OnAddQuestionAnswerImageListener {

    /**
     * 添加图片
     */
    void addImage();
}
