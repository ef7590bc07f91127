/*
 * Hosts a child-fragment container that starts on a SubjectFragment and can switch to a subject's
 * homework list. Both transactions replace the contents of R.id.container in the fg_first layout.
 * jumpToTaskList puts its change on the back stack, so pressing back returns to the previous
 * fragment.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.common.BaseFragment;

public class FirstFragment extends BaseFragment {
    /**
     * Holds the homework list fragment most recently shown by jumpToTaskList.
     */
    private StuHomeworkListFragment stuHomeworkListFragment;
    private FragmentTransaction fragmentTransaction;

    /**
     * Only delegates to BaseFragment, which builds the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation, puts a new SubjectFragment in the container; a restored stack is kept.
        // commitAllowingStateLoss avoids an exception if the state was already saved, but the
        // change can then be lost on restore.
        if (savedInstanceState == null) {
            fragmentTransaction = getChildFragmentManager().beginTransaction();
            SubjectFragment subjectFragment = new SubjectFragment();
            fragmentTransaction.replace(R.id.container, subjectFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 切换到 StuHomeworkListFragment，并加入返回栈
     */
    public void jumpToTaskList(int subjectId, String name) {
        // Each call starts a new transaction, because a committed transaction cannot be committed
        // again. The field only keeps the latest one.
        fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The cast is needed because newInstance returns a more general type. It holds only while
        // newInstance builds a StuHomeworkListFragment.
        stuHomeworkListFragment = (StuHomeworkListFragment) StuHomeworkListFragment.newInstance(subjectId, name);
        fragmentTransaction.replace(R.id.container, stuHomeworkListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * fg_first must contain the R.id.container that both transactions target.
     */
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_first;
    }
}
