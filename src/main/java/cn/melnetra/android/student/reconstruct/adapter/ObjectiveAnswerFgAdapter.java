/*
 * Supplies a pager with one ObjectiveAnswerFragment per QuestionBean, each built from that
 * question plus the shared task, user id and group id. The page count follows the list size, and
 * FragmentStatePagerAdapter calls getItem only when a page needs a new fragment.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.student.reconstruct.fragment.ObjectiveAnswerFragment;

import java.util.List;

public class ObjectiveAnswerFgAdapter extends FragmentStatePagerAdapter {

    private TaskInfoBean taskInfoBean;
    private List<QuestionBean> list;
    private String userId;
    private Context context;

    private String groupId;

    public ObjectiveAnswerFgAdapter(Context context, List<QuestionBean> list, TaskInfoBean taskInfoBean, String userId, String groupId, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.list = list;
        this.taskInfoBean = taskInfoBean;
        this.userId = userId;
        this.groupId = groupId;
    }

    @Override
    public Fragment getItem(int position) {

        return ObjectiveAnswerFragment.newInstance(list.get(position),taskInfoBean,userId, groupId);
    }

    @Override
    public int getCount() {
        // An empty list gives a pager with no pages.
        return list.size();
    }
}
