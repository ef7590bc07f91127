/*
 * Wraps one answer Image as a list row, with type set to 10, the answer-image kind in the list's
 * row numbering.
 */
package cn.melnetra.android.student.views.questionlist.viewmodel;

import cn.melnetra.android.common.model.entity.answer.Image;

/**
 * An answer image row.
 */
public class QuestionListItemImage extends QuestionListItem {

    private Image image;

    public QuestionListItemImage(Image image) {
        type = 10;
        this.image = image;
    }

    public Image getImage() {
        return image;
    }
}
