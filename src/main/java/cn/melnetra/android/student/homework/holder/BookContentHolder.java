/*
 * Renders a book-level tree node for the AndroidTreeView library. It inflates layout_book, shows
 * the item's content text in node_value, and uses the shared homework tree container style.
 */
package cn.melnetra.android.student.homework.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.student.R;

import com.unnamed.b.atv.model.TreeNode;

public class BookContentHolder extends TreeNode.BaseNodeViewHolder<HomeworkTreeItem> {


    public BookContentHolder(Context context) {
        super(context);
    }

    @Override
    public int getContainerStyle() {
        return R.style.HomeworkTreeNodeStyle;
    }

    @Override
    public View createNodeView(TreeNode node, HomeworkTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the layout params on the root of layout_book are not applied at
        // inflation time.
        final View view = inflater.inflate(R.layout.layout_book, null, false);

        final TextView tvValue = (TextView) view.findViewById(R.id.node_value);


        tvValue.setText(value.content);
        return view;
    }

}
