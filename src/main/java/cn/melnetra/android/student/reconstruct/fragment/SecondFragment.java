/*
 * Hosts three child fragments in R.id.container and switches among them by hiding every known
 * child in a transaction before adding the next one. ErrorFragment is added first. The note and
 * question-entering fragments are added on demand with a back-stack entry, so Back undoes the
 * switch. After recreation, children restored by the child fragment manager are found again, and a
 * new ErrorFragment is added only if none was restored.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.common.BaseFragment;

public class SecondFragment extends BaseFragment {
    /**
     * Holds only the latest transaction; each method begins a fresh one before using it.
     */
    private FragmentTransaction transaction;
    private ErrorFragment errorFragment;
    private WrongNoteFragment wrongNoteFragment;
    private EnterMyQuestionFragment enterMyQuestionFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the child manager has already restored its fragments. Their references are
        // reassigned so hide() can reach them, and an existing ErrorFragment stops a second one
        // being added to the container.
        if (savedInstanceState != null) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof ErrorFragment) errorFragment = (ErrorFragment) f;
                if (f instanceof WrongNoteFragment) wrongNoteFragment = (WrongNoteFragment) f;
                if (f instanceof EnterMyQuestionFragment) enterMyQuestionFragment = (EnterMyQuestionFragment) f;
            }
            if (errorFragment != null) {
                return;
            }
        }
        transaction = getChildFragmentManager().beginTransaction();
        errorFragment = new ErrorFragment();
        hide(transaction);
        transaction.add(R.id.container, errorFragment);
        // The new errorFragment was assigned before hide() ran, so hide() also hid it; this show
        // runs after that hide and leaves it visible.
        transaction.show(errorFragment);
        // commitAllowingStateLoss commits even after the state has been saved, where commit would
        // throw, at the cost that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    //去笔记本
    public void jumpToNote(int subjectId, String userId) {
        transaction = getChildFragmentManager().beginTransaction();
        hide(transaction);
        // Assigned after hide(), so a previous note fragment is hidden but its reference is
        // dropped while it stays in the container.
        wrongNoteFragment = WrongNoteFragment.newInstance(subjectId, userId);
        transaction.add(R.id.container, wrongNoteFragment);
        transaction.show(wrongNoteFragment);
        // The back-stack entry lets Back reverse this add together with the hides, bringing back
        // the fragment that was shown before.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    //去录题
    public void jumpToEntering(int subjectId) {
        transaction = getChildFragmentManager().beginTransaction();
        // Assigned before hide(), so the hide includes this new fragment; the show below makes it
        // visible again.
        enterMyQuestionFragment = EnterMyQuestionFragment.newInstance(subjectId);
        hide(transaction);
        transaction.add(R.id.container, enterMyQuestionFragment);
        transaction.show(enterMyQuestionFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds a hide for each of the three children that has been created, skipping any that is null.
     */
    private void hide(FragmentTransaction transaction) {
        if (errorFragment != null) {
            transaction.hide(errorFragment);
        }
        if (wrongNoteFragment != null) {
            transaction.hide(wrongNoteFragment);
        }
        if (enterMyQuestionFragment != null) {
            transaction.hide(enterMyQuestionFragment);
        }
    }

    public void update() {
        // Needs wrongNoteFragment to be set, either by jumpToNote or by a restore that found one;
        // otherwise the field is null here.
        wrongNoteFragment.update();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_second;
    }

    @Override
    public void onClickEvent(View v) {

    }

}
