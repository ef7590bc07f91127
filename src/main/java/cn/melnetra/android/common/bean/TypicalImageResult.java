package cn.melnetra.android.common.bean;

import java.util.List;

/** Typical answer photos of a question: right ones and wrong ones. */
public class TypicalImageResult {
    private List<String> rightImageUrls;
    private List<String> wrongImageUrls;

    public List<String> getRightImageUrls() {
        return rightImageUrls;
    }

    public List<String> getWrongImageUrls() {
        return wrongImageUrls;
    }
}
