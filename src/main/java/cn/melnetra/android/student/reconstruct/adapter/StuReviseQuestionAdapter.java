/*
 * Pages through questions to revise, one StuReviseQuestionFragment per QuestionBean, each built
 * with the shared subjectId, type and taskId. As a FragmentStatePagerAdapter, it can destroy pages
 * that scroll away with their state saved, then rebuild them through getItem.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.student.reconstruct.fragment.StuReviseQuestionFragment;

import java.util.List;

/**
 * 订正的试题列表
 */
public class StuReviseQuestionAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<QuestionBean> list;
    private int subjectId;
    private String type;
    private String taskId;

    /**
     * Leaves taskId null, so every page's fragment receives a null taskId.
     */
    public StuReviseQuestionAdapter(FragmentManager fm, Context context, List<QuestionBean> list, int subjectId, String type) {
        super(fm);
        this.context = context;
        this.list = list;
        this.subjectId = subjectId;
        this.type = type;
    }

    public StuReviseQuestionAdapter(FragmentManager fm, Context context, List<QuestionBean> list, int subjectId, String type, String taskId) {
        super(fm);
        this.context = context;
        this.list = list;
        this.subjectId = subjectId;
        this.type = type;
        this.taskId = taskId;
    }

    @Override
    public Fragment getItem(int position) {
        // The page is whatever newInstance returns, called on a freshly created fragment with this
        // position's question.
        return new StuReviseQuestionFragment().newInstance(list.get(position), subjectId, type, taskId);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for one.
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
