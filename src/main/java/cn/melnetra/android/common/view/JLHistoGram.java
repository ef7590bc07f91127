/*
 * Draws a horizontally draggable bar chart: a y axis with eight labelled ticks, one yellow bar per
 * integer in list, and a two-row label under each bar taken from strings. The width grows with the
 * bar count, 200 pixels per bar plus 250. When that exceeds the screen width, the view lays itself
 * out wider and the user can drag it sideways within the screen edges. Callers set max, the values
 * and the labels. Each setter invalidates, so onDraw recomputes the tick step from max and scales
 * the bars against it.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.melnetra.android.common.R;

import java.util.ArrayList;
import java.util.List;

public class JLHistoGram extends View {
    /**
     * Number of y-axis ticks; the tick step is max spread over these, rounded up.
     */
    private static final int LINE_NUM = 8; //坐标线条数量


    private Paint mChartPaint; //画直方条

    private Paint mPaint; // 画框里的 字

    private Rect mBound; // 文字边界

    private int mWidth, mHeight;

    private int screenWidth;

    /**
     * Screen coordinates of the previous touch point, used to turn each move into a horizontal
     * offset.
     */
    private int rawX;
    private int rawY;
    private int offsetX;
    private int offsetY;
    private int lastX;
    private int lastY;



    /**
     * Pixel gap between ticks: mHeight minus 250, split into LINE_NUM parts with integer division.
     */
    private float minHeight; // 坐标间距的高度

    /**
     * Each bar is MIN_WIDTH wide and follows a gap of MIN_WIDTH, so one bar's slot is twice this.
     */
    private int MIN_WIDTH = 100;//单位直方图的宽度

    private int COUNT_NUM = 30;//需要绘制的直方图个数

    private int max = 0; //坐标标题最大值

    /**
     * Value step per tick, recomputed in onDraw from max.
     */
    private int MIN_NUM = 1; //规定根据数值和条数,设置直方条的单位长度

    private List<Integer> list = new ArrayList<>();//设置直方条绘制的数据值

    private int MIN_TOTAL_WIDTH = 800; //默认最小横轴宽度

    private List<String> strings = new ArrayList<>();//直方条title

    /**
     * Set once setList runs; the widening in onDraw waits for this.
     */
    private boolean isSetValue = false;//是否已设置数据

    /**
     * Becomes true at the first touch and stays true; after that, onDraw no longer re-lays out the
     * width and the drag sets the position.
     */
    private boolean isMove = false;

    public JLHistoGram(Context context) {
        super(context);
        init();
    }

    public JLHistoGram(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JLHistoGram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBound = new Rect();
        mChartPaint = new Paint();
        mChartPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        int defaultValue = screenWidth;

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // For a non-exact width, uses 200 per bar plus 250, but at least the screen width; 5 bars
        // give 1250 pixels.
        if (modeWidth == MeasureSpec.EXACTLY) {
            mWidth = widthSpecSize;
        } else {
            mWidth = MIN_WIDTH * 2 * list.size() + 50 * 2 + 5 * 30;
            if (mWidth < defaultValue) {
                mWidth = defaultValue;
            }
        }
        int measuredHeight;
        if (modeHeight == MeasureSpec.EXACTLY) {
            measuredHeight = heightSpecSize;
        } else {
            // A non-exact height takes half of the available size.
            measuredHeight = heightSpecSize / 2;
        }
        /**
         * 保存测量宽度和测量高度
         */
        setMeasuredDimension(mWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The laid-out size is what onDraw uses for all coordinates.
        mHeight = getHeight();
        mWidth = getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 重设宽度
        if (MIN_WIDTH * 2 * (list.size()) + 50 * 2 + 5 * 30 > screenWidth && isSetValue && !isMove) {
            layout(0, getTop(), MIN_WIDTH * 2 * (list.size()) + 50 * 2 + 5 * 30, getBottom());
            mWidth = MIN_WIDTH * 2 * list.size() + 50 * 2 + 5 * 30;
        }
        // 绘制坐标轴 横纵轴
        mPaint.setColor(Color.parseColor("#969696"));
        // The axes meet at (80, mHeight - 150); the bottom 150 pixels hold the x labels, and the
        // top 50 stay empty.
        canvas.drawLine(80, mHeight - 150, mWidth - 50, mHeight - 150, mPaint); //x轴

        canvas.drawLine(80, mHeight - 150, 80, 50, mPaint);//y轴

        // 绘制坐标刻度文字
        mPaint.setColor(Color.parseColor("#969696"));
        int textWidth = mBound.width();

        // 计算刻度间距
        if (max % LINE_NUM != 0) {
            MIN_NUM = (int) (max / LINE_NUM) + 1; // 根据刻度的最大值自动生成间隔值
        } else {
            MIN_NUM = max / LINE_NUM;
            if (MIN_NUM == 0) MIN_NUM = 1;
        }

        // y轴 单位刻度数值
        for (int i = 0; i < LINE_NUM; i++) {
            // Tick i is placed one gap higher per index and labelled step times (i + 1), centred
            // at x 40, left of the axis.
            minHeight = (mHeight - 250) / LINE_NUM;
            mPaint.setTextSize(35);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.getTextBounds(MIN_NUM * (i + 1) + "", 0, (i + "").length(), mBound);
            canvas.drawText(MIN_NUM * (i + 1) + "", 40, (float) ((mHeight - 150) - (i + 1) * minHeight + 0.5 * mBound.height()), mPaint);
        }
        // x,y轴 数据直方条
        for (int i = 0; i < list.size(); i++) { //遍历list, 设置直方条的宽度和高度(根据数值大小以及单位直方条高度)
            int paddingLeftWidth = MIN_WIDTH;
            RectF rectF = new RectF();
            // With the default width, bar i spans from 80 + 100*(2i+1) to 80 + 200*(i+1), so bar 0
            // covers 180 to 280.
            rectF.left = paddingLeftWidth * (i * 2 + 1) + 80;
            rectF.right = paddingLeftWidth * 2 * (i + 1) + 80;
            // Height is the value divided by the top tick value, times the plot height; with step
            // 3, a value of 12 fills half of mHeight - 250.
            int topHeight = (int) Math.floor(((list.get(i) / (LINE_NUM * MIN_NUM * 1d)) * (mHeight - 250)));//根据数值计算出top值
            rectF.top = (mHeight - 150) - topHeight;
            rectF.bottom = mHeight - 150;
            mChartPaint.setColor(getContext().getResources().getColor(R.color.colorYellowJL));
            canvas.drawRoundRect(rectF, 0, 0, mChartPaint); //绘制矩形
        }

        //绘制x轴数据title
        for (int i = 0; i < strings.size(); i++) {
            int paddingLeftWidth = MIN_WIDTH;
            mPaint.setTextSize(30);
            mPaint.setTextAlign(Paint.Align.CENTER);
            List<Float> floats = new ArrayList<>(); //存放需要绘制的文字的位置坐标x,y
            String text = strings.get(i).toString();
            // Labels are cut to ten characters plus an ellipsis.
            if (text.length() > 10) { // x轴label超过10个汉字
                text = text.substring(0, 10) + "…";
            }

            for (int j = 0; j < text.length(); j++) { //将x轴的label分两行绘制
                int dd;
                int gg;
                // Characters 0 to 5 go on the first row, 20 pixels apart. From index 6 on, they go
                // on a second row 30 pixels lower, starting 20 pixels in.
                if (j <= 5) { //第一行,0-5
                    dd = j * 20;
                    gg = mHeight - 120;
                } else { //第二行
                    dd = (j - 5) * 20;
                    gg = mHeight - 90;
                }
                // The start x is the bar's left edge plus half a bar width minus 60; for bar 0 the
                // first character sits at 170.
                int x = 80 + paddingLeftWidth * (i * 2 + 1) + paddingLeftWidth / 2 + dd - 60;//居中绘制
                float xFloat = (float) x;
                float yFloat = (float) gg;
                floats.add(xFloat); //存放坐标x
                floats.add(yFloat); //存放坐标y
            }

            // drawPosText takes one x,y pair per character, so the array holds twice the text
            // length.
            float[] xy = new float[floats.size()];
            Float[] temp = floats.toArray(new Float[floats.size()]);
            for (int p = 0; p < temp.length; p++) {
                xy[p] = temp[p];
            }
            mPaint.setTextSize(22);
            canvas.drawPosText(text, xy, mPaint);//根据保存的参数坐标和文字分别进行绘制

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops parents such as a scroll container from taking the gesture, so the drag moves this
        // view.
        getParent().requestDisallowInterceptTouchEvent(true);//告诉父view我要处理触摸事件。
        isMove = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();

                offsetX = rawX - lastX;
                offsetY = rawY - lastY;
                // Vertical motion is discarded; only horizontal drags move the chart.
                offsetY = 0;

                int left = this.getLeft() + offsetX;
                int top = this.getTop() + offsetY;
                int right = this.getRight() + offsetX;
                int bottom = this.getBottom() + offsetY;

                // The left edge never goes right of 0 and the right edge never goes left of the
                // screen width; otherwise the view shifts by the finger's delta.
                if (left > 0) {
                    layout(0, top, right - left, bottom);
                } else if (right < screenWidth) {
                    layout(screenWidth - mWidth, top, screenWidth, bottom);
                } else {
                    layout(left, top, right, bottom);
                }

                lastX = rawX;
                lastY = rawY;
                break;
        }
        return true;
    }

    /**
     * The top tick is max rounded up to a multiple of eight, and bars scale against it.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setCount(int count) {
        this.COUNT_NUM = count;
        invalidate();
    }

    /**
     * Marks data as present so onDraw can widen the view; onDraw reads the elements as Integer,
     * and the list is kept by reference.
     */
    public void setList(List list) {
        isSetValue = true;
        this.list = list;
        invalidate();
    }

    /**
     * Label i is drawn under bar slot i, even when there are more labels than values.
     */
    public void setTextList(ArrayList<String> strings) {
        this.strings = strings;
        invalidate();
    }
}
