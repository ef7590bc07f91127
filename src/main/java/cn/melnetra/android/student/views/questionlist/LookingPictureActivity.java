/*
 * Shows one picture on its own screen: the activity reads an image address from the intent extra
 * "URL", sets the title bar text, and has Glide load that address into its single ImageView,
 * scaled to fit.
 */
package cn.melnetra.android.student.views.questionlist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.common.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class LookingPictureActivity extends BaseActivity {
    private ImageView iv_look_picture;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_looking_picture;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("图片详情");
        iv_look_picture = (ImageView) findViewById(R.id.iv_look_picture);
        Intent intent = getIntent();
        String url = intent.getStringExtra("URL");
        // Caching ALL keeps both the downloaded original and the resized result on disk, so
        // opening the same address again can skip the network.
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(iv_look_picture);
    }
}
