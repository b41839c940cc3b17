/*
 * Records read ids for the find list of the current user, keyed with "_find_" in PrefStore and
 * kept in an id buffer and a parallel "id_timestamp" buffer. updateFindStrategy loads the saved
 * limit and start time and refills both buffers from storage, keeping only recent entries within
 * the limit. recordFindReadId then adds ids one at a time and saves the timestamped list after
 * each append. saveFindStrategy writes new settings and reloads when they differ from those in
 * memory, and a single lazily built instance holds the state.
 */
package com.jalvetor.mutter.ui.dynamic.helper

import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.ui.dynamic.bean.FeedClientStrategyInfo
import com.jalvetor.mutter.utils.PrefStore
import java.util.StringTokenizer

class FindStrategyCache private constructor() {
    /**
     * Value from the last updateFindStrategy call. The same value returns early, and 0 forces the
     * next call to reload.
     */
    private var strategyType: Int = 0
    /**
     * Stays null until updateFindStrategy runs, so recordFindReadId does nothing before that.
     */
    private var strategyInfo: FeedClientStrategyInfo? = null

    /**
     * Entries line up one-to-one with findSaveParameters, which is what lets trimming remove the
     * first entry from each.
     */
    private val findParameterIds: StringBuffer by lazy {
        StringBuffer(1000)
    }

    private val findSaveParameters: StringBuffer by lazy {
        StringBuffer(1000)
    }

    private fun appendFindId(str: String) {
        if (findParameterIds.isNotEmpty()) {
            findParameterIds.append(",")
        }

        findParameterIds.append(str)
    }

    private fun appendFindSaveParameter(str: String) {
        if (findSaveParameters.isNotEmpty()) {
            findSaveParameters.append(",")
        }

        findSaveParameters.append(str)
            .append("_")
            .append(System.currentTimeMillis().toString())

        // The write happens before recordFindReadId trims, so storage may keep one entry more than
        // memory until the next load.
        PrefStore.putString(getFindParameterKey(), findSaveParameters.toString())
    }

    /**
     * Used only while loading: it keeps the saved timestamp and does not write back.
     */
    private fun appendStoredFindParameter(str: String, time: Long) {
        if (findParameterIds.isNotEmpty()) {
            findParameterIds.append(",")
        }

        findParameterIds.append(str)

        if (findSaveParameters.isNotEmpty()) {
            findSaveParameters.append(",")
        }

        findSaveParameters.append(str)
            .append("_")
            .append(time)
    }

    private fun getFindParameterKey(): String {
        // The uid in the key gives each user a separate stored list.
        return "${UserSessionManager.getInstance().uid}_find_parameter"
    }

