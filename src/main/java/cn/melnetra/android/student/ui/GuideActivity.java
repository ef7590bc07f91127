/*
 * Guide screen: four drawables rotate in an auto-flipping ViewFlipper while a privacy dialog asks
 * for consent. Declining exits the app through StuApp, and agreeing dismisses the dialog and
 * enables comeInButton. The policy link opens WebViewActivity. A click on comeInButton reaches
 * comeInButton() through the generated binder, which opens StuLoginActivity and finishes this
 * screen.
 */
package cn.melnetra.android.student.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.StuApp;
import cn.melnetra.android.student.common.util.DialogUtils;
import cn.melnetra.android.student.reconstruct.StuLoginActivity;
import cn.melnetra.android.student.reconstruct.WebViewActivity;

import me.drakeet.library.UIButton;

public class GuideActivity extends AppCompatActivity {

    UIButton comeInButton;
    ViewFlipper flipper;

    /**
     * Images are added to the flipper in array order, so this order is the slide order.
     */
    private int resId[] = new int[] {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.student_guide);

        // Must run before the flipper and button are used below, because bind is what fills those
        // fields from the inflated layout.
        ButterKnife.bind(this);

        for(int id:resId) {
            flipper.addView(getImageView(id));
        }
        flipper.setInAnimation(this, R.anim.horizontal_open_in_anim);
        flipper.setOutAnimation(this, R.anim.horizontal_open_out_anim);
        // Each slide stays 5000 ms, that is 5 seconds, before the next one animates in.
        flipper.setFlipInterval(5000);
        flipper.startFlipping();

        privacyDialog = DialogUtils.privacyDialog(this,true,"隐私政策",getResources().getString(R.string.privacy_dialog),"暂不使用","同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // privacyDialog is read at click time, after DialogUtils has returned and the
                // field has been assigned.
                if (privacyDialog != null) {
                    privacyDialog.dismiss();
                }
                switch (v.getId()) {
                    case R.id.tv_left:
                        StuApp.getInstance().AppExit();//暂不使用要退出应用
                        break;
                    case R.id.tv_right:
                        comeInButton.setEnabled(true);
                        break;
                }
            }
        }, new CommentInterface.IprivacyListener() {
            @Override
            public void privacyClick() {
                Intent intent = new Intent(GuideActivity.this, WebViewActivity.class);
                intent.putExtra("REGION", 4);
                intent.putExtra("title","用户隐私协议");
                startActivity(intent);
            }
        });
    }
    private Dialog privacyDialog;
    private ImageView getImageView(int resId) {

        ImageView imageView = new ImageView(this);

        // As a background, the drawable is stretched to the ImageView's bounds.
        imageView.setBackgroundResource(resId);
        return imageView;
    }

    public void comeInButton() {
        startActivity(new Intent(this, StuLoginActivity.class));
        // Called right after startActivity so the vertical animation is used for this transition;
        // finish then removes the guide from the back stack.
        overridePendingTransition(R.anim.vertical_open_in_anim,R.anim.vertical_open_out_anim);
        finish();
    }
}
