/*
 * Gives the generic tree node a concrete type for knowledge points and adds only the Parcelable
 * plumbing the platform needs to rebuild one.
 */
package cn.melnetra.android.common.bean;

import android.os.Parcel;

/** A node of a subject's knowledge-point tree. */
public class KnowledgeTreeBean extends TreeNodeBean<KnowledgeTreeBean> {
    private static final long serialVersionUID = 1L;

    public KnowledgeTreeBean() {
    }

    protected KnowledgeTreeBean(Parcel in) {
        // Passes this class's own CREATOR up, so the generic base is given a way to build
        // KnowledgeTreeBean instances.
        super(in, CREATOR);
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
}
