package cn.melnetra.android.student.reconstruct.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.common.BaseFragment;

/**
 * The "Me" tab of MainActivity. Hosts child fragments in R.id.container, starting with
 * PersonFragment, so MainActivity's back handling can pop this fragment's child back stack.
 */
public class FourFragment extends BaseFragment {

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fragment_four;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a restore the child manager already holds the fragment.
        if (getChildFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.container, new PersonFragment());
        transaction.commitAllowingStateLoss();
    }
}
