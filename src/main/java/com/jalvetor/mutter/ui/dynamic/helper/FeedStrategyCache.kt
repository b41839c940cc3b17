/*
 * Keeps, for the logged-in user, a comma-separated list of feed item ids already read, plus a
 * parallel list of "id_timestamp" entries saved through PrefStore. updateStrategy must run first:
 * it loads the limit and time window written by saveStrategy, then rebuilds both in-memory buffers
 * from the saved entries, dropping entries older than itemStartTime and the oldest entries past
 * the limit. recordReadId then appends new ids and writes the timestamped list back on each call.
 * getParameterIds and mergeReadIds give the id list to callers, and one lazily built instance
 * holds all this state.
 */
package com.jalvetor.mutter.ui.dynamic.helper

import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.ui.dynamic.bean.FeedClientStrategyInfo
import com.jalvetor.mutter.utils.PrefStore
import java.util.StringTokenizer

class FeedStrategyCache private constructor() {
    /**
     * Last value passed to updateStrategy. Passing the same value again returns early, and 0 marks
     * the state as not loaded.
     */
    private var strategyType: Int = 0
    /**
     * Null until updateStrategy runs, so recordReadId does nothing before then.
     */
    private var strategyInfo: FeedClientStrategyInfo? = null

    /**
     * Holds plain ids in the same order and count as saveParameters, so cutting the first entry
     * from each keeps the two aligned.
     */
    private val parameterIds: StringBuffer by lazy {
        StringBuffer(1000)
    }

    private val saveParameters: StringBuffer by lazy {
        StringBuffer(1000)
    }

    private fun appendParameterId(str: String) {
        if (parameterIds.isNotEmpty()) {
            parameterIds.append(",")
        }

        parameterIds.append(str)
    }

    private fun appendSaveParameter(str: String) {
        if (saveParameters.isNotEmpty()) {
            saveParameters.append(",")
        }

        saveParameters.append(str)
            .append("_")
            .append(System.currentTimeMillis().toString())

        // Saves the whole list on every call, before recordReadId trims it, so the stored copy can
        // hold one entry more than memory; updateStrategy trims it again on load.
        PrefStore.putString(getParameterKey(), saveParameters.toString())
    }

    /**
     * Rebuilds both buffers from a loaded entry, keeping its old timestamp and writing nothing to
     * storage.
     */
    private fun appendStoredParameter(str: String, time: Long) {
        if (parameterIds.isNotEmpty()) {
            parameterIds.append(",")
        }

        parameterIds.append(str)

        if (saveParameters.isNotEmpty()) {
            saveParameters.append(",")
        }

        saveParameters.append(str)
            .append("_")
            .append(time)
    }

    private fun getParameterKey(): String {
        // Keys are built from the current uid, so each user has separate storage and a changed uid
        // reads a different list.
        return "${UserSessionManager.getInstance().uid}_parameter"
    }

    // Stored as "maxStorageRead_itemStartTime_itemEndTime"
    private fun loadStrategy(): FeedClientStrategyInfo {
        val value = PrefStore.getString(getStrategyKey())
        val st = StringTokenizer(value, "_")
        var counter = 0
        val info = FeedClientStrategyInfo()

        // Tokens after the third are ignored, and a non-numeric token makes toInt or toLong throw.
        while (st.hasMoreTokens()) {
            val token = st.nextToken()

            when (counter) {
                0 -> info.maxStorageRead = token.toInt()
                1 -> info.itemStartTime = token.toLong()
                2 -> info.itemEndTime = token.toLong()
                else -> {}
            }

            counter++
        }

        val curTime = System.currentTimeMillis()

        // Nothing stored yet: keep up to 10000 ids from the last two days
        if (counter == 0) {
            info.maxStorageRead = 10000
            info.itemStartTime = curTime - 172800000
            info.itemEndTime = curTime
        }

        return info
    }

    private fun getStrategyKey(): String {
        return "${UserSessionManager.getInstance().uid}_strategy"
    }

    // Splits an "id_timestamp" entry
    private fun parseStoredParameter(str: String): Pair<String, Long> {
        // An entry with no second token keeps time 0, which is before any positive itemStartTime,
        // so it is dropped on load. An id containing "_" keeps only its first segment.
        val st = StringTokenizer(str, "_")
        var counter = 0
        var id: String = ""
        var time: Long = 0L

        while (st.hasMoreTokens()) {
            val token = st.nextToken()

            when (counter) {
                0 -> id = token.toString()
                1 -> time = token.toLong()
                else -> {}
            }

            counter++
        }

        return Pair(id, time)
    }

    private fun countSeparated(str: String, separate: String): Int {
        return StringTokenizer(str, separate).countTokens()
    }

    private fun getParameterIdBuffer(): StringBuffer {
        return parameterIds
    }

    private fun getSaveParameterBuffer(): StringBuffer {
        return saveParameters
    }

