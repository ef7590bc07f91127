/*
 * Shows one row per chapter statistic, with the chapter title and its question count, in a
 * RecyclerView. Click and long-click events on a row are forwarded with the row position to a
 * registered OnItemClickLitener. Listeners are attached during binding and only when a listener is
 * already registered.
 */
package cn.melnetra.android.student.wrong.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.wrong.CatalogStatList;
import cn.melnetra.android.student.R;

import java.util.List;

public class ChaptersAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CatalogStatList> catalogStatByZhang;
    private String[] strings;
    /**
     * Must be set before rows are bound; rows bound while it is null get no click handlers until
     * they are bound again.
     */
    private ChaptersAdapter.OnItemClickLitener mOnItemClickLitener;

    public ChaptersAdapter(Context context, List<CatalogStatList> catalogStatByZhang) {
        this.context = context;
        this.catalogStatByZhang = catalogStatByZhang;
    }

    /**
     * Receives the tapped row view and its adapter position for plain and long presses.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(ChaptersAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
        ChapterViewHolder viewHolder = new ChapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChapterViewHolder chapterViewHolder = (ChapterViewHolder) holder;
        chapterViewHolder.textViewChapter.setText(catalogStatByZhang.get(position).getTitle());
        // Appends the unit 道 to the number; with a count of 5 the row shows 5道.
        chapterViewHolder.textViewCount.setText(catalogStatByZhang.get(position).getNumber() + "道");
        if(mOnItemClickLitener != null){
            chapterViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound, not looked up at
                    // click time.
                    mOnItemClickLitener.onItemClick(v, position);
                }
            });

            chapterViewHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(v, position);
                    // Returning true consumes the long press, so no click is delivered
                    // when the press is released.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Rows map one to one to the chapter list, so its size is the row count.
        return catalogStatByZhang.size();
    }

    private class ChapterViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView textViewChapter;
        private TextView textViewCount;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.chapter_item);
            textViewChapter = (TextView) itemView.findViewById(R.id.tv_chapter);
            textViewCount = (TextView) itemView.findViewById(R.id.tv_question_count);
        }
    }

}
