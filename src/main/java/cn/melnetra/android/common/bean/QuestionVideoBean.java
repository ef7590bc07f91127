package cn.melnetra.android.common.bean;

import java.io.Serializable;

/** Teaching videos of a question; the list answer holds ContentBean items. */
public class QuestionVideoBean {
    /** One teaching video: id, address, cover image and length in milliseconds. */
    public static class ContentBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String videoId;
        private String videoUrl;
        private String coverImageUrl;
        private long length;

        public String getVideoId() {
            return videoId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public long getLength() {
            return length;
        }
    }
}
