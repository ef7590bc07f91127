package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the school's wrong-reason tree: id, parent, name, whether it is a leaf (1 yes, 0 no;
 * only leaves can be chosen) and the nodes under it, which a leaf sends as an empty list. The tree
 * screens read it with the same members as KnowledgeTreeBean.
 * Travels as Parcelable in Intent lists and as Serializable inside the result maps of the tree.
 */
public class WrongReasonTree implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String parentId;
    private String name;
    private int isLeaf;
    private List<WrongReasonTree> subKnowledgePointList;

    public WrongReasonTree() {
    }

    protected WrongReasonTree(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        name = in.readString();
        isLeaf = in.readInt();
        subKnowledgePointList = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<WrongReasonTree> CREATOR = new Creator<WrongReasonTree>() {
        @Override
        public WrongReasonTree createFromParcel(Parcel in) {
            return new WrongReasonTree(in);
        }

        @Override
        public WrongReasonTree[] newArray(int size) {
            return new WrongReasonTree[size];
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

    public List<WrongReasonTree> getSubKnowledgePointList() {
        return subKnowledgePointList;
    }
}
