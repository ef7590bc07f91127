/*
 * Shows the signed-in student's profile, with the name, class and avatar read from locally stored
 * detail info. Its rows open the teacher list and the personal info page, and a menu item opens
 * settings. StuInfoActivity$$ViewBinder fills the view fields and wires the row clicks, and
 * onCreate uses those fields right after super.onCreate, so binding has to be done by then.
 * onEventMainThread reloads the avatar when an avatar-change body is delivered.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.post.teacher.TchChangeAvatarPostBody;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.setting.MyTeacherActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

public class StuInfoActivity extends StuBaseActivity {
    CircleImageView headerImageView;
    TextView stuName;
    TextView stuInfo;
    RelativeLayout myTeahcerLayout;
    RelativeLayout classInfoLayout;
    TextView clazzTextView;
    RelativeLayout headerLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile comes from UserBiz rather than a request, so the screen shows whatever
        // student detail was last stored.
        StuDetailInfo stuDetailInfo = UserBiz.getStuDetailInfo(this);
        stuName.setText(stuDetailInfo.getRealName());
        String headImage = stuDetailInfo.getHeadImage();
        // With no stored image the layout's default drawable stays; otherwise Glide loads the URL
        // with DiskCacheStrategy.ALL, caching both the source and the resized result on disk.
        if (!TextUtils.isEmpty(headImage)) {
            Glide.with(this).load(headImage).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                    .into(headerImageView);
        }
        clazzTextView.setText(stuDetailInfo.getClassName());
    }

    /**
     * Clicks reach this screen through the binder's listeners, so this base-class hook has nothing
     * to handle.
     */
    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_person_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Settings opens with the horizontal slide animation, and the call still falls through to
        // super, so this method does not itself report the item as consumed.
        if (itemId == R.id.person_setting) {
            startActivity(new Intent(this, StuSettingActivity.class));
            overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the binder when the teacher row is tapped; it uses the same slide transition as
     * the settings menu item.
     */
    void goTeacherPage() {
        startActivity(new Intent(this, MyTeacherActivity.class));
        overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
    }

    void goClassPage() {

    }

    /**
     * Called by the binder when the header row is tapped; unlike the other routes it sets no
     * custom transition.
     */
    void goInfoPage() {
        Intent intent = new Intent(this, StuPersonInfoActivity.class);
        startActivity(intent);
    }


    /**
     * Handles an avatar-change body delivered to this activity by updating only the header image;
     * the name and class fields are left as they are.
     */
    public void onEventMainThread(TchChangeAvatarPostBody postBody) {
        String headImage = postBody.getHeadImage();
        // An empty image name resets to the bundled header drawable. Otherwise the name is turned
        // into a URL by ImageUtil.getAvatarUrl and loaded with a circle crop.
        if (TextUtils.isEmpty(headImage)) {
            headerImageView.setImageResource(R.drawable.icon_teacher_header);
        } else {
            Glide.with(this).load(ImageUtil.getAvatarUrl(headImage)).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions
                    .bitmapTransform(new CircleCrop())).into(headerImageView);
        }
    }
}
