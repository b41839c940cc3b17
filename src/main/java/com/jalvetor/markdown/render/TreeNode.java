/*
 * Nodes of an editable text structure, linked to neighbours in both directions and optionally to a
 * child chain that is moved along with them. insertAfter splices a node in after this one. toggle
 * removes a node either by joining its neighbours or by cutting the chain at it.
 */
package com.jalvetor.markdown.render;

/**
 * 方便修改解析的文本结构树
 * append 将后继节点加入到当前链表
 */
public class TreeNode {

    private String text;
    private CharSequence content;
    private int index;
    private int count;
    private TreeNode parent;
    private TreeNode prev;
    private TreeNode next;
    private TreeNode child;

    public TreeNode(String text) {
        this.text = text;
        this.count = 1;
        this.index = 0;
    }

    /**
     * Cuts the chain on both sides, leaving the former neighbours as ends of two separate chains;
     * the child is cut first.
     */
    private void unlink() {
        if (child != null) {
            child.unlink();
        }
        if (prev != null) {
            prev.next = null;
        }
        prev = null;
        if (next != null) {
            next.prev = null;
        }
        next = null;
    }

    /**
     * Joins prev to next directly so the chain closes over this node, then clears this node's own
     * links; the child chain is closed the same way first.
     */
    private void relink() {
        if (child != null) child.relink();
        if (prev != null) {
            prev.next = next;
        }
        if (next != null) {
            next.prev = prev;
        }
        next = null;
        prev = null;
    }

    public TreeNode append(TreeNode node) {
        return insertAfter(node);
    }

    /**
     * Cuts node's old neighbours off from it, then places it between this and the old next; e.g.
     * with A<->B, A.insertAfter(X) gives A<->X<->B. If this has a child, node's child is spliced
     * after it the same way. Passing null cuts this node's forward link and returns null.
     */
    public TreeNode insertAfter(TreeNode node) {
        if (node == null) next = null;
        else {
            if (node.next != null) node.next.prev = null;
            node.next = next;
            if (next != null) next.prev = node;
            if (node.prev != null) node.prev.next = null;
            node.prev = this;
            next = node;
            if (child != null) child.insertAfter(node.child);
        }
        return node;
    }

    public String getText() {
        return text;
    }

    public CharSequence getContent() {
        return content;
    }

    public TreeNode getNext() {
        return next;
    }

    public TreeNode getPrev() {
        return prev;
    }

    // 无父节点时摘除自身并连接前后节点，否则只断开前后链接
    public void toggle() {
        if (parent == null) relink();
        else unlink();
    }

    /**
     * Removes the following node, not this one, and returns this for chaining.
     */
    public TreeNode toggleNext() {
        if (next != null) {
            next.toggle();
        }
        return this;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return text;
    }

    public TreeNode asNode() {
        return this;
    }
}
