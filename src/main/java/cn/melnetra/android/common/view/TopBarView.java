/*
 * A title bar with a left and a right image button and a title text, configured from the Topbar
 * styleable attributes. The attribute-set constructors read those attributes in getConfig before
 * initView inflates the layout and applies them, so that order is required. Clicks on either image
 * go to the one listener given to setClickListener.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.util.Util;

public class TopBarView extends RelativeLayout {

    /**
     * 左边的ImageView
     */
    private ImageView backView;
    /**
     * 中间
     */
    private TextView titleView;
    /**
     * 右边的
     */
    private ImageView rightView;
    private String text;
    private Drawable leftImage;
    private Drawable rightImage;
    private int titleTextSize;
    private int titleTextColor;
    private String titleTextStr;

    public TopBarView(Context context) {
        // Only the attribute-set constructors inflate the layout, so after this one the child view
        // fields stay null.
        super(context);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getConfig(context, attrs);
        initView(context);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getConfig(context, attrs);
        initView(context);
    }

    private void getConfig(Context context, AttributeSet set) {
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.Topbar);
        titleTextStr = typedArray.getString(R.styleable.Topbar_titleText);
        titleTextColor = typedArray.getColor(R.styleable.Topbar_titleColor, Color.BLACK);
        titleTextSize = sp2px(context, 20);
        leftImage = typedArray.getDrawable(R.styleable.Topbar_leftBtn);
        rightImage = typedArray.getDrawable(R.styleable.Topbar_rightBtn);
        // The TypedArray must be recycled after its last read; every value is copied into fields
        // first.
        typedArray.recycle();
        // Integer division of 40 by one sp in pixels: with scaledDensity 2.0, sp2px(1) is 2, so
        // the size is 20, which setTextSize then treats as sp.
        titleTextSize = 40 / sp2px(context, 1);
        Util.loge("dev","titleSize = " + titleTextSize);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 20sp at scaledDensity 1.5
        // gives 30.5, truncated to 30.
        return (int) (spValue * fontScale + 0.5f);
    }

    private void initView(Context context) {
        // Attaching to this RelativeLayout returns this view itself, so the lookups below search
        // its children.
        View view = LayoutInflater.from(context).inflate(R.layout.topbar_layout, this, true);
        backView = (ImageView) view.findViewById(R.id.back_image);
        titleView = (TextView) view.findViewById(R.id.text_title);
        rightView = (ImageView) view.findViewById(R.id.right_image);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored.
                if (onMyClickListener != null)
                    onMyClickListener.onBackClick();
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickListener != null)
                    onMyClickListener.onRightClick();
            }
        });
        if (leftImage != null)
            backView.setImageDrawable(leftImage);
        if (rightImage != null)
            rightView.setImageDrawable(rightImage);
        // Size and colour are only applied together with a title attribute; without one, later
        // setText calls keep the layout's defaults.
        if (titleTextStr != null) {
            titleView.setText(titleTextStr);
            titleView.setTextSize(titleTextSize);
            titleView.setTextColor(titleTextColor);
        }
    }

    private onTitleBarClickListener onMyClickListener;

    public void setClickListener(onTitleBarClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    public interface onTitleBarClickListener {
        void onBackClick();

        void onRightClick();

    }

    public void setText(String text) {
        this.titleTextStr = text;
        // Needs titleView from initView, so it works only on bars built by the attribute-set
        // constructors.
        titleView.setText(titleTextStr);
    }
}
