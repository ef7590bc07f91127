package cn.melnetra.android.student.views.submit.listener;

/**
 * 发起添加图片请求
 */
public interface OnStartAddQuestionAnswerImageListener {

    /**
     * 发起请求
     */
    void startAddImage();
}
