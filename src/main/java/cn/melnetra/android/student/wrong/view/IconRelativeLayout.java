/*
 * Tag-like view that inflates a label and a delete icon into itself. A long press on the inflated
 * content reveals the icon, and tapping the icon hands the stored deleteText to the registered
 * OnDeleteClickListener. Each measure pass moves the icon to the right edge by setting its left
 * margin. The fluent setters return this, so label, colours, icon and listener can be chained
 * after construction.
 */
package cn.melnetra.android.student.wrong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.student.R;

public class IconRelativeLayout extends RelativeLayout{

    private RelativeLayout relativeLayout;
    private ImageView imageView;
    private TextView textView;
    int imageWidth, imageHeight;
    int measuredWidth, measuredHeight;
    private String text, deleteText;

    public IconRelativeLayout(Context context) {
        super(context);
        initView(context);
    }

    public IconRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public IconRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){

        // Inflates only once; inflate with this as the root attaches the layout's views to this
        // view and returns this same view.
        if (relativeLayout == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            relativeLayout = (RelativeLayout) inflater.inflate(
                    R.layout.my_relativilayout, this);

            textView = (TextView) relativeLayout.findViewById(R.id.tv_item_lable);
            imageView = (ImageView) relativeLayout.findViewById(R.id.iv_delete);
            // measure(0, 0) passes an UNSPECIFIED spec, so these sizes are the views' natural
            // sizes before any parent constraint applies.
            imageView.measure(0, 0);
            imageHeight = imageView.getMeasuredHeight();
            imageWidth = imageView.getMeasuredWidth();
            relativeLayout.measure(0, 0);
            measuredHeight = relativeLayout.getMeasuredHeight();
            measuredWidth = relativeLayout.getMeasuredWidth();

            relativeLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press; the icon then stays visible, as
                    // nothing here hides it again.
                    imageView.setVisibility(VISIBLE);
                    return true;
                }
            });
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a listener set through setOnDeleteClickListener first; deleteText is
                    // null unless setDeleteText was called.
                    listener.OnDelete(deleteText);

                }
            });


        }

    }

    /**
     * Rounds to the nearest int by adding 0.5 before truncating, e.g. 15 px at density 2.0 gives
     * 7.5 + 0.5, truncated to 8 dip.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * Same rounding in the other direction, e.g. 10 dip at density 1.5 gives 15.0 + 0.5, truncated
     * to 15 px.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Reads sizes from the pass super just ran, so a width of 200 and an icon width of 40 give
        // a left margin of 160, which lines the icon's right edge up with the view's.
        measuredWidth = relativeLayout.getMeasuredWidth();
        imageWidth = imageView.getMeasuredWidth();
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(measuredWidth-imageWidth,0,0,0);
        imageView.setLayoutParams(layoutParams);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    public IconRelativeLayout setText(String text){
        this.text = text;
        textView.setText(text);
        return this;
    }

    public IconRelativeLayout setTextColor(int textColor) {
        textView.setTextColor(textColor);
        invalidate();
        return this;
    }

    public IconRelativeLayout setIconResource(int resId) {
        imageView.setImageResource(resId);
        return this;
    }
    public IconRelativeLayout setIconBackgroundDrawable(Drawable backgroundDrawable) {
        imageView.setBackgroundDrawable(backgroundDrawable);
        return this;
    }


    public IconRelativeLayout setTextViewBackgrounDrawable(int backgroundDrawable) {
        textView.setBackgroundResource(backgroundDrawable);
        return this;
    }

    private OnDeleteClickListener listener;

    public IconRelativeLayout setOnDeleteClickListener(OnDeleteClickListener listener1){
        listener = listener1;
        return this;
    }

    public IconRelativeLayout setDeleteText(String lable){
        deleteText = lable;
        return this;
    }

    /**
     * Package-private, so only classes in this package can implement it and register for deletes.
     */
    interface OnDeleteClickListener{
        void OnDelete(String lable);
    }
}
