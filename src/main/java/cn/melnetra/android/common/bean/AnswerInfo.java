package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One answer of the student to a question, with its marking: the answer text (option letters,
 * "T"/"F" or free text), the answer photos (imageContent, a JSON list of images), the score and
 * the teacher's marks (text, photos and voice, each as JSON). A question's answers come oldest
 * first. Travels as Parcelable in result Intents and as Serializable inside questions and maps.
 */
public class AnswerInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String taskId;
    private String questionId;
    private String content;
    private String imageContent;
    private int score;
    // 1 once the teacher has marked the answer.
    private int marked;
    private String comment;
    private String markText;
    private String markImages;
    private String markAudio;
    private int isLike;
    private String createTime;
    private String updateTime;

    public AnswerInfo() {
    }

    protected AnswerInfo(Parcel in) {
        id = in.readString();
        taskId = in.readString();
        questionId = in.readString();
        content = in.readString();
        imageContent = in.readString();
        score = in.readInt();
        marked = in.readInt();
        comment = in.readString();
        markText = in.readString();
        markImages = in.readString();
        markAudio = in.readString();
        isLike = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
    }

    public static final Creator<AnswerInfo> CREATOR = new Creator<AnswerInfo>() {
        @Override
        public AnswerInfo createFromParcel(Parcel in) {
            return new AnswerInfo(in);
        }

        @Override
        public AnswerInfo[] newArray(int size) {
            return new AnswerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(id);
        dest.writeString(taskId);
        dest.writeString(questionId);
        dest.writeString(content);
        dest.writeString(imageContent);
        dest.writeInt(score);
        dest.writeInt(marked);
        dest.writeString(comment);
        dest.writeString(markText);
        dest.writeString(markImages);
        dest.writeString(markAudio);
        dest.writeInt(isLike);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getImageContent() {
        return imageContent;
    }

    public int getScore() {
        return score;
    }

    public int getMarked() {
        return marked;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMarkText() {
        return markText;
    }

    public String getMarkImages() {
        return markImages;
    }

    public String getMarkAudio() {
        return markAudio;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
