/*
 * Shows one of two percentage fragments, reason or knowledge, for a subject picked from a list
 * passed in the launching intent. Two buttons switch the page, and a popup of subject names
 * switches the subject. show puts the list into the "SUBJECT" extra. onCreate reads it, selects
 * the first subject, installs a page through changePage and builds the popup. changePage reads
 * subjectId and currentShow to choose and parameterize the fragment, and onItemClick uses
 * currentShow to pick which callback on the attached fragment gets the new subject.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.fragment.KnowledgePercentFragment;
import cn.melnetra.android.student.reconstruct.fragment.ReasonPercentFragment;
import cn.melnetra.android.student.user.view.ShowMorePopupWindow;

import java.io.Serializable;
import java.util.List;

public class ReasonAndKnowledgeActivity extends StuBaseActivity implements AdapterView.OnItemClickListener {
    FrameLayout container;
    Button btnReason;
    Button btnKnowledge;
    TextView tvDiscipline;
    LinearLayout linearDiscipline;
    ImageView img_Less;
    private CommentInterface.IReasonPercentFrg listener;
    private PopupWindow popupWindow;
    private ShowMorePopupWindow showMorePopupWindow;
    private List<SubjectBean> subjectBeen;
    /**
     * Id handed to the fragments; it stays 0 if the intent carried no subjects.
     */
    private int subjectId = 0;
    /**
     * 0 selects the reason page, and any other value selects the knowledge page.
     */
    private int currentShow = 0;

    public static void show(List<SubjectBean> subjectBeen, Context context) {
        Intent intent = new Intent(context, ReasonAndKnowledgeActivity.class);
        // The cast needs the runtime list to be Serializable, or it throws ClassCastException.
        intent.putExtra("SUBJECT", (Serializable) subjectBeen);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reason_and_knowledge;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // The arrow switches to less on open, then the callback flips it between less and
            // more_unfold as the popup shows or hides.
            case R.id.linearDiscipline:
                img_Less.setImageResource(R.drawable.less);
                showMorePopupWindow.showPopuw(linearDiscipline, new CommentInterface.PopupShowing() {
                    @Override
                    public void OnPopupShow(Boolean isShow) {
                        if (isShow) {
                            img_Less.setImageResource(R.drawable.less);
                        } else {
                            img_Less.setImageResource(R.drawable.more_unfold);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subjectBeen = (List<SubjectBean>) getIntent().getSerializableExtra("SUBJECT");
        // On a missing or empty list only a toast appears. No fragment, popup or discipline click
        // listener is set up, and showMorePopupWindow stays null.
        if (subjectBeen == null || subjectBeen.size() <= 0) {
            ToastUtil.showToast("请重新操作");
        } else {
            // The first subject is the default; changePage below depends on subjectId already
            // being set.
            subjectId = subjectBeen.get(0).getId();
            changePage();
            if (subjectBeen != null) {
                tvDiscipline.setText(subjectBeen.get(0).getName());
            }
            showMorePopupWindow = new ShowMorePopupWindow(this, getAdd(), popupWindow, this);
            linearDiscipline.setOnClickListener(this);
        }

    }

    /**
     * Names keep subjectBeen's order, so a popup position maps to the same index in onItemClick;
     * two subjects give a two-element array.
     */
    private String[] getAdd() {
        int len = subjectBeen.size();
        String[] strings = new String[len];
        for (int i = 0; i < len; i++) {
            strings[i] = subjectBeen.get(i).getName();
        }
        return strings;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Every fragment attached to this activity must implement IReasonPercentFrg, and the last
        // one attached becomes the listener.
        try {
            listener = (CommentInterface.IReasonPercentFrg) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(toString() + " must IReasonPercentFrg");
        }
        super.onAttachFragment(fragment);
    }

    /**
     * replace swaps out whatever occupies the container. The button for the page now shown is
     * disabled so it cannot be re-requested. For example, currentShow 1 installs
     * KnowledgePercentFragment for subjectId and enables btnReason.
     */
    private void changePage() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (currentShow == 0) {
            fragmentTransaction.replace(R.id.container, ReasonPercentFragment.newInstance(subjectId));
            btnReason.setEnabled(false);
            btnKnowledge.setEnabled(true);
        } else {
            fragmentTransaction.replace(R.id.container, KnowledgePercentFragment.newInstance(subjectId));
            btnReason.setEnabled(true);
            btnKnowledge.setEnabled(false);
        }

        // The transaction is only scheduled by commit, so the new fragment attaches, and becomes
        // listener, after this returns.
        fragmentTransaction.commit();
    }

    void showReasonPercent() {
        currentShow = 0;
        changePage();
    }

    void showKnowledgePercent() {
        currentShow = 1;
        changePage();
    }

    void finishAct() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes subjectBeen directly, which relies on the popup listing names in getAdd
        // order.
        subjectId = subjectBeen.get(position).getId();
        tvDiscipline.setText(subjectBeen.get(position).getName());
        // The current fragment is told the new subject instead of being replaced, and currentShow
        // decides which callback applies.
        if (currentShow == 0) {
            listener.IReasonPercentItem(subjectId);
        } else {
            listener.IKnowledgePercentItem(subjectId);
        }
        showMorePopupWindow.dimssPopupw();
    }
}
