package cn.melnetra.android.student.setting;

import android.os.Bundle;
import android.view.View;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.fragment.TeacherListFragment;

/**
 * "My teachers": a title bar over TeacherListFragment, which loads and shows the teacher grid.
 */
public class MyTeacherActivity extends StuBaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_teacher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("我的老师");
        initTitleBarLeftIcon();
        // A recreated activity gets the fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new TeacherListFragment())
                    .commit();
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            default:
                break;
        }
    }
}
