package cn.melnetra.android.common.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the tree lists: links the given nodes into a tree, shows the rows whose
 * ancestors are all expanded, and lets subclasses draw each row in getConvertView.
 */
public abstract class TreeListeViewAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Every node in tree order (each parent before its children).
     */
    private List<Node> mAllNodes;
    /**
     * The rows now shown.
     */
    private List<Node> mNodes;

    private final int iconExpand;
    private final int iconNoExpand;

    /**
     * Nodes above defaultExpandLevel start expanded (1 shows the roots and their children).
     */
    public TreeListeViewAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel, -1, -1);
    }

    /**
     * iconExpand / iconNoExpand are the drawables of expanded / collapsed parent rows.
     */
    public TreeListeViewAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel,
                                int iconExpand, int iconNoExpand) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        this.mAllNodes = buildTree(datas, defaultExpandLevel);
        this.mNodes = visibleNodes();
    }

    /**
     * Expands or collapses the shown row at position; a leaf does nothing.
     */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
            mNodes = visibleNodes();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(mNodes.get(position), position, convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        // Icons follow the expanded state, which rows may have changed.
        for (Node node : mAllNodes) {
            setIcon(node);
        }
        super.notifyDataSetChanged();
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    /**
     * Links each node to the node whose id equals its parent id, then lists the roots' subtrees
     * in order.
     */
    private List<Node> buildTree(List<Node> datas, int defaultExpandLevel) {
        for (Node node : datas) {
            node.setParent(null);
            node.getChildren().clear();
        }
        for (Node child : datas) {
            if (child.getpId() == null) {
                continue;
            }
            String parentId = String.valueOf(child.getpId());
            for (Node parent : datas) {
                if (parent != child && parentId.equals(String.valueOf(parent.getId()))) {
                    parent.getChildren().add(child);
                    child.setParent(parent);
                    break;
                }
            }
        }
        List<Node> sorted = new ArrayList<>();
        for (Node node : datas) {
            if (node.isRoot()) {
                addSubtree(sorted, node, defaultExpandLevel);
            }
        }
        return sorted;
    }

    private void addSubtree(List<Node> out, Node node, int defaultExpandLevel) {
        out.add(node);
        if (defaultExpandLevel > node.getLevel()) {
            node.setExpand(true);
        }
        setIcon(node);
        for (Node child : node.getChildren()) {
            addSubtree(out, child, defaultExpandLevel);
        }
    }

    private void setIcon(Node node) {
        if (node.isLeaf()) {
            node.setIcon(-1);
        } else {
            node.setIcon(node.isExpand() ? iconExpand : iconNoExpand);
        }
    }

    private List<Node> visibleNodes() {
        List<Node> result = new ArrayList<>();
        for (Node node : mAllNodes) {
            if (node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }
}
