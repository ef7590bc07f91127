package cn.melnetra.android.common.bean;

import java.io.Serializable;

/**
 * An answer that a classmate shared: task, the student, the question and the answer photos
 * (imageContent is a JSON list of images).
 */
public class ShareBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String taskId;
    private StuInfoBean stuInfo;
    private QuestionBean questionInfo;
    private String imageContent;

    public String getTaskId() {
        return taskId;
    }

    public StuInfoBean getStuInfo() {
        return stuInfo;
    }

    public QuestionBean getQuestionInfo() {
        return questionInfo;
    }

    public String getImageContent() {
        return imageContent;
    }

    /** The student who shared: name and head image. */
    public static class StuInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;
        private String thumb;

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
