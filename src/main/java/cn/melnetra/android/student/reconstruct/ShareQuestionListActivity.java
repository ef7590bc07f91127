/*
 * Shows the shared answers for one task and group. onCreate reads TASK_ID and GROUP_ID from the
 * launching intent and asks a ShareAnswerPresenter, given this activity as its view, for the share
 * list. The list comes back through the IShareAnswerView callback loadShareList, which keeps it
 * and installs an adapter on the recycler view. Tapping a row uses that kept list to open the
 * detail screen for that share.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.ShareBean;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.ShareItemAdapter;
import cn.melnetra.android.student.reconstruct.listener.ShareItemClickListener;
import cn.melnetra.android.student.reconstruct.presenter.ShareAnswerPresenter;
import cn.melnetra.android.student.reconstruct.view.IShareAnswerView;

import java.io.Serializable;
import java.util.List;

public class ShareQuestionListActivity extends StuBaseActivity  implements IShareAnswerView {
    private String userId;
    private ShareAnswerPresenter presenter;
    private String taskId;
    private String groupId;
    /**
     * Package-private so the generated view binder can assign it; it has to be bound before
     * loadShareList runs.
     */
    RecyclerView recyclerView;
    private List<ShareBean> list;

    /**
     * Rows report only their position, and the listener resolves it against the list kept by
     * loadShareList. It passes both the share and its question as serializable extras.
     */
    private ShareItemClickListener listener = new ShareItemClickListener() {
        @Override
        public void shareItemClick(int position) {
            Intent intent = new Intent(ShareQuestionListActivity.this, ShareAnswerDetalActivity.class);
            intent.putExtra("QUESTION", (Serializable) list.get(position).getQuestionInfo());
            intent.putExtra("SHARE", (Serializable) list.get(position));
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UserBiz.getStuDetailInfo(this).getId();
        taskId = getIntent().getStringExtra("TASK_ID");
        groupId = getIntent().getStringExtra("GROUP_ID");
        presenter = new ShareAnswerPresenter(this, this);
        // The first argument is passed as null; the resulting list is delivered to loadShareList.
        presenter.getShareList(null,taskId, groupId);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_share_question_list;
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void loadShareList(List<ShareBean> list) {
        this.list = list;
        // Each call installs a fresh layout manager and adapter, so a repeated load replaces the
        // previous rows rather than appending to them.
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        ShareItemAdapter adapter = new ShareItemAdapter(this,list,listener);
        recyclerView.setAdapter(adapter);

    }

}
