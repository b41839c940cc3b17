/*
 * Orders messages newest first: compare swaps its arguments, so a sentTime of 300 sorts before
 * 200.
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.base.im.bean.BaseMessageBean

class MessageSentTimeDescComparator<T> : Comparator<BaseMessageBean> {
    override fun compare(a: BaseMessageBean, b: BaseMessageBean): Int =
        compareValues(b.sentTime, a.sentTime)
}
