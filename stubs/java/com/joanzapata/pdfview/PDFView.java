// Stand-in for the android-pdfview library (not served): shows a PDF file's pages one under the
// other in a vertical scroll, drawn with the platform's PdfRenderer. Where PdfRenderer cannot run
// (no native renderer on the host) the pages are only counted. No zoom.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends ScrollView {

    private final LinearLayout pages;
    private OnPageChangeListener pageChangeListener;
    private OnDrawListener drawListener;
    private boolean swipeEnabled = true;
    private int pageCount;
    // 1-based, as the listeners see it; 0 until a file is shown.
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Starts describing how to show the file; load() shows it. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Pages are shown at the view's width and never zoomed, so there is nothing to reset. */
    public void resetZoom() {
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private OnDrawListener onDraw;
        private boolean enableSwipe = true;

        private Configurator(File file) {
            this.file = file;
        }

        /** The page shown first, 1-based. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            onDraw = listener;
            return this;
        }

        /** The library's page-overview box; not drawn here. */
        public Configurator showMinimap(boolean show) {
            return this;
        }

        /** Pages always follow each other vertically here. */
        public Configurator swipeVertical(boolean vertical) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        /** Shows the file on the main thread; callers may call this from a worker thread. */
        public void load() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(Configurator.this);
                }
            });
        }
    }

    private void show(Configurator config) {
        pageChangeListener = config.onPageChange;
        drawListener = config.onDraw;
        swipeEnabled = config.enableSwipe;
        pages.removeAllViews();
        int rendered;
        try {
            rendered = renderPages(config.file);
        } catch (Throwable e) {
            pages.removeAllViews();
            rendered = 0;
        }
        // Where nothing could be drawn (no native renderer on this host), the pages are counted
        // from the file so the callbacks still tell the page count.
        pageCount = rendered > 0 ? rendered : countPages(config.file);
        if (config.onLoad != null) {
            config.onLoad.loadComplete(pageCount);
        }
        final int first = Math.max(1, Math.min(config.defaultPage, Math.max(pageCount, 1)));
        post(new Runnable() {
            @Override
            public void run() {
                View page = pages.getChildAt(first - 1);
                scrollTo(0, page != null ? page.getTop() : 0);
                setCurrentPage(first);
            }
        });
    }

    /** Draws every page into an ImageView at the view's width; returns the page count. */
    private int renderPages(File file) throws IOException {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer renderer = new PdfRenderer(fd);
        try {
            int count = renderer.getPageCount();
            for (int i = 0; i < count; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Pages are drawn onto white paper; the renderer leaves the background clear.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pages.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return count;
        } finally {
            renderer.close();
            fd.close();
        }
    }

    /** Counts the file's page objects ("/Type /Page", not "/Pages"); 0 if it can't be read. */
    private static int countPages(File file) {
        try {
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
            Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(new String(bytes, "ISO-8859-1"));
            int count = 0;
            while (m.find()) {
                count++;
            }
            return count;
        } catch (IOException e) {
            return 0;
        }
    }

    private void setCurrentPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(page, pageCount);
            }
        }
    }

    /** The current page is the one under the top edge. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (int i = pages.getChildCount() - 1; i >= 0; i--) {
            if (pages.getChildAt(i).getTop() <= t) {
                setCurrentPage(i + 1);
                return;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View page = currentPage > 0 ? pages.getChildAt(currentPage - 1) : null;
        if (drawListener != null && page != null) {
            drawListener.onLayerDrawn(canvas, page.getWidth(), page.getHeight(), currentPage);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