    // Stored as "maxStorageRead_itemStartTime_itemEndTime"
    private fun loadFindStrategy(): FeedClientStrategyInfo {
        val value = PrefStore.getString(getFindStrategyKey())
        val st = StringTokenizer(value, "_")
        var counter = 0
        val info = FeedClientStrategyInfo()

        // A stored value with nothing between underscores leaves counter at 0 and gets the
        // defaults below; a non-numeric token throws.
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

    private fun getFindStrategyKey(): String {
        return "${UserSessionManager.getInstance().uid}_find_strategy"
    }

    // Splits an "id_timestamp" entry
    private fun parseStoredFindParameter(str: String): Pair<String, Long> {
        // A missing timestamp leaves time at 0, so the entry falls before any positive
        // itemStartTime and is dropped on load.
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

    private fun countFindSeparated(str: String, separate: String): Int {
        return StringTokenizer(str, separate).countTokens()
    }

    private fun getFindParameterIdBuffer(): StringBuffer {
        return findParameterIds
    }

    private fun getFindSaveParameterBuffer(): StringBuffer {
        return findSaveParameters
    }

    private fun loadFindSavedParameters(): String {
        return PrefStore.getString(getFindParameterKey())
    }

    private fun resetFindState() {
        strategyType = 0
        strategyInfo = null
        getFindParameterIdBuffer().setLength(0)
        getFindSaveParameterBuffer().setLength(0)
    }

    private fun clearFindStorage() {
        PrefStore.putString(getFindParameterKey(), "")
        getFindParameterIdBuffer().setLength(0)
        getFindSaveParameterBuffer().setLength(0)
    }

    fun recordFindReadId(id: String) {
        strategyInfo?.let {
            // A limit of 0 or less disables recording. An id already in the recorded list is
            // skipped.
            if (it.maxStorageRead > 0 && !getFindParameterIdBuffer().split(",").contains(id)) {
                // The timestamped copy is saved to PrefStore at once.
                appendFindId(id)
                appendFindSaveParameter(id)

                // Drop the oldest entry once the limit is reached
                if (countFindSeparated(getFindParameterIdBuffer().toString(), ",") >= it.maxStorageRead) {
                    // Cuts through the first comma. With a limit of 2, "x" plus "y" gives 2 tokens
                    // and leaves "y". A lone entry has no comma, so nothing is cut.
                    getFindParameterIdBuffer()
                        .delete(0, getFindParameterIdBuffer().indexOf(",") + 1)
                    getFindSaveParameterBuffer()
                        .delete(0, getFindSaveParameterBuffer().indexOf(",") + 1)
                }
            }
        }
    }

    /**
     * Clears the stored and in-memory lists but keeps the loaded strategy, so recording goes on.
     */
    fun clearFindAll() {
        PrefStore.putString(getFindParameterKey(), "")
        getFindParameterIdBuffer().setLength(0)
        getFindSaveParameterBuffer().setLength(0)
    }

    fun getFindParameterIds(): String {
        return getFindParameterIdBuffer().toString()
    }

    fun updateFindStrategy(type: Int) {
        if (strategyType == type) {
            return
        }

        // Clears the buffers first so a reload does not duplicate earlier entries.
        resetFindState()
        strategyType = type
        strategyInfo = loadFindStrategy()

        strategyInfo?.let {
            when {
                // A limit of 0 erases the stored list instead of loading it.
                it.maxStorageRead == 0 -> {
                    clearFindStorage()
                }
                else -> {
                    val stringToken = StringTokenizer(loadFindSavedParameters(), ",")
                    var offset = 0

                    // Skip the oldest entries beyond the limit
                    if ((it.maxStorageRead - stringToken.countTokens()) < 0) {
                        // For 7 stored entries and a limit of 4, offset is 3, so the three oldest
                        // are skipped.
                        offset = stringToken.countTokens() - it.maxStorageRead
                    }

                    var counter = 0

                    while (stringToken.hasMoreTokens()) {
                        val value = stringToken.nextToken()

                        if (counter >= offset) {
                            val pair = parseStoredFindParameter(value)

                            // Only entries at or after itemStartTime are kept; itemEndTime is not
                            // used.
                            if (pair.second >= it.itemStartTime) {
                                appendStoredFindParameter(pair.first, pair.second)
                            }
                        }

                        counter++
                    }
                }
            }
        }
    }

    /**
     * loadFindStrategy reads the first slot back as maxStorageRead, so type is the id limit.
     */
    fun saveFindStrategy(type: Int, startTime: Long, endTime: Long) {
        PrefStore.putString(getFindStrategyKey(), "${type}_${startTime}_${endTime}")

        when (type) {
            0 -> {
                // Zeroing the limit stops recordFindReadId at once, without a reload.
                strategyInfo?.maxStorageRead = 0
                clearFindStorage()
            }
            else -> {
                strategyInfo?.let {
                    if (it.maxStorageRead != type || it.itemStartTime != startTime || it.itemEndTime != endTime) {
                        // Resetting strategyType makes updateFindStrategy reload, unless uid is 0,
                        // using the settings just saved.
                        strategyType = 0
                        updateFindStrategy(UserSessionManager.getInstance().uid)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Created once, under a lock, on first use; the private constructor allows no other
         * instance.
         */
        val instance: FindStrategyCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FindStrategyCache()
        }
        fun getInstanceLazy(): FindStrategyCache = instance
    }
}
