/*
 * Turns a list of answer Image entries into ViewPager pages. instantiateItem builds a fit-centred
 * ImageView, adds it to the container and starts a Glide load of the entry's URL into it, and
 * destroyItem removes that view again. The view doubles as the page key, which isViewFromObject
 * compares by identity.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.melnetra.android.common.model.entity.answer.Image;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One page per answer image, loaded from its URL. A null list shows no pages.
 */
public class ImageAdapter extends PagerAdapter {

    private final List<Image> images;
    private final Activity activity;

    public ImageAdapter(List<Image> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // instantiateItem indexes the list without a check, so it relies on the pager asking only
        // for positions below this count.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(activity).load(images.get(position).getUrl()).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
