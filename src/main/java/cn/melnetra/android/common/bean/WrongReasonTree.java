package cn.melnetra.android.common.bean;

import android.os.Parcel;

/** A node of the school's wrong-reason tree; the tree screens read it as they read KnowledgeTreeBean. */
public class WrongReasonTree extends TreeNodeBean<WrongReasonTree> {
    private static final long serialVersionUID = 1L;

    public WrongReasonTree() {
    }

    protected WrongReasonTree(Parcel in) {
        super(in, CREATOR);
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
}
