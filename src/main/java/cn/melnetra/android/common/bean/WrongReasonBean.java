package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A wrong reason (a tag that says why a question went wrong), with the finer reasons under it.
 * Travels as Parcelable in Intent lists and as Serializable inside the result maps of the pickers.
 */
public class WrongReasonBean implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private List<WrongReasonBean> subWrongReasonTags;

    public WrongReasonBean() {
    }

    protected WrongReasonBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        subWrongReasonTags = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<WrongReasonBean> CREATOR = new Creator<WrongReasonBean>() {
        @Override
        public WrongReasonBean createFromParcel(Parcel in) {
            return new WrongReasonBean(in);
        }

        @Override
        public WrongReasonBean[] newArray(int size) {
            return new WrongReasonBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(subWrongReasonTags);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<WrongReasonBean> getSubWrongReasonTags() {
        return subWrongReasonTags;
    }
}
