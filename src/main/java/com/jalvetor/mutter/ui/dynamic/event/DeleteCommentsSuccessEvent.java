/*
 * Event object carrying one DynamicCommentBean through a getter and setter; the comment stays null
 * until setComment is called.
 */
package com.jalvetor.mutter.ui.dynamic.event;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;

public class DeleteCommentsSuccessEvent {
    private DynamicCommentBean comment;

    public DynamicCommentBean getComment() {
        return comment;
    }

    public void setComment(DynamicCommentBean comment) {
        this.comment = comment;
    }
}
