/*
 * Hosts a child container that starts with an AscensionFragment and can be swapped for a
 * ChooseAnswerFragment built from a subject list. The first child is added only on a fresh
 * creation. jumpToTaskList replaces it and records the swap on the back stack, so Back brings the
 * earlier child back.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import cn.melnetra.android.common.bean.RedisSubjectBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.common.BaseFragment;

import java.util.List;

public class ThreeFragment extends BaseFragment {

    private ChooseAnswerFragment stuHomeworkListFragment;
    private FragmentTransaction transaction;



    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_three;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the child fragment manager restores its own children, so adding here again
        // would put a second AscensionFragment into the container.
        if (savedInstanceState != null) return;
        transaction = getChildFragmentManager().beginTransaction();
        AscensionFragment fragment = new AscensionFragment();
        transaction.add(R.id.container, fragment);
        transaction.commitAllowingStateLoss();
    }

    public void jumpToTaskList(List<RedisSubjectBean> list) {
        transaction = getChildFragmentManager().beginTransaction();
        stuHomeworkListFragment = (ChooseAnswerFragment) ChooseAnswerFragment.newInstance(list);
        transaction.replace(R.id.container, stuHomeworkListFragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the swap go through even after the state has been saved,
        // and the swap is lost if the host is later restored from that state.
        transaction.commitAllowingStateLoss();

    }
}
