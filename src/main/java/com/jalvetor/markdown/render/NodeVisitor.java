/*
 * Visits a tree node, given its parent's tag, and returns a boolean result.
 */
package com.jalvetor.markdown.render;

/**
 * 遍历语法树节点
 */
public interface NodeVisitor {
    boolean visit(int parentTag, TreeNode tree);
}
