/*
 * Walks and edits a doubly linked chain of TreeNodes, keeping first, last and current in step as
 * nodes are appended or taken out. The constructor follows next links to find the tail, so the
 * node passed in is treated as the head. take detaches current and moves the cursor on, and rewind
 * returns it to first for another pass.
 */
package com.jalvetor.markdown.render;

public class NodeCursor {

    private TreeNode first;
    private TreeNode last;
    private TreeNode current;

    public NodeCursor(TreeNode node) {
        first = node;
        current = node;
        last = node;
        while (this.last.getNext() != null) {
            this.last = this.last.getNext();
        }
    }

    public void append(TreeNode node) {
        last.append(node);
        last = node;
    }

    public TreeNode current() {
        return current;
    }

    public boolean isInvalid() {
        return current == null || first == null || last == null;
    }

    /**
     * Stays on the last node instead of moving to null, so current is still non-null after a false
     * return.
     */
    public boolean advance() {
        if (current.getNext() == null) {
            return false;
        }
        current = current.getNext();
        return true;
    }

    public TreeNode peekNext() {
        return current.getNext();
    }

    /**
     * The neighbour is read before toggle clears current's links. Taking the last node steps back
     * to its predecessor and shrinks last. Taking the only node leaves current and last null,
     * which isInvalid reports.
     */
    public TreeNode take() {
        TreeNode next;
        if (current == last) {
            next = last.getPrev();
            last = next;
        } else {
            next = current.getNext();
            if (current == first) {
                first = next;
            }
        }
        current.toggle();
        TreeNode result = current;
        current = next;
        return result;
    }

    public void toggleCurrent() {
        current.toggleNext();
    }

    public void rewind() {
        current = first;
    }

    @Override
    public String toString() {
        TreeNode node = first;
        StringBuffer sb = new StringBuffer();
        while (node != null) {
            sb.append(node.toString());
            sb.append(",");
            node = node.getNext();
        }
        return "{"+sb.toString()+"}";
    }
}
