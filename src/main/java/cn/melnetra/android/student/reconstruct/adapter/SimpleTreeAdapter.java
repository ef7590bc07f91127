/*
 * Renders a knowledge-point tree as indented list rows and collects the chosen leaf points in a
 * map keyed by node id, which the caller hands in through setMap and reads back through getMap. A
 * leaf click toggles the node, updates the map and refreshes the list. A branch click goes to
 * expandOrCollapse. On every bind the node is re-marked from the map, updateIcon carries choices
 * up to each ancestor, and root rows show how many chosen leaves lie below them. setMap must
 * receive a non-null map before any row is bound.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.treeview.Node;
import cn.melnetra.android.common.treeview.TreeListeViewAdapter;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.listener.KnowledgeTreeListener;

import java.util.List;
import java.util.Map;

public class SimpleTreeAdapter extends TreeListeViewAdapter {
    private KnowledgeTreeListener knowledgeTreeListener;

    /**
     * 上下文
     */
    private Context context;
    private List<Node> datas;
    /**
     * Null until setMap; held by reference, so clicks change the caller's map in place.
     */
    private Map<String, KnowledgeTreeBean> map;
    private Map<String, WrongReasonTree> wrongReasonMap;
    /**
     * Scratch total for calculateCount, zeroed for each root row before counting.
     */
    private int markedCount;

    public SimpleTreeAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel, int flag, int treeType) {
        super(mTree, context, datas, defaultExpandLevel, flag, treeType);
        this.context = context;
        // Context is stored here, but drawing reads the base class's mContext with either
        // constructor.
        this.datas = datas;
    }

    /**
     * Does not assign context. Drawing uses mContext from the base class.
     */
    public SimpleTreeAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
        this.datas = datas;
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.list_item, parent, false);
            holder = new ViewHolder();
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            holder.cb = (CheckBox) view.findViewById(R.id.cb_select_tree);
            holder.label = (TextView) view.findViewById(R.id.id_treenode_label);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.iconRight = (ImageView) view.findViewById(R.id.icon_right);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            holder.count = (TextView) view.findViewById(R.id.tv_count);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
            holder.iconStatus = (ImageView) view.findViewById(R.id.iv_status);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The row's bean must be a KnowledgeTreeBean; its isLeaf value 1 marks a leaf, and 0 a
        // branch.
        final KnowledgeTreeBean bean = (KnowledgeTreeBean) node.getBean();

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only leaves toggle; for example, un-choosing leaf "k7" clears its flag, removes
                // "k7" from the map, and lets updateIcon clear each ancestor that has no other
                // chosen child.
                if (bean.getIsLeaf() == 1) {
                    boolean isChoose = node.isChoose();
                    isChoose = !isChoose;
                    node.setChoose(isChoose);
                    String id = (String) node.getId();
                    if (isChoose) {
                        map.put(id, bean);
                    } else {
                        map.remove(id);
                    }
                    updateIcon(node);
                    //更新选中数量
                    notifyDataSetChanged();
                } else {
                    expandOrCollapse(position);
                }
            }
        });
        //更新操作
        if (map.containsKey(node.getId()) && !node.isChoose()) {
            // A node found in the map is marked chosen when bound, and the choice is passed
            // up to its ancestors.
            node.setChoose(true);
            updateIcon(node);
            // This runs only when the node was not already chosen, so the rebind it triggers finds
            // the node chosen and does not ask again.
            notifyDataSetChanged();
        }

        //更新母节点的已选数量
        int level = node.getLevel();
        // The tree is re-marked from the map first, so chosen leaves inside collapsed branches are
        // still counted.
        if (level == 0) {
            markedCount = 0;//每次刷新前，将已标记的归零
            updateData();
            //进行已标记数量计算
            calculateCount(node);
            // Example: a root over chosen leaves x and y and an unchosen leaf z stores 2 and shows
            // "2"; with none chosen the badge is hidden.
            node.setMarkedCount(markedCount);
            if (node.getMarkedCount() == 0) {
                holder.count.setVisibility(View.GONE);
            } else {
                holder.count.setText(markedCount + "");//设置已修改的个数
                holder.count.setVisibility(View.VISIBLE);
            }
        } else {
            holder.count.setVisibility(View.GONE);
        }

        // Recycled rows are cleared before one indent cell per level is added, and only the last
        // cell shows the selection indicator.
        holder.linearLayout.removeAllViews();
        //设置线路
        for (int i = 0; i < level; i++) {
            View lineView = View.inflate(mContext, R.layout.line_view, null);
            ImageView ivChoose = (ImageView) lineView.findViewById(R.id.iv_choose);

            if (i < level - 1) {//前几个空白
                ivChoose.setVisibility(View.GONE);
            } else {//最后一个选择框
                ivChoose.setVisibility(View.VISIBLE);
                // A branch's indicator is selected while updateIcon reports any chosen child below
                // it.
                if (bean.getIsLeaf() == 0) {
                    if (node.isChoose()) {
                        ivChoose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selected));
                    } else {
                        ivChoose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.noselect));
                    }
                } else {//叶子节点只是为了占位置
                    ivChoose.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.noselect));
                }
            }

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(30, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lineView.setLayoutParams(layout);
            holder.linearLayout.addView(lineView);
        }
        //根目录样式
        if (level == 0) {
            //修改第一级的标题的大小
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.label.setLayoutParams(layout);

            //控制图片
            holder.icon.setVisibility(View.VISIBLE);
            // An icon value of -1 hides the icon but keeps its space.
            if (node.getIcon() == -1) {
                holder.icon.setVisibility(View.INVISIBLE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(node.getIcon());
            }
            //背景颜色
            holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c_white));
            if (bean.getIsLeaf() == 1) {
                holder.iconRight.setVisibility(View.GONE);
                holder.iconStatus.setVisibility(View.VISIBLE);
                // A childless root flagged as a leaf counts itself when chosen, giving 1, so its
                // badge is hidden here and the status mark shows the choice instead.
                holder.count.setVisibility(View.GONE);
                if (node.isChoose()) {
                    holder.iconStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selected_btn));
                } else {
                    holder.iconStatus.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
                }
            } else {
                holder.iconStatus.setVisibility(View.GONE);
                holder.iconRight.setVisibility(View.GONE);
            }
        } else {//非根目录样式
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            holder.label.setLayoutParams(layout);

            //控制图片  仅右图标有用
            holder.icon.setVisibility(View.INVISIBLE);
            if (bean.getIsLeaf() == 1) {//叶级才有
                holder.iconRight.setVisibility(View.GONE);
                holder.iconStatus.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                holder.contentLayout.setLayoutParams(layout1);
                if (node.isChoose()) {
                    holder.iconStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selected_btn));
                } else {
                    holder.iconStatus.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
                }
            } else {
                LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                holder.contentLayout.setLayoutParams(layout1);

                holder.iconRight.setVisibility(View.VISIBLE);
                holder.iconStatus.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
                //打开关闭设置
                if (node.isExpand()) {
                    holder.iconRight.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.down_grey));
                } else {
                    holder.iconRight.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.right_grey));
                }
                // A branch with no children keeps its arrow slot but hides the arrow.
                if (node.getChildren().size() == 0) {
                    holder.iconRight.setVisibility(View.INVISIBLE);
                }
            }
            //背景颜色
            holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.background_grey));
        }

        //字体
        if (level == 0) {
            // Root labels use size 20 and deeper ones 18, in the default scaled-pixel unit.
            holder.label.setTextColor(mContext.getResources().getColor(R.color.text_color));
            holder.label.setTextSize(20.0f);

        } else {
            holder.label.setTextColor(mContext.getResources().getColor(R.color.text_color_two));
            holder.label.setTextSize(18.0f);

        }

        holder.label.setText(node.getName());

        return view;
    }

    /**
     * Stored on the row through setTag so recycled rows skip the lookups.
     */
    private final class ViewHolder {
        CheckBox cb;
        TextView label;
        ImageView icon;
        ImageView iconRight;
        LinearLayout linearLayout;
        LinearLayout itemLayout;
        TextView count;
        LinearLayout contentLayout;
        ImageView iconStatus;
    }

    /**
     * 计算已标记的
     */
    private void calculateCount(Node parent) {
        // Counts only chosen nodes with an empty child list, recursing through all branches.
        List<Node> children = parent.getChildren();
        if (children.size() == 0) {
            if (parent.isChoose()) {
                markedCount++;
            }
        } else {
            for (Node node : children) {
                calculateCount(node);
            }
        }
    }

    /**
     * 更新切换父级父级图标的状态
     */
    private Node updateIcon(Node node) {
        // The parent becomes chosen exactly when any child is chosen, and the check repeats upward
        // until a root.
        Node node1 = node.getParent();
        if (node1 == null) {
            return null;
        }
        List<Node> children = node1.getChildren();
        for (Node node2 : children) {
            if (node2.isChoose()) {
                node1.setChoose(true);
                break;
            } else {
                node1.setChoose(false);
            }
        }

        // Returns the parent only when it is a root; deeper walks return null.
        int level = node1.getLevel();
        if (level == 0) {
            return node1;
        } else {
            updateIcon(node1);
        }
        return null;
    }


    public void setKnowledgeTreeListener(KnowledgeTreeListener knowledgeTreeListener) {
        this.knowledgeTreeListener = knowledgeTreeListener;
    }

    /**
     * Applies the map to every node immediately, so rows bound afterwards start from the caller's
     * choices.
     */
    public void setMap(Map<String, KnowledgeTreeBean> map) {
        this.map = map;
        updateData();
    }

    /**
     * 更新数据
     */
    private void updateData() {
        // Only sets chosen flags and never clears them; un-choosing happens through clicks.
        for (Node node : datas) {
            if (map.containsKey(node.getId())) {
                node.setChoose(true);
                updateIcon(node);
            }
        }
    }

    /**
     * Returns the live map, or null if setMap was never called.
     */
    public Map<String, KnowledgeTreeBean> getMap() {
        return map;
    }

    public void setWrongReasonMap(Map<String, WrongReasonTree> wrongReasonMap) {
        this.wrongReasonMap = wrongReasonMap;
    }
}
