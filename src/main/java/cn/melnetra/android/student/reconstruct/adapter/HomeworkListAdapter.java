/*
 * Feeds an ExpandableListView with homework tasks grouped under header strings. timeList sets the
 * order of the groups, and each of its strings is the key into map for that group's TaskInfoBean
 * list. Every group, child and view method resolves a position the same way, first
 * timeList.get(groupPosition) and then map.get(...), so both collections must describe the same
 * groups. getGroupView shows the header string. getChildView picks the status icon, the labels,
 * the background color and the deadline text from the task's type, status, isEnd and isAllRight
 * values.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.student.R;

import java.util.List;
import java.util.Map;

public class HomeworkListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Keys must match the entries of timeList; a group whose key is missing here makes map.get
     * return null, and the child lookups then fail.
     */
    private Map<String, List<TaskInfoBean>> map;
    /**
     * Group order: getGroupCount counts map entries, so this list needs exactly one entry per map
     * key for every group index to resolve.
     */
    private List<String> timeList;

    public HomeworkListAdapter(Context context, Map<String, List<TaskInfoBean>> map, List<String> timeList){
        this.context = context;
        this.map = map;
        this.timeList = timeList;
    }

    @Override
    public int getGroupCount() {
        return map.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of the task list stored under that group's header
        // string.
        return map.get(timeList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return timeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return map.get(timeList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids restart at 0 in each group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A fresh row is inflated on each call and convertView is not reused, so no view state
        // carries over from an earlier group.
        View root = View.inflate(context, R.layout.item_wrong_parent,null);
        TextView textView = (TextView) root.findViewById(R.id.tv_item_wrong_parent);
        textView.setText(timeList.get(groupPosition));

        return root;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Inflated anew on each call, so every view that the branches below leave untouched shows
        // the layout's default.
        View view = View.inflate(context, R.layout.item_homework_new,null);

        TaskInfoBean taskInfoBean = map.get(timeList.get(groupPosition)).get(childPosition);

        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_status);
        ImageView status = (ImageView) view.findViewById(R.id.iv_task_status);
        TextView title = (TextView) view.findViewById(R.id.tv_homework_title);
        TextView deadline = (TextView) view.findViewById(R.id.tv_homework_deadline);
        TextView expire_time = (TextView) view.findViewById(R.id.tv_homework_expire);
        TextView model = (TextView) view.findViewById(R.id.tv_model2);
        TextView model2 = (TextView) view.findViewById(R.id.tv_model);

        title.setText(taskInfoBean.getName());
        int type = taskInfoBean.getType();
        // End time with its last three characters dropped; for example, a 10-character end time
        // keeps its first 7. An end time of 3 or fewer characters leaves this null.
        String substring = null;
        if(taskInfoBean.getEndTime().length()>3){
             substring = taskInfoBean.getEndTime().substring(0, taskInfoBean.getEndTime().length() - 3);
        }
        // Type 0 tasks use the marking flow: status 0 shows the unmarked state, and 1 or 2 the
        // checked state. Types other than 0 and 1 get only their title set.
        if(type == 0){
            int taskStatus = taskInfoBean.getStatus();
            if(taskStatus == 0){//未标记
                status.setImageDrawable(context.getResources().getDrawable(R.drawable.image_no_mark));
                // Both branches set the same labels and background; the grey deadline color set in
                // the ended branch is replaced anyway by the isEnd block below.
                if(taskInfoBean.getIsEnd() == 1){
                    model2.setText("未标记");
                    model.setText("标错题");
                    deadline.setTextColor(context.getResources().getColor(R.color.c_cool_grey));
                    expire_time.setText(substring);
                    rl.setBackgroundColor(context.getResources().getColor(R.color.nosubmitColor));
                }else {
                    model2.setText("未标记");
                    model.setText("标错题");
                    expire_time.setText(substring);
                    rl.setBackgroundColor(context.getResources().getColor(R.color.nosubmitColor));
                }
            }else if(taskStatus == 1||taskStatus == 2){//已提交
                //已批改
                status.setImageDrawable(context.getResources().getDrawable(R.drawable.task_chack_icn));
                // An all-right task shows a single label; otherwise the label puts the marked
                // count over the question count on a second line, so signCount 3 and questionCount
                // 10 give "3/10".
                if(taskInfoBean.getIsAllRight() ==1){
                    model.setText("查看作业");
                    model2.setText("全对");
                }else {
                    model.setText("查看作业");
                    model2.setText("已标记"+"\n  "+taskInfoBean.getSignCount() + "/" + taskInfoBean.getQuestionCount());
                }

                expire_time.setText(substring);
                rl.setBackgroundColor(context.getResources().getColor(R.color.submitColor));
            }
            // Runs after the status branches and sets the final deadline text and color: ended
            // tasks get the ended suffix in grey, open ones the bare time in red.
            if(taskInfoBean.getIsEnd() == 1){
                deadline.setText(substring + "  已截止");
                deadline.setTextColor(context.getResources().getColor(R.color.c_cool_grey));
            }else {
                deadline.setText(substring);
                deadline.setTextColor(context.getResources().getColor(R.color.red));
            }
        }else if(type == 1){
            // Type 1 tasks use the submission flow and get the no-submit icon whatever their
            // status.
            status.setImageDrawable(context.getResources().getDrawable(R.drawable.image_no_submit));
            int taskStatus = taskInfoBean.getStatus();
            if(taskStatus == 0){//未提交
                if(taskInfoBean.getIsEnd() == 1){
                    expire_time.setText(substring);
                    model2.setText("未提交");
                    model.setText("交作业");
                    deadline.setTextColor(context.getResources().getColor(R.color.c_cool_grey));
                    rl.setBackgroundColor(context.getResources().getColor(R.color.markedColor));
                }else {
                    expire_time.setText(substring);
                    model2.setText("未提交");
                    model.setText("交作业");
                    rl.setBackgroundColor(context.getResources().getColor(R.color.markedColor));
                }
                // The ended label is set here even for open tasks, but the isEnd block below
                // overwrites it, so the final text follows isEnd.
                deadline.setText(substring + "  已截止");
                deadline.setTextColor(context.getResources().getColor(R.color.c_cool_grey));
            }else if(taskStatus == 1){//已提交
                model.setText("查看作业");
                model2.setText("已提交");
                expire_time.setText(substring);
                rl.setBackgroundColor(context.getResources().getColor(R.color.submitColor));
            }else if(taskStatus == 2){//已批改
                model.setText("查看作业");
                model2.setText("已批改");
                expire_time.setText(substring);
                rl.setBackgroundColor(context.getResources().getColor(R.color.submitColor));
            }
            if(taskInfoBean.getIsEnd() == 1){
                deadline.setText(substring + "  已截止");
                deadline.setTextColor(context.getResources().getColor(R.color.c_cool_grey));
            }else {
                deadline.setText(substring);
                deadline.setTextColor(context.getResources().getColor(R.color.red));
            }
        }


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
