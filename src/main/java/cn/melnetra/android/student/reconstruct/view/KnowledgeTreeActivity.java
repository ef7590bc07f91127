/*
 * Shows a knowledge-point tree in a list and hands back the chosen points. onCreate reads REGION,
 * QUESTION_ID, ANSWER_ID and LIST from the intent and, for region 0 or 2, asks
 * KnowledgeTreePresenter for the already chosen points or, in region 2 without an answer id,
 * directly for the tree. saveKnowledge files the chosen points into map by id before it requests
 * the tree, so showKnowledgeTree can flatten the tree into nodes and give the adapter a filled
 * map. confirm then submits the selected ids in region 0, or returns map as the activity result in
 * region 2.
 */
package cn.melnetra.android.student.reconstruct.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.treeview.Node;
import cn.melnetra.android.common.view.TopBarView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.adapter.SimpleTreeAdapter;
import cn.melnetra.android.student.reconstruct.listener.KnowledgeTreeListener;
import cn.melnetra.android.student.reconstruct.presenter.KnowledgeTreePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeTreeActivity extends StuBaseActivity implements IKnowledgeTreeView {
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.topBar)
    TopBarView topBarView;

    private List<KnowledgeTreeBean> list;
    private List<KnowledgeTreeBean> pointList;
    private KnowledgeTreePresenter presenter;
    private String questionId;
    private String answerId;
    /**
     * Chosen points keyed by id, so a point from LIST and one from saveKnowledge with the same id
     * share one entry, and the later put wins.
     */
    private Map<String,KnowledgeTreeBean> map = new LinkedHashMap<>();
    private SimpleTreeAdapter mAdapter;
    /**
     * Selects behaviour: 0 and 2 create a presenter, while any other value leaves presenter null.
     * It defaults to 0 when the intent lacks REGION.
     */
    private int region;
    private KnowledgeTreeListener listener;

    /**
     * The flattened tree; divideData only appends to it, so entries accumulate across calls.
     */
    public List<Node> nodes = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_knowledge_tree;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        region = getIntent().getIntExtra("REGION",0);
        questionId = getIntent().getStringExtra("QUESTION_ID");
        answerId = getIntent().getStringExtra("ANSWER_ID");
        pointList = (List<KnowledgeTreeBean>)getIntent().getSerializableExtra("LIST");
        if(region == 0){
            presenter = new KnowledgeTreePresenter(this,this);
            presenter.getChoosedKp(answerId);
        }else if(region == 2){
            presenter = new KnowledgeTreePresenter(this,this);
            // With an answer id, the chosen points come first and saveKnowledge then loads the
            // tree. Without one, the tree is requested directly, so map holds only the LIST
            // points.
            if(answerId != null){
                presenter.getChoosedKp(answerId);
            } else {
                presenter.getKnowledgeTree(questionId, answerId);
            }
        }

        topBarView.setClickListener(new TopBarView.onTitleBarClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
        // Seeds map with the points passed in LIST, so they are already in it when the adapter
        // receives map.
        if(pointList != null && pointList.size() > 0 && pointList.size() !=0){
            for (KnowledgeTreeBean b:pointList) {
                map.put(b.getId(),b);
            }
        }

    }

    @Override
    public void onClickEvent(View v) {

    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        switch (region) {
            case 0:
                // mAdapter exists only after showKnowledgeTree; before that, confirm just finishes
                // with the default cancelled result.
                if (mAdapter != null) {
                    // The adapter's map replaces this field; each value's id is then collected in
                    // the map's iteration order and passed to presenter.submit.
                    map = mAdapter.getMap();
                    List<String> list = new ArrayList<>();
                    Iterator iter = map.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        KnowledgeTreeBean b = (KnowledgeTreeBean) entry.getValue();
                        list.add(b.getId());
                    }
                    presenter.submit(answerId, list);
                }else {
                    finish();
                }

                break;
            case 2:
                // Region 2 skips the presenter and returns map directly.
                submitFinish();
                break;
            default:break;
        }
    }

    private void getKnowledgeTree() {
        presenter.getKnowledgeTree(questionId, answerId);
    }

    @Override
    public void saveKnowledge(List<KnowledgeTreeBean> list) {
        this.list = list;
        if(this.list.size() != 0){
            for (KnowledgeTreeBean b:this.list) {
                map.put(b.getId(),b);
            }
        }
        // The tree is requested only after map is filled, so the adapter later receives these ids.
        // The list must not be null; an empty list adds nothing but still triggers the tree
        // request.
        getKnowledgeTree();
    }

    @Override
    public void submitFinish() {
        Intent intent = new Intent();
        // The cast requires the current map object to be Serializable; the initial LinkedHashMap
        // is.
        intent.putExtra(Constants.Map, (Serializable) map);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Walks depth-first in pre-order: each child becomes a Node (id, parent id, name, bean) before
     * its own children are visited, and the root passed in is not added. Example: a root with
     * children A (which has child A1) and B yields nodes A, A1, B. Every level must return a
     * non-null child list.
     */
    private void divideData(KnowledgeTreeBean treeBean) {
        List<KnowledgeTreeBean> childList = treeBean.getSubKnowledgePointList();

        //第一层级(以及其他层级)内的子节点的循环
        for (int i = 0; i < childList.size(); i++) {
            //将子节点回归所有元素的List中
            Node node = new Node(childList.get(i).getId(),
                    childList.get(i).getParentId(),
                    childList.get(i).getName(), childList.get(i));
            nodes.add(node);
            divideData(childList.get(i));
        }
    }

    @Override
    public void showKnowledgeTree(KnowledgeTreeBean knowledgeTreeBean) {
        // Flattens the tree first so the adapter is built from the complete nodes list, then
        // shares map so the adapter starts from the current selection.
        divideData(knowledgeTreeBean);
        mAdapter = new SimpleTreeAdapter(mListView, this, nodes, 1, R.drawable.down_blue, R.drawable.right_blue);
        mAdapter.setMap(map);
        mListView.setAdapter(mAdapter);
    }

}
