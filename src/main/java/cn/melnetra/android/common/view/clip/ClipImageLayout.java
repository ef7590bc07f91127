/*
 * Shows a bitmap in a full-size ImageView driven by one Matrix, then draws a shade with a square
 * hole and a white border on top in dispatchDraw. The first layout after setBitmap scales and
 * centres the picture so it covers the square; after that, one-finger drags translate the matrix
 * and pinches scale it about the pinch centre. The frame is recomputed from the current size each
 * time it is needed, so drawing, placing and clip all agree. clip renders the ImageView into a
 * bitmap of the layout's size and cuts out the square.
 */
package cn.melnetra.android.common.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Crops a picture to a square: the picture can be moved and pinch-zoomed under a square frame
 * in the middle; clip() returns the part inside the frame. The outside is shaded.
 */
public class ClipImageLayout extends RelativeLayout {
    /**
     * Space left and right of the frame, in dp.
     */
    private static final int FRAME_MARGIN_DP = 20;

    private final ImageView imageView;
    /**
     * A single matrix collects placement, drags and zooms; only placePicture resets it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Path shadePath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * Stays false until the picture is fitted; setBitmap clears it so a new bitmap is fitted again
     * on the next layout.
     */
    private boolean placed;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        shadePaint.setColor(0xAA000000);
        shadePaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke; at density 3 it is 6 px wide.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event and postScale compounds it: 1.1
                // twice gives 1.21.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true from move keeps this view receiving the rest of the gesture.
                return move(event);
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        placed = false;
        // The fit happens in onLayout once the size is known, so a layout pass is requested.
        requestLayout();
    }

    /**
     * The picture as it is shown inside the frame.
     */
    public Bitmap clip() {
        int size = frameSize();
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Draws only the ImageView, without shade or border, which this layout adds in
        // dispatchDraw; the ImageView fills the layout, so frame coordinates match the bitmap.
        imageView.draw(new Canvas(shown));
        return Bitmap.createBitmap(shown, frameLeft(), frameTop(), size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Waits until there is both a drawable and a nonzero width; a bitmap set before the first
        // measure is fitted on the first real layout.
        if (!placed && imageView.getDrawable() != null && getWidth() > 0) {
            placePicture();
            placed = true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int left = frameLeft();
        int top = frameTop();
        int size = frameSize();
        // Shade everything except the frame, then outline the frame.
        shadePath.reset();
        // Under even-odd the inner rectangle is covered twice and so left unfilled, which leaves
        // the frame clear.
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        shadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shadePath.addRect(left, top, left + size, top + size, Path.Direction.CW);
        canvas.drawPath(shadePath, shadePaint);
        canvas.drawRect(left, top, left + size, top + size, borderPaint);
    }

    /**
     * Scales the picture to cover the frame and centres it.
     */
    private void placePicture() {
        int width = imageView.getDrawable().getIntrinsicWidth();
        int height = imageView.getDrawable().getIntrinsicHeight();
        // Guards against a nonpositive size, such as -1 from a drawable with no intrinsic size,
        // before dividing by it.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The larger ratio makes the shorter side fill the frame: a 400x200 picture in a 300 frame
        // gets max(0.75, 1.5) = 1.5, so 600x300.
        float scale = Math.max(frameSize() / (float) width, frameSize() / (float) height);
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled picture: a 600 px wide picture in a 360 px wide layout shifts left by
        // 120.
        matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
        imageView.setImageMatrix(matrix);
    }

    private boolean move(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving only with one finger; two fingers zoom.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    // Moves by the change since the previous event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                // Updated even when no move happens, so the first drag after a pinch does not
                // jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that becomes the first one after this lift goes on moving the picture.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }

    private int frameSize() {
        int margin = (int) (FRAME_MARGIN_DP * getResources().getDisplayMetrics().density);
        // Uses the smaller of width less both margins and the full height: 1080x1500 at density 3
        // gives margin 60 and size 960; before layout the result would be negative, so it is
        // raised to 1.
        return Math.max(1, Math.min(getWidth() - 2 * margin, getHeight()));
    }

    private int frameLeft() {
        // For 1080 wide and size 960 this gives 60.
        return (getWidth() - frameSize()) / 2;
    }

    private int frameTop() {
        return (getHeight() - frameSize()) / 2;
    }
}
