package cn.melnetra.android.common.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Shows question HTML (text and &lt;img&gt; pictures) as styled text. Pictures are loaded by URL
 * and fitted to the view's width; a tap on one reports all picture URLs and the tapped index.
 */
public class RichText extends TextView {

    public interface OnImageClickListener {
        void imageClicked(List<String> imageUrls, int position);
    }

    private OnImageClickListener onImageClickListener;
    /**
     * The picture sources of the text now shown, in reading order.
     */
    private final List<String> imageUrls = new ArrayList<>();

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Shows html; null shows nothing.
     */
    public void setRichText(String html) {
        imageUrls.clear();
        Spanned spanned = fromHtml(html == null ? "" : html);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);

        // Spans come back in no fixed order, so they are sorted by position for the index.
        final SpannableStringBuilder sorted = text;
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        Arrays.sort(images, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return sorted.getSpanStart(a) - sorted.getSpanStart(b);
            }
        });
        for (int i = 0; i < images.length; i++) {
            final int index = i;
            imageUrls.add(images[i].getSource());
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onImageClickListener != null) {
                        onImageClickListener.imageClicked(new ArrayList<>(imageUrls), index);
                    }
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Paragraph tags leave blank lines at the end, which only add height.
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') {
            end--;
        }
        text.delete(end, text.length());

        setText(text);
        // Only text with something to tap takes touches; plain text leaves them to its row.
        boolean tappable = images.length > 0 || text.getSpans(0, text.length(), URLSpan.class).length > 0;
        setMovementMethod(tappable ? LinkMovementMethod.getInstance() : null);
    }

    @SuppressWarnings("deprecation")
    private Spanned fromHtml(String html) {
        Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return loadPicture(source);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, getter, null);
        }
        return Html.fromHtml(html, getter, null);
    }

    /**
     * An empty picture at first; once the bitmap is loaded it is drawn in place and the text is
     * laid out again.
     */
    private Drawable loadPicture(String source) {
        final PictureDrawable picture = new PictureDrawable();
        if (source == null || source.isEmpty()) {
            return picture;
        }
        Glide.with(getContext().getApplicationContext())
                .asBitmap()
                .load(source)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                        // Wider pictures shrink to the view's width, keeping their shape.
                        if (maxWidth > 0 && width > maxWidth) {
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        picture.setPicture(new BitmapDrawable(getResources(), bitmap), width, height);
                        setText(getText());
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
        return picture;
    }

    /**
     * Holds the loaded picture; draws nothing until then.
     */
    private static class PictureDrawable extends Drawable {
        private Drawable picture;

        void setPicture(Drawable picture, int width, int height) {
            this.picture = picture;
            picture.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (picture != null) {
                picture.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
