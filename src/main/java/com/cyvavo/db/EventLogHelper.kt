/*
 * Keeps a single shared helper that records event logs through a Room DAO and reads, marks and
 * purges them. Each call starts a new coroutine on the IO dispatcher. Calls that report back
 * switch to the main thread before running their callback. The DAO is looked up once, when the
 * singleton is built. If the database gives no DAO, writes do nothing and reads return an empty
 * list.
 */
package com.cyvavo.db

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.jr.libbase.entity.EventLogBean
import com.jr.libbase.entity.LogContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventLogHelper {

    companion object {
        private var logManager: EventLogHelper? = null

        /**
         * The first null check skips the lock once the instance exists. The second check, inside
         * the lock, stops two racing threads from both constructing it.
         */
        fun getInstance(): EventLogHelper {
            if (logManager == null) {
                synchronized(EventLogHelper::class.java) {
                    if (logManager == null) {
                        logManager = EventLogHelper()
                    }
                }
            }
            return logManager!!
        }

        /**
         * Shared through the companion but set only by the instance's init block.
         */
        private var mLogDao: EventLogDao? = null

        val instance: EventLogHelper @JvmName("instance") get() = getInstance()
    }
    init {
        mLogDao = AppDatabase.getInstance()?.logDao
    }

    /**
     * Only the action type and business id are serialized to JSON as the log content; the log type
     * is stored beside it.
     */
    fun saveLog(lType: Int, aType: Int, busId: String = "") {
        val logContent = GsonUtils.toJson(LogContent(aType,busId))
        addLogBean(EventLogBean(lType, logContent))
    }

    private fun addLogBean(logBean: EventLogBean) {
        CoroutineScope(Dispatchers.IO).launch {
            mLogDao?.insertLog(logBean)
        }
    }

    fun getLogList(limitCount: Int = 10,callBack: (logList: List<EventLogBean>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // The DAO's second argument is passed as a fixed 0. A missing DAO yields an empty
            // list, so the callback still fires.
            val topLog: List<EventLogBean> = mLogDao?.getTopLog(limitCount, 0) ?: arrayListOf()
            withContext(Dispatchers.Main) {
                callBack(topLog)
            }
        }
    }

    fun updateLogList(logList: List<EventLogBean>, callback: (() -> Unit)?) {
        CoroutineScope(Dispatchers.IO).launch {
            logList.forEach {
                // Runs one update per record, each with its own current-millisecond timestamp.
                mLogDao?.updateLogStatus(it.id, TimeUtils.getNowMills())
            }
            withContext(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }

    fun deleteLogByStatus(callback: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            mLogDao?.deleteLogByStatus()
            withContext(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }
}
