package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A node of a tree that the tree screens pick from: id, parent, name, whether it is a leaf (1 yes,
 * 0 no; only leaves can be chosen) and the nodes under it, which a leaf sends as an empty list.
 * Travels as Parcelable in Intent lists and as Serializable inside the result maps of the tree.
 */
public abstract class TreeNodeBean<T extends TreeNodeBean<T>> implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String parentId;
    private String name;
    private int isLeaf;
    private List<T> subKnowledgePointList;

    protected TreeNodeBean() {
    }

    protected TreeNodeBean(Parcel in, Creator<T> creator) {
        id = in.readString();
        parentId = in.readString();
        name = in.readString();
        isLeaf = in.readInt();
        subKnowledgePointList = in.createTypedArrayList(creator);
    }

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

    public List<T> getSubKnowledgePointList() {
        return subKnowledgePointList;
    }
}
