/*
 * Callbacks KnowledgeTreeActivity implements: a KnowledgeTreeBean list it records by id, a
 * completion signal, and the root KnowledgeTreeBean to display.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.KnowledgeTreeBean;

import java.util.List;

public interface IKnowledgeTreeView {
    void saveKnowledge(List<KnowledgeTreeBean> list);
    void submitFinish();
    void showKnowledgeTree(KnowledgeTreeBean knowledgeTreeBean);
}
