/*
 * Lays out visible children in rows that wrap. onMeasure walks the children in order and adds each
 * child's width, margins included, plus an 8dp gap to the current row; it starts a new row once
 * that sum would pass the inner width. onLayout repeats the same walk with the measured sizes to
 * place each child. Both passes must break rows at the same children, so the wrap test in one has
 * to stay in step with the other. The layout-params overrides give children MarginLayoutParams,
 * which both passes cast to.
 */
package cn.melnetra.android.student.wrong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tag labels) out left to right and starts a new line when the next one does
 * not fit, with a small gap between tags and between lines. Children keep their own margins.
 */
public class TagsLayout extends ViewGroup {

    /**
     * Gap in pixels between neighbouring tags on a row. It is added only between two children,
     * never before the first child of a row.
     */
    private final int horizontalSpacing;
    /**
     * Gap in pixels between rows. It is added only when a row is closed, so there is none below
     * the last row.
     */
    private final int verticalSpacing;

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8dp to pixels once. For example, density 2.75 gives Math.round(22.0) = 22 px
        // for both gaps.
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpacing = Math.round(8 * density);
        verticalSpacing = Math.round(8 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit everything goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the parent's full spec with no space marked as used,
            // so it may be as wide as the whole layout. A child wider than maxLineWidth still gets
            // a row of its own, because an empty row always accepts its first child.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Width the row would have with this child, with no gap when it is the first child of
            // the row. With 8px gaps and maxLineWidth 200: children of 90 and 100 need 90 + 8 +
            // 100 = 198 and stay on one row; a next child of 10 needs 198 + 8 + 10 = 216 and
            // wraps.
            int needed = lineEmpty ? childWidth : lineWidth + horizontalSpacing + childWidth;
            if (!lineEmpty && needed > maxLineWidth) {
                // Close the current line and start the next with this child.
                usedWidth = Math.max(usedWidth, lineWidth);
                // Each closed row adds its tallest child plus one vertical gap. The last row is
                // added after the loop, without a gap.
                usedHeight += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            lineEmpty = false;
        }
        // Closes the last row. With no visible children, both sums stay 0 and the size is only the
        // padding.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = usedHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the wanted size at the spec's size under AT_MOST and uses the spec's
        // size under EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // l, t, r and b are in the parent's coordinates, so only r - l is used, to get the
        // content's right edge in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as in onMeasure. x already holds paddingLeft plus the row's width, so
            // this equals lineWidth + spacing + childWidth > maxLineWidth.
            if (!lineEmpty && x + horizontalSpacing + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
                lineEmpty = true;
            }
            if (!lineEmpty) {
                x += horizontalSpacing;
            }
            // Margins shift the child inside its slot. childWidth includes both margins, so x also
            // moves past the right margin.
            int childLeft = x + lp.leftMargin;
            int childTop = y + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineEmpty = false;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false makes ViewGroup convert other params through generateLayoutParams, which
        // keeps the MarginLayoutParams casts in both passes valid.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Plain params keep only their width and height, and their margins start at zero.
        return new MarginLayoutParams(p);
    }
}
