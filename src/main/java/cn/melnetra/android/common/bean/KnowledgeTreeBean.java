package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A node of a subject's knowledge-point tree: id, parent, name, whether it is a leaf (1 yes,
 * 0 no; only leaves can be chosen) and the nodes under it, which a leaf sends as an empty list.
 * Travels as Parcelable in Intent lists and as Serializable inside the result maps of the tree.
 */
public class KnowledgeTreeBean implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String parentId;
    private String name;
    private int isLeaf;
    private List<KnowledgeTreeBean> subKnowledgePointList;

    public KnowledgeTreeBean() {
    }

    protected KnowledgeTreeBean(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        name = in.readString();
        isLeaf = in.readInt();
        subKnowledgePointList = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<KnowledgeTreeBean> CREATOR = new Creator<KnowledgeTreeBean>() {
        @Override
        public KnowledgeTreeBean createFromParcel(Parcel in) {
            return new KnowledgeTreeBean(in);
        }

        @Override
        public KnowledgeTreeBean[] newArray(int size) {
            return new KnowledgeTreeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeInt(isLeaf);
        dest.writeTypedList(subKnowledgePointList);
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public List<KnowledgeTreeBean> getSubKnowledgePointList() {
        return subKnowledgePointList;
    }
}
