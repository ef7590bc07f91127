/*
 * Lets a student pick wrong-answer reasons from a tree fetched from the server, then hands the
 * picks back to the caller. onCreate reads the intent extras, seeds map with reasons already
 * chosen and requests the tree. showWrongReaonsTree flattens the tree into nodes and builds an
 * adapter that shares map. Depending on the REGION extra, the top bar's right button either
 * submits the chosen ids to the server and then returns, or returns at once. backWithResult sends
 * map and its values back as the activity result and finishes.
 */
package cn.melnetra.android.student.reconstruct.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.post.GetWrongReasonTreePostBody;
import cn.melnetra.android.common.post.teacher.SubmitChoosedPostBody;
import cn.melnetra.android.common.treeview.Node;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.TopBarView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.adapter.SimpleReasonTreeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WrongReasonTreeActivity extends StuBaseActivity {

    ListView mListView;
    TopBarView topBarView;
    private List<Observable> observables = new ArrayList<>(); // 请求
    /**
     * Holds every node below the fetched root in depth-first order, as built by divideData. It is
     * never cleared, so each delivered tree appends its nodes again.
     */
    private List<Node> nodes = new ArrayList<>();
    /**
     * Holds the chosen reasons keyed by id, and insertion order fixes the order of the submitted
     * ids and of the returned list. It is handed to the adapter, and submitWrongReasons swaps in
     * the adapter's map.
     */
    private LinkedHashMap<String, WrongReasonTree> map = new LinkedHashMap<>();
    private SimpleReasonTreeAdapter mAdapter;
    private String schoolId;
    private int subjectId;
    private String answerId;
    private String taskId;
    private String questionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing REGION extra counts as 0, which submits before returning. Values 1 and 2 only
        // return, and any other value makes the right button do nothing.
        final int region = getIntent().getIntExtra("REGION", 0);

        schoolId = UserBiz.getStuDetailInfo(this).getSchoolId();
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);

        /**
         * 提交教师需要的参数
         */
        answerId = getIntent().getStringExtra("ANSWER_ID");
        taskId = getIntent().getStringExtra("TASK_ID");
        questionId = getIntent().getStringExtra("QUESTION_ID");

        topBarView.setClickListener(new TopBarView.onTitleBarClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                if (region == 0) {
                    submitWrongReasons(WrongReasonTreeActivity.this);
                } else if (region == 1) {
                    backWithResult();
                } else if (region == 2) {
                    backWithResult();
                }
            }
        });

        // A missing extra is treated as an empty list. For a repeated id, the later tree replaces
        // the earlier one but keeps the first one's position in the map.
        List<WrongReasonTree> list = getIntent().getParcelableArrayListExtra("REASON");
        if (list == null) list = new ArrayList<>();
        for (WrongReasonTree tree : list) {
            map.put(tree.getId(), tree);
        }

        // The list appears only when this request delivers a tree.
        getWrongReasonTree(this, schoolId, subjectId, answerId);
    }

    /**
     * 提交需要老师批阅的问题
     */
    private void submitWrongReasons(final Context context) {

        // Before the tree arrives there is no adapter, so only the reasons passed in through the
        // intent are submitted.
        if (mAdapter != null) map = mAdapter.getWrongReasonMap();
        Iterator<Map.Entry<String, WrongReasonTree>> it = map.entrySet().iterator();
        List<String> wrongIds = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<String, WrongReasonTree> entry = it.next();
            WrongReasonTree tree = entry.getValue();
            wrongIds.add(tree.getId());
        }

        String studentId = UserBiz.getStuDetailInfo(this).getId();
        Map<String, String> body = Util.parseBody(new SubmitChoosedPostBody(this, answerId, taskId, questionId,
                studentId));

        String[] ids = wrongIds.toArray(new String[wrongIds.size()]);

        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");

        // The result is delivered on the main thread. Any emitted value, true or false, returns
        // the selection and finishes, while an error only shows its message and leaves the screen
        // open.
        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .submitChoose(body, ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }


                    @Override
                    public void onNext(Boolean aBoolean) {
                        backWithResult();
                    }
                });
    }

    private void getWrongReasonTree(final Context context, String schoolId, int subjectId, String answerId) {
        Map<String, String> body = Util.parseBody(new GetWrongReasonTreePostBody(context, schoolId, subjectId, answerId));
        // Both requests take the token saved under S_TOKEN in shared preferences.
        String token = SharedPrefsUtils.getStringPreference(context, "S_TOKEN");

        NewApi.getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .getWrongReasonTree(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WrongReasonTree>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(WrongReasonTree wrongReasonTree) {
                        showWrongReaonsTree(wrongReasonTree);
                    }
                });
    }

    /**
     * Any exception while flattening or building the adapter is caught and dropped, which leaves
     * the list without the new adapter.
     */
    private void showWrongReaonsTree(WrongReasonTree tree) {
        try {
            divideData(tree);
            mAdapter = new SimpleReasonTreeAdapter(mListView, this, nodes, 1
                    , R.drawable.down_blue, R.drawable.right_blue);
            mAdapter.setWrongReasonMap(map);
            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * Adds each child of tree, then that child's own subtree, before moving to the next child; the
     * root itself is not added. For root R with children A (which has child a1) and B, nodes gains
     * A, a1, B.
     */
    private void divideData(WrongReasonTree tree) {
        List<WrongReasonTree> list = tree.getSubKnowledgePointList();
        for (int i = 0; i < list.size(); i++) {
            Node node = new Node(list.get(i).getId(), list.get(i).getParentId(),
                    list.get(i).getName(), list.get(i));
            nodes.add(node);
            divideData(list.get(i));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.content_wrong_reason_tree;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Observable o : observables) {
            o.unsubscribeOn(Schedulers.io());
        }
    }

    /**
     * 选中结果回传
     */
    public void backWithResult() {
        // Copies map's values in insertion order, so the caller gets both the map under
        // Constants.Map and a list under LIST.
        ArrayList<WrongReasonTree> list = new ArrayList<>();
        Iterator<Map.Entry<String, WrongReasonTree>> it = map.entrySet().iterator();
        // 遍历hashmap
        while (it.hasNext()) {
            Map.Entry<String, WrongReasonTree> entry = it.next();
            WrongReasonTree tree = entry.getValue();
            list.add(tree);
        }
        Intent intent = new Intent();
        intent.putExtra(Constants.Map, map);
        intent.putParcelableArrayListExtra("LIST", list);
        setResult(RESULT_OK, intent);
        finish();
    }
}