    private fun loadSavedParameters(): String {
        return PrefStore.getString(getParameterKey())
    }

    private fun resetState() {
        strategyType = 0
        strategyInfo = null
        getParameterIdBuffer().setLength(0)
        getSaveParameterBuffer().setLength(0)
    }

    private fun clearStorage() {
        PrefStore.putString(getParameterKey(), "")
        getParameterIdBuffer().setLength(0)
        getSaveParameterBuffer().setLength(0)
    }

    fun recordReadId(id: String) {
        strategyInfo?.let {
            // A maxStorageRead of 0 or less disables recording. An id already in the recorded list
            // is not added again.
            if (it.maxStorageRead > 0 && !getParameterIdBuffer().split(",").contains(id)) {
                // Both buffers get the id, and appendSaveParameter also saves it with the current
                // time.
                appendParameterId(id)
                appendSaveParameter(id)

                // Drop the oldest entry once the limit is reached
                if (countSeparated(getParameterIdBuffer().toString(), ",") >= it.maxStorageRead) {
                    // Deletes up to and including the first comma. With maxStorageRead 3, "a,b"
                    // plus "c" gives 3 tokens, so "a," is cut and "b,c" remains. With a single
                    // entry, indexOf is -1 and nothing is removed.
                    getParameterIdBuffer()
                        .delete(0, getParameterIdBuffer().indexOf(",") + 1)
                    getSaveParameterBuffer()
                        .delete(0, getSaveParameterBuffer().indexOf(",") + 1)
                }
            }
        }
    }

    /**
     * Empties the stored list and both buffers but keeps strategyType and strategyInfo, so
     * recording continues under the loaded limit.
     */
    fun clearAll() {
        PrefStore.putString(getParameterKey(), "")
        getParameterIdBuffer().setLength(0)
        getSaveParameterBuffer().setLength(0)
    }

    fun getParameterIds(): String {
        return getParameterIdBuffer().toString()
    }

    /**
     * Builds a new string from the recorded ids followed by the given ones, without changing the
     * buffer or removing duplicates. For "a,b" and ("c") it returns "a,b,c".
     */
    fun mergeReadIds(vararg ids: String): String {
        return StringBuffer(getParameterIdBuffer().toString()).apply {
            ids.forEach {
                if (isNotEmpty()) {
                    append(",")
                }

                append(it)
            }
        }.toString()
    }

    fun updateStrategy(type: Int) {
        if (strategyType == type) {
            return
        }

        // Empties the buffers before reloading so entries from an earlier load are not appended
        // twice.
        resetState()
        strategyType = type
        strategyInfo = loadStrategy()

        strategyInfo?.let {
            when {
                // A limit of 0 wipes the stored list, while a negative limit falls to the else
                // branch.
                it.maxStorageRead == 0 -> {
                    clearStorage()
                }
                else -> {
                    val stringToken = StringTokenizer(loadSavedParameters(), ",")
                    var offset = 0

                    // Skip the oldest entries beyond the limit
                    if ((it.maxStorageRead - stringToken.countTokens()) < 0) {
                        // With 5 stored entries and a limit of 3, offset is 2 and the first two
                        // entries are skipped.
                        offset = stringToken.countTokens() - it.maxStorageRead
                    }

                    var counter = 0

                    while (stringToken.hasMoreTokens()) {
                        val value = stringToken.nextToken()

                        if (counter >= offset) {
                            val pair = parseStoredParameter(value)

                            // Only the window start is checked here; itemEndTime plays no part in
                            // loading.
                            if (pair.second >= it.itemStartTime) {
                                appendStoredParameter(pair.first, pair.second)
                            }
                        }

                        counter++
                    }
                }
            }
        }
    }

    /**
     * The type is written into the first slot, which loadStrategy reads back as maxStorageRead, so
     * it acts as the id limit.
     */
    fun saveStrategy(type: Int, startTime: Long, endTime: Long) {
        PrefStore.putString(getStrategyKey(), "${type}_${startTime}_${endTime}")

        when (type) {
            0 -> {
                // Type 0 wipes storage and zeroes the loaded limit in place, which stops
                // recordReadId without a reload.
                clearStorage()
                strategyInfo?.maxStorageRead = 0
            }
            else -> {
                strategyInfo?.let {
                    if (it.maxStorageRead != type || it.itemStartTime != startTime || it.itemEndTime != endTime) {
                        // Zeroing strategyType lets the updateStrategy call below get past its
                        // early return, unless uid is 0, and reload from the values just saved.
                        strategyType = 0
                        updateStrategy(UserSessionManager.getInstance().uid)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Built once, under synchronization, on first access. With the private constructor this is
         * the only way to get an instance.
         */
        val instance: FeedStrategyCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FeedStrategyCache()
        }
        fun getInstanceLazy(): FeedStrategyCache = instance
    }
}
