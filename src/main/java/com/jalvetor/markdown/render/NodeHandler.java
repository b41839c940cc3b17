/*
 * Visits and handles tree nodes, and registers Marker listeners.
 */
package com.jalvetor.markdown.render;

public interface NodeHandler extends NodeVisitor, NodeListener {
    boolean handle(TreeNode treeNode);

    void addListener(NodeListener.Marker listener);
}
