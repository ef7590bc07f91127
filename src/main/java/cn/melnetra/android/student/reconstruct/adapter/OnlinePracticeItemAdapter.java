/*
 * Shows the answer options of one question as check boxes and stores each choice in the Util.map
 * entry for that question's id, setting mapTopic to true for the id on any pick. getView takes
 * each row's text from questionBean's options and its checked state from the entry's bean list at
 * the same position. Taps on type 1 or 2 go through checkPosition, which leaves one option
 * selected; any other type toggles the option's text in the entry's answer list. Util.map must
 * already hold an entry for the id, because getView reads it without a null check.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.melnetra.android.common.bean.OnlineSelectedBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.common.util.StringUtils;
import cn.melnetra.android.student.user.ArrayListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// 选择题
public class OnlinePracticeItemAdapter extends ArrayListAdapter<String> {

    private Activity activity;

    OnlineSelectedBean.DataBean dataBean = new OnlineSelectedBean.DataBean();

    /**
     * Used for multi-choice clicks while the entry has no answer list yet; once the entry has a
     * list, the click handler points this field at it.
     */
    private List<String> list = new ArrayList<>();
    private Map<String, Boolean> mapTopic;
    private QuestionBean questionBean;


    public OnlinePracticeItemAdapter(Activity activity, QuestionBean questionBean, Map<String, Boolean> mapTopic) {
        super(activity);
        this.activity = activity;
        this.questionBean = questionBean;
        this.mapTopic = mapTopic;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.option_practice_item, null);
        }
        final CheckBox optionView = (CheckBox) convertView.findViewById(R.id.choiceCheckBox);
        if (questionBean.getOptions().size()>0) {
            optionView.setText(questionBean.getOptions().get(position).toString());
            optionView.setVisibility(View.VISIBLE);
        } else {
            optionView.setVisibility(View.GONE);
        }
        // The checked state is restored only when the entry's bean list is non-empty; with an
        // empty list a recycled check box keeps whatever state it last had.
        if (Util.map.get(questionBean.getId()).getBean() != null && Util.map.get(questionBean.getId()).getBean().size() > 0) {
            optionView.setChecked(Util.map.get(questionBean.getId()).getBean().get(position).isType());
        }
        optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (questionBean.getType()) {
//                    题目类型 1=判断题 2=单选题 3=多选题
                    case 1:
                        checkPosition(position, optionView);
                        break;
                    case 2:
                        checkPosition(position, optionView);
                        break;
                    // Every type other than 1 or 2 is handled as multiple choice, matched by the
                    // option's displayed text rather than its position.
                    default:
                        if (Util.map.get(questionBean.getId()).getList() == null || Util.map.get(questionBean.getId()).getList().size() <= 0 ||
                                !Util.map.get(questionBean.getId()).getList().contains(optionView.getText().toString())) {
                            mapTopic.put(questionBean.getId(), true);
                            if (Util.map.get(questionBean.getId()).getList() != null) {
                                list = Util.map.get(questionBean.getId()).getList();
                            }
                            list.add(optionView.getText().toString());
                            Util.map.get(questionBean.getId()).setList(list);
                            Util.map.get(questionBean.getId()).getBean().get(position).setType(true);
                            // Sorting stores answers in text order whatever the click order, so
                            // picking "C" then "A" stores ["A", "C"].
                            Collections.sort(Util.map.get(questionBean.getId()).getList());
                        } else {
                            // The last remaining answer cannot be removed: the box is forced back
                            // to checked and nothing changes, so a multiple-choice question never
                            // drops to zero answers here.
                            if (Util.map.get(questionBean.getId()).getList().size() == 1) {
                                optionView.setChecked(true);
                                return;
                            }
                            list.remove(optionView.getText().toString());
                            Util.map.get(questionBean.getId()).getList().remove(optionView.getText().toString());
                            Util.map.get(questionBean.getId()).getBean().get(position).setType(false);
                        }
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Sets the bean at position to chosen and every other bean of the entry to not chosen, and
     * replaces the entry's answer list with a new list that holds only this option's text, passed
     * through StringUtils.setJudge for type 1. notifyDataSetChanged then redraws all rows so the
     * previously checked box clears. If position is past the end of the bean list, all flags end
     * up false and the answer list is not replaced.
     */
    public void checkPosition(int position, CheckBox optionView) {

        for (int i = 0; i < Util.map.get(questionBean.getId()).getBean().size(); i++) {
            if (position == i) {
                if (Util.map.get(questionBean.getId()).getList()!=null&&Util.map.get(questionBean.getId()).getList().size() >= 0) {
                    Util.map.get(questionBean.getId()).getList().clear();
                }
                List<String> list = new ArrayList<>();
                mapTopic.put(questionBean.getId(), true);
                if (questionBean.getType() == 1) {
                    list.add(0, StringUtils.setJudge(optionView.getText().toString()));
                }else {
                    list.add(0, optionView.getText().toString());
                }
                Util.map.get(questionBean.getId()).setList(list);
                Util.map.get(questionBean.getId()).getBean().get(i).setType(true);
            } else {
                Util.map.get(questionBean.getId()).getBean().get(i).setType(false);
            }
        }
        notifyDataSetChanged();
    }
}
