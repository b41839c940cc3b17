/*
 * Keeps a greenDAO table mapping a message id to a Rong Int id and a Tencent String id, each row
 * stamped with its creation time and pruned after 30 days. Public methods are @Synchronized on the
 * object, so lookups and saves run one at a time. Missing rows read back as 0 or an empty string.
 */
package com.jalvetor.mutter.im.manager

import com.jalvetor.mutter.base.im.bean.MessageIdBean
import com.jalvetor.mutter.storage.DatabaseManager
import com.greendao.gen.DaoSession
import com.greendao.gen.MessageIdBeanDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object MessageIdUtil {

    /**
     * Only the save methods use this open-database check; reads and pruning use the raw session.
     */
    private fun getDaoSession(): DaoSession? {
        val dao = DatabaseManager.getInstance().daoSession
        return if (dao != null && dao.getDatabase() != null && dao.getDatabase().isOpen) dao else null
    }

    @Synchronized
    fun deleteMonthAgoId() {
        // The lock is released once the coroutine is launched, so the delete can run alongside
        // later saves.
        GlobalScope.launch(Dispatchers.Default) {
            val monthAgoTime =
                System.currentTimeMillis() - (30L * 24L * 60L * 60L * 1000L)//30天
            // With a null session nothing is pruned.
            DatabaseManager.getInstance().daoSession?.runInTx {
                deleteOlderThan(monthAgoTime)
            }
        }
    }

    /**
     * Rows whose creation timestamp is under the cutoff are deleted; updates never change the
     * timestamp, so age counts from the first save.
     */
    private fun deleteOlderThan(time: Long) {
        DatabaseManager.getInstance()
            .daoSession?.messageIdBeanDao
            ?.queryBuilder()
            ?.where(MessageIdBeanDao.Properties.Timestamp.lt(time))
            ?.buildDelete()
            ?.executeDeleteWithoutDetachingEntities()
    }

    @Synchronized
    fun getRongMessageId(messageId: String?): Int {
        if (messageId.isNullOrEmpty()) {
            return 0
        }

        val messageIdBean =
            DatabaseManager.getInstance().daoSession?.messageIdBeanDao?.load(messageId)
        return messageIdBean?.rongMessageId ?: 0
    }

    @Synchronized
    fun getTencentMessageId(messageId: String?): String {
        if (messageId.isNullOrEmpty()) {
            return ""
        }

        val messageIdBean =
            DatabaseManager.getInstance().daoSession?.messageIdBeanDao?.load(messageId)
        return messageIdBean?.tencentMessageId ?: ""
    }

    @Synchronized
    fun saveRongMessageId(messageId: String?, rongMessageId: Int?) {
        try {
            if (messageId.isNullOrEmpty() || rongMessageId == null) {
                return
            }

            val messageIdBeanDao = (getDaoSession() ?: return).messageIdBeanDao
            val messageIdBean = messageIdBeanDao?.load(messageId)
            // An existing row keeps its Tencent id and timestamp; only the Rong id changes.
            if (messageIdBean != null) {
                messageIdBean.rongMessageId = rongMessageId
                messageIdBeanDao?.update(messageIdBean)
            } else {
                val messageIdBeanNew =
                    MessageIdBean(messageId, rongMessageId, "", System.currentTimeMillis())
                messageIdBeanDao?.insertOrReplace(messageIdBeanNew)
            }
        } catch (e: Exception) {
        }
    }

    @Synchronized
    fun saveTencentMessageId(messageId: String?, tencentMessageId: String?) {
        try {
            // Rejecting an empty id means a stored Tencent id is never cleared with "".
            if (messageId.isNullOrEmpty() || tencentMessageId.isNullOrEmpty()) {
                return
            }

            val messageIdBeanDao = (getDaoSession() ?: return).messageIdBeanDao
            val messageIdBean = messageIdBeanDao?.load(messageId)
            if (messageIdBean != null) {
                messageIdBean.tencentMessageId = tencentMessageId
                messageIdBeanDao?.update(messageIdBean)
            } else {
                val messageIdBeanNew =
                    MessageIdBean(
                        messageId,
                        0,
                        tencentMessageId,
                        System.currentTimeMillis()
                    )
                messageIdBeanDao?.insertOrReplace(messageIdBeanNew)
            }
        } catch (e: Exception) {
        }
    }
}
