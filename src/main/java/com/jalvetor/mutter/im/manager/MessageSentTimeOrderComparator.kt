/*
 * Sorts messages by descending sentTime, since compare passes b before a; 500 comes before 400.
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.base.im.bean.BaseMessageBean

class MessageSentTimeOrderComparator<T> : Comparator<BaseMessageBean> {

    override fun compare(a: BaseMessageBean, b: BaseMessageBean): Int = compareValues(b.sentTime, a.sentTime)

}
