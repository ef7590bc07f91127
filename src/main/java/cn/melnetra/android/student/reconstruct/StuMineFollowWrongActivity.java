/*
 * Hosts a follow list in the framelayout container and swaps in fragments from fragmentList when a
 * tab text is tapped. onCreate sets the title, creates the presenter, adds a TaskFollowFragment at
 * index 0 and shows it. The tab handlers each replace the container with the fragment at a fixed
 * index of that list.
 */
package cn.melnetra.android.student.reconstruct;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.fragment.TaskFollowFragment;
import cn.melnetra.android.student.reconstruct.presenter.MineFollowPresenter;
import cn.melnetra.android.student.reconstruct.view.IMineFollowView;

import java.util.ArrayList;
import java.util.List;

public class StuMineFollowWrongActivity extends StuBaseActivity implements IMineFollowView {
    TextView taskFollow;
    TextView otherFollow;
    TextView pageTitle;
    private MineFollowPresenter presenter;
    /**
     * Keeping fragments here lets tab switches reuse the same instances instead of creating new
     * ones on each tap.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_mine_follow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTitle.setText("我的关注");
        presenter = new MineFollowPresenter(this, this);
        fragmentList.add(new TaskFollowFragment());
        // replace removes whatever fragment is already in the container, so after each switch only
        // one fragment is shown there.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragmentList.get(0)).commit();
    }

    @Override
    public void onClickEvent(View view) {

    }

    void showFollowList() {
        // Shows the same TaskFollowFragment instance created in onCreate, so tapping this tab
        // again just re-commits it into the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragmentList.get(0)).commit();
    }

    void showOtherFollow() {
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fragmentList.get(1)).commit();
    }

}
