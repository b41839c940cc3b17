/*
 * Callback for each node; Marker is an empty tagging interface with no methods.
 */
package com.jalvetor.markdown.render;

public interface NodeListener {
    void onNode(TreeNode node);
    interface Marker {}
}
