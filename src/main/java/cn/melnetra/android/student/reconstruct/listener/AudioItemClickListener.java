/*
 * Callbacks for an audio list: delete an AudioBean at a position, or play it, which also passes
 * that row's AudioListAdapter view holder.
 */
package cn.melnetra.android.student.reconstruct.listener;

import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.student.reconstruct.adapter.AudioListAdapter;

public interface AudioItemClickListener {
    void audioDelete(AudioBean audioBean, int position);
    void audioPlay(AudioBean audioBean, int position, AudioListAdapter.AudioListViewHolder audioListViewHolder);
}
