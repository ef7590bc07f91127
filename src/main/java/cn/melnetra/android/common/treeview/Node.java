package cn.melnetra.android.common.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a tree list (a knowledge point or a wrong reason). The adapter links the nodes by
 * id / parent id; the bean is the item the row stands for.
 */
public class Node {
    private String id;
    /**
     * Id of the parent item; a node whose parent is not in the list is a root.
     */
    private Object pId;
    private String name;
    private Object bean;

    /**
     * Icon drawn before the row; -1 for none (leaves).
     */
    private int icon = -1;
    private boolean isExpand;
    private boolean isChoose;
    /**
     * Number of chosen leaves below this node, kept by the adapters for root rows.
     */
    private int markedCount;

    private Node parent;
    private List<Node> children = new ArrayList<>();

    public Node(String id, Object pId, String name, Object bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    public String getId() {
        return id;
    }

    public Object getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public Object getBean() {
        return bean;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing a node also collapses everything below it, so it opens one level at a time.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public int getMarkedCount() {
        return markedCount;
    }

    public void setMarkedCount(int markedCount) {
        this.markedCount = markedCount;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * Depth in the tree: 0 for a root.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * Shown only while every ancestor is expanded.
     */
    public boolean isParentExpand() {
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }
}
