/*
 * Reads the URL list once in onCreate and shares it between the inner PhotoAdapter and showIndex.
 * The adapter builds one Glide-loaded ImageView per page from the list, and the page-change
 * listener calls showIndex to keep the counter in step with the visible page. Because getCount
 * reads the list, urls must be set before the adapter is attached.
 */
package cn.melnetra.android.student.reconstruct;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.student.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer for the image URLs in the "URLS" extra, one page per image, starting at the
 * first. A tap on an image closes the viewer.
 */
public class PhotoViewActivity extends AppCompatActivity {

    private List<String> urls;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // An absent extra becomes an empty list, so getCount returns 0 and showIndex clears the
        // counter instead of failing on null.
        urls = getIntent().getStringArrayListExtra("URLS");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        indexText = (TextView) findViewById(R.id.tv_photo_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.photo_view_pager);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The listener was added after setAdapter, so nothing has labelled the first page yet;
        // with three URLs this shows "1/3".
        showIndex(0);
    }

    /**
     * Shows "2/5" for the second of five images; nothing for a single image.
     */
    private void showIndex(int position) {
        if (urls.size() > 1) {
            indexText.setText((position + 1) + "/" + urls.size());
        } else {
            indexText.setText("");
        }
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key object of each page is the ImageView that instantiateItem returns, so
            // comparing identity is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new view; destroyItem removes the views of pages the pager no
            // longer keeps.
            ImageView imageView = new ImageView(PhotoViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view must be in the container before it is returned, as PagerAdapter expects
            // from instantiateItem.
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(PhotoViewActivity.this).load(urls.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the ImageView that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}
