/*
 * Shows an answer sheet for an oral racing task: a grid of questions, a count of unanswered ones
 * and a submit button. It runs inside either OralRacingActivity or SheetOralRacingActivity and
 * reads the answerMap from whichever one hosts it. Tapping a cell either moves the host pager to
 * that question or, in SheetOralRacingActivity, returns the position as a result and finishes.
 * showAnswerList refreshes the grid and the count on resume and each time the page becomes
 * visible.
 */
package cn.melnetra.android.student.reconstruct.fragment.oralRacing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.common.BaseFragment;
import cn.melnetra.android.student.reconstruct.OralRacingActivity;
import cn.melnetra.android.student.reconstruct.SheetOralRacingActivity;
import cn.melnetra.android.student.reconstruct.adapter.SheetOralRacingAdapter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class SheetOralRacingFragment extends BaseFragment {
    GridView gridView;
    TextView tvSumAnswer;
    TextView tvSubmit;
    protected boolean isVisible;
    private String taskId;
    private List<String> list;
    private SheetOralRacingAdapter adapter;
    private LinkedHashMap<String, String> answerMap;

    public static SheetOralRacingFragment newInstance(List<String> list, String taskId) {
        SheetOralRacingFragment fragment = new SheetOralRacingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        // The list is cast to Serializable, so callers must pass a serializable List or this
        // throws ClassCastException.
        bundle.putSerializable("List", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvSubmit.setOnClickListener(this);
        taskId = getArguments().getString("taskId");
        list = (List<String>) getArguments().getSerializable("List");
        // The adapter is given the host's answer map, so notifyDataSetChanged in showAnswerList
        // can reflect later answers.
        adapter = new SheetOralRacingAdapter(getActivity(), getMap());
        adapter.setList(list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is the question index; SheetOralRacingActivity's caller
                // receives it as the "currentItem" extra.
                if (getActivity() instanceof SheetOralRacingActivity) {
                    Intent intent = new Intent();
                    intent.putExtra("currentItem", position);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    ((OralRacingActivity) getActivity()).setCurrentItem(position);
                }
            }
        });
    }

    private LinkedHashMap<String, String> getMap() {
        // Any host that is not OralRacingActivity is cast to SheetOralRacingActivity, so a third
        // kind of host would throw ClassCastException.
        if (getActivity() instanceof OralRacingActivity) {
            answerMap = ((OralRacingActivity) getActivity()).answerMap;
        } else {
            answerMap = ((SheetOralRacingActivity) getActivity()).answerMap;
        }
        return answerMap;
    }

    @Override
    public void onClickEvent(View v) {
        // Submit goes to sendAllAnswer or sendAllSubmit depending on the host activity.
        if (v.getId() == R.id.tv_submit) {
            if (getActivity() instanceof OralRacingActivity) {
                ((OralRacingActivity) getActivity()).sendAllAnswer();
            } else {
                ((SheetOralRacingActivity) getActivity()).sendAllSubmit();
            }
        }
    }

    @Override
    public void onResume() {
        showAnswerList();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Inside OralRacingActivity, rightGone is called with false while the sheet is visible and
        // with true once it is hidden.
        if (getUserVisibleHint()) {
            isVisible = true;
            if (getActivity() instanceof OralRacingActivity) {
                ((OralRacingActivity) getActivity()).rightGone(false);
            }
            showAnswerList();
        } else {
            if (getActivity() instanceof OralRacingActivity) {
                ((OralRacingActivity) getActivity()).rightGone(true);
            }
            isVisible = false;
        }
    }

    public void showAnswerList() {
        answerMap = getMap();
        // The adapter and tvSumAnswer are null until onActivityCreated and binding, since
        // visibility hints can arrive earlier.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Counts empty or null values in the map: values "3", "" and null give 2 unanswered.
        // Questions with no map entry are not counted.
        int i = 0;
        for (String s : answerMap.values()) {
            if (TextUtils.isEmpty(s)) {
                i++;
            }
        }
        if(tvSumAnswer != null) {
            if (i == 0) {
                tvSumAnswer.setText(Html.fromHtml("已完成全部作答"));
            } else {
                tvSumAnswer.setText(Html.fromHtml("还有<font color=\"#fda738\">" + i + "</font>题未作答"));
            }
        }
    }


    @Override
    public int setFragmentLayout() {
        return R.layout.frg_sheet_oral_racing;
    }
}
