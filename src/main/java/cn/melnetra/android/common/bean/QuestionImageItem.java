package cn.melnetra.android.common.bean;

import cn.melnetra.android.common.model.entity.answer.Image;

/** An answer photo row in a homework's question list. */
public class QuestionImageItem implements QuestionTypeItem {
    private static final long serialVersionUID = 1L;

    private Image image;

    public Image getImage() {
        return image;
    }
}
