/*
 * ExpandableListView subclass that adds no behaviour of its own; its constructors pass context,
 * attributes and style straight to the parent.
 */
package cn.melnetra.android.student.wrong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class NoScrollExpandleListView extends ExpandableListView {
    private int startX;
    private int startY;

    public NoScrollExpandleListView(Context context) {
        super(context);
    }

    /**
     * The (Context, AttributeSet) form is the one layout inflation calls when this view is
     * declared in XML.
     */
    public NoScrollExpandleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollExpandleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
