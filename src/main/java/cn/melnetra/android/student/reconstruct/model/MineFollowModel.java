/*
 * Stores a Context, plus a listener assigned separately through setListener, but issues no
 * requests of its own.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.student.ConenectionListener;

public class MineFollowModel implements IMineFollowModel {
    private Context context;
    private ConenectionListener listener;

    public MineFollowModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

}
