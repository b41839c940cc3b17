/*
 * Event object wrapping one DynamicCommentBean behind a getter and setter, the same shape as
 * DeleteCommentsSuccessEvent; the comment is null until set.
 */
package com.jalvetor.mutter.ui.dynamic.event;

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;

public class SendCommentsSuccessEvent {
    private DynamicCommentBean comment;

    public DynamicCommentBean getComment() {
        return comment;
    }

    public void setComment(DynamicCommentBean comment) {
        this.comment = comment;
    }
}
