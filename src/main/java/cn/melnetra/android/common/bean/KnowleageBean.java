package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A knowledge point as chosen for a wrong question: its id and name. Travels as Parcelable in
 * Intent lists and as Serializable inside the result maps of the pickers.
 */
public class KnowleageBean implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public KnowleageBean() {
    }

    protected KnowleageBean(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<KnowleageBean> CREATOR = new Creator<KnowleageBean>() {
        @Override
        public KnowleageBean createFromParcel(Parcel in) {
            return new KnowleageBean(in);
        }

        @Override
        public KnowleageBean[] newArray(int size) {
            return new KnowleageBean[size];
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
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
