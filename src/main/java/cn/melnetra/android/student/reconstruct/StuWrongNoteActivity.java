/*
 * Shows a wrong-question notebook screen built from an overview bean and a subject id taken from
 * the launching intent. It puts the counts into text views and hosts one fragment in a container.
 * Tapping the first row switches between the waiting-for-revision fragment and the revised
 * fragment, with currentShow tracking which one is visible. The other two rows open separate
 * screens. The view fields are filled by the matching view binder and are only used after
 * super.onCreate.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.melnetra.android.common.bean.OverViewBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.fragment.StuWrongRevisedFragment;
import cn.melnetra.android.student.reconstruct.fragment.StuWrongWaiteFragment;

import java.util.ArrayList;
import java.util.List;

public class StuWrongNoteActivity extends StuBaseActivity {

    /**
     * 0 means the waiting list is showing, which matches the fragment committed in onCreate, and 1
     * means the revised list; showWrongList flips between them.
     */
    private int currentShow = 0;

    private OverViewBean overViewBean;
    public int subjectId;
    TextView pageTitle;
    TextView unReviseCount;
    TextView followCount;
    TextView title;
    RelativeLayout relativeLayout_1;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_wrong_note;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTitle.setText("错题本");
        // The launcher must supply this bean, because the next lines read counts from it without a
        // null check.
        overViewBean = (OverViewBean) getIntent().getSerializableExtra("OVERVIEW");
        // Defaults to 0 when the extra is absent; it is only forwarded to the distribution screen.
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        // Appending "" turns the count into text; passing a bare int to setText would be treated
        // as a string resource id.
        unReviseCount.setText(overViewBean.getUnRevise() + "");
        followCount.setText(overViewBean.getFollow() + "");

        // The initial fragment is the waiting list, so currentShow starts at 0.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, new StuWrongWaiteFragment())
                .commit();
    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * Toggles the container and the first row together. Example: at 0 a tap shows the revised
     * fragment, sets the title to the revised label, paints the row blue, shows getRevise() in the
     * same count view and sets the state to 1. The next tap restores the waiting fragment, red,
     * getUnRevise() and 0. Any other value of currentShow does nothing.
     */
    void showWrongList() {
        if (currentShow == 0) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new StuWrongRevisedFragment())
                    .commit();
            title.setText("已订正");
            relativeLayout_1.setBackgroundColor(getResources().getColor(R.color.blue_title));
            unReviseCount.setText(overViewBean.getRevise() + "");
            currentShow = 1;
        } else if (currentShow == 1) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new StuWrongWaiteFragment())
                    .commit();
            title.setText("待订正");
            relativeLayout_1.setBackgroundColor(getResources().getColor(R.color.red_title));
            unReviseCount.setText(overViewBean.getUnRevise() + "");
            currentShow = 0;
        }

    }

    /**
     * Forwards the subject id read in onCreate, so the distribution screen covers the same
     * subject.
     */
    void showWrongDestribution() {
        Intent intent = new Intent(this, StuWrongDestributionActivity.class);
        intent.putExtra("SUBJECT_ID", subjectId);
        startActivity(intent);
    }

    void showMineFollowWrong() {
        Intent intent = new Intent(this, StuMineFollowWrongActivity.class);
        startActivity(intent);
    }
}
