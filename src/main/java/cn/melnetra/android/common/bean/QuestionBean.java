/*
 * Holds one question's fields and copies them through a Parcel in a fixed order: writeToParcel
 * writes every field, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order into a new instance. The nested TrunkBean and ContentBean do the same for their own
 * fields and travel as nested Parcelables, while answerInfoList goes through AnswerInfo.CREATOR.
 * Only options, the revise, sign and comment flags, and the comment text have setters. Every other
 * field is filled only by the Parcel constructor or by code that sets fields directly, such as
 * Java deserialization.
 */
package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A question as the screens show it: where it comes from (task, book page, number), its type
 * (see EnumQuestionType) and text (the trunk's text goes before content.body), the answer key,
 * and the student's state on it (answers oldest first, marked wrong, revised, commented). A row
 * of the question lists; travels as Parcelable in Intent lists and as Serializable elsewhere.
 */
public class QuestionBean implements QuestionTypeItem, Parcelable {
    /**
     * Fixes the Java serialization version, so saved or passed instances still read back while the
     * fields stay compatible; changing a field's type without changing this breaks reading the
     * older form.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String taskId;
    private String answerId;
    private String recommendTaskId;
    private int subjectId;
    private int type;
    // How the text is stored; 4 means content.body is a web address.
    private int originType;
    private String number;
    private int page;
    private String bookName;
    private String catalogName;
    // A difficulty coefficient as text; "0" when unknown.
    private String difficulty;
    private String rightAnswer;
    private List<String> options;
    private List<String> knowledgeNameList;
    private int isObjective;
    private int isExistExplain;
    private int isRevise;
    private int reviseIsMarked;
    // 1 once the student has marked the question wrong.
    private int isSign;
    // 1 once the student has commented on the question; the comment is stingComment.
    private int isSting;
    private String stingComment;
    private TrunkBean trunk;
    private ContentBean content;
    /**
     * Parcelled with AnswerInfo.CREATOR, so AnswerInfo has to stay a Parcelable with that creator
     * for this bean to parcel at all.
     */
    private List<AnswerInfo> answerInfoList;

    /**
     * Leaves every reference null and every int 0, so any getter may return null until the fields
     * are filled.
     */
    public QuestionBean() {
    }

    /**
     * A Parcel holds no field names, only values in sequence, so inserting, dropping or moving a
     * read without the matching write in writeToParcel shifts every later value into the wrong
     * field.
     */
    protected QuestionBean(Parcel in) {
        id = in.readString();
        taskId = in.readString();
        answerId = in.readString();
        recommendTaskId = in.readString();
        subjectId = in.readInt();
        type = in.readInt();
        originType = in.readInt();
        number = in.readString();
        page = in.readInt();
        bookName = in.readString();
        catalogName = in.readString();
        difficulty = in.readString();
        rightAnswer = in.readString();
        // Returns null when writeStringList wrote a null list, so options and knowledgeNameList
        // can still be null after the round trip.
        options = in.createStringArrayList();
        knowledgeNameList = in.createStringArrayList();
        isObjective = in.readInt();
        isExistExplain = in.readInt();
        isRevise = in.readInt();
        reviseIsMarked = in.readInt();
        isSign = in.readInt();
        isSting = in.readInt();
        stingComment = in.readString();
        // The class loader lets the Parcel find TrunkBean when it rebuilds the nested object; a
        // null trunk written by writeParcelable comes back as null.
        trunk = in.readParcelable(TrunkBean.class.getClassLoader());
        // ContentBean here is the nested QuestionBean.ContentBean, not the ContentBean nested in
        // QuestionVideoBean.
        content = in.readParcelable(ContentBean.class.getClassLoader());
        // A null list written by writeTypedList comes back as null and an empty one as an empty
        // list.
        answerInfoList = in.createTypedArrayList(AnswerInfo.CREATOR);
    }

    /**
     * Android finds this field by the exact name CREATOR when it unmarshals a QuestionBean, for
     * example from an Intent list. Each call builds a separate object, so changes made on the
     * receiving side never reach the sender's instance.
     */
    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel in) {
            return new QuestionBean(in);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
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
        dest.writeString(answerId);
        dest.writeString(recommendTaskId);
        dest.writeInt(subjectId);
        dest.writeInt(type);
        dest.writeInt(originType);
        dest.writeString(number);
        dest.writeInt(page);
        dest.writeString(bookName);
        dest.writeString(catalogName);
        dest.writeString(difficulty);
        dest.writeString(rightAnswer);
        dest.writeStringList(options);
        dest.writeStringList(knowledgeNameList);
        dest.writeInt(isObjective);
        dest.writeInt(isExistExplain);
        dest.writeInt(isRevise);
        dest.writeInt(reviseIsMarked);
        dest.writeInt(isSign);
        dest.writeInt(isSting);
        dest.writeString(stingComment);
        // writeParcelable also records the class name, which readParcelable uses with the class
        // loader in the constructor to rebuild the right nested type.
        dest.writeParcelable(trunk, flags);
        dest.writeParcelable(content, flags);
        // Unlike writeParcelable, this writes no class names, so every element must be an
        // AnswerInfo for createTypedArrayList to read it back.
        dest.writeTypedList(answerInfoList);
    }

    public String getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getRecommendTaskId() {
        return recommendTaskId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getType() {
        return type;
    }

    public int getOriginType() {
        return originType;
    }

    public String getNumber() {
        return number;
    }

    public int getPage() {
        return page;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public List<String> getOptions() {
        return options;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show here and
     * are what writeToParcel sends.
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    public List<String> getKnowledgeNameList() {
        return knowledgeNameList;
    }

    public int getIsObjective() {
        return isObjective;
    }

    public int getIsExistExplain() {
        return isExistExplain;
    }

    public int getIsRevise() {
        return isRevise;
    }

    /**
     * Changes only this instance; a copy already passed through a Parcel or serialized keeps its
     * old value.
     */
    public void setIsRevise(int isRevise) {
        this.isRevise = isRevise;
    }

    public int getReviseIsMarked() {
        return reviseIsMarked;
    }

    public int getIsSign() {
        return isSign;
    }

    // Some callers read the same flag under this name.
    public int isIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getIsSting() {
        return isSting;
    }

    /**
     * The flag and stingComment are separate fields and nothing in this class keeps them in step,
     * so a caller that changes one sets the other itself.
     */
    public void setIsSting(int isSting) {
        this.isSting = isSting;
    }

    public String getStingComment() {
        return stingComment;
    }

    public void setStingComment(String stingComment) {
        this.stingComment = stingComment;
    }

    public TrunkBean getTrunk() {
        return trunk;
    }

    public ContentBean getContent() {
        return content;
    }

    public List<AnswerInfo> getAnswerInfoList() {
        return answerInfoList;
    }

    /** The shared stem of a group of questions: its text and number ("" when there is none). */
    public static class TrunkBean implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        private String content;
        private String number;

        /**
         * Both fields stay null until something sets them directly.
         */
        public TrunkBean() {
        }

        /**
         * Reads content before number, the order writeToParcel writes them.
         */
        protected TrunkBean(Parcel in) {
            content = in.readString();
            number = in.readString();
        }

        /**
         * Found by name through the class loader that QuestionBean passes to readParcelable.
         */
        public static final Creator<TrunkBean> CREATOR = new Creator<TrunkBean>() {
            @Override
            public TrunkBean createFromParcel(Parcel in) {
                return new TrunkBean(in);
            }

            @Override
            public TrunkBean[] newArray(int size) {
                return new TrunkBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeString(number);
        }

        public String getContent() {
            return content;
        }

        public String getNumber() {
            return number;
        }
    }

    /**
     * The question itself: body text (HTML or, for originType 4, a web address), the right answer
     * (option letters, "T"/"F" or text), the explanation and the number of options.
     */
    public static class ContentBean implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        private String body;
        private String answer;
        private String explanation;
        private int optionCount;

        /**
         * The strings stay null and optionCount stays 0 until something sets them directly.
         */
        public ContentBean() {
        }

        /**
         * Reads the three strings before optionCount, matching the order in writeToParcel;
         * swapping them would misread the int as part of a string.
         */
        protected ContentBean(Parcel in) {
            body = in.readString();
            answer = in.readString();
            explanation = in.readString();
            optionCount = in.readInt();
        }

        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel in) {
                return new ContentBean(in);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(body);
            dest.writeString(answer);
            dest.writeString(explanation);
            dest.writeInt(optionCount);
        }

        public String getBody() {
            return body;
        }

        public String getAnswer() {
            return answer;
        }

        public String getExplanation() {
            return explanation;
        }

        public int getOptionCount() {
            return optionCount;
        }
    }
}
