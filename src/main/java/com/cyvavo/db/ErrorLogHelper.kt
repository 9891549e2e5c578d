/*
 * Gives a process-wide entry point to the error log table and runs each DAO call on a new
 * coroutine in the IO dispatcher. The singleton's init fetches the DAO from AppDatabase once; if
 * that returns null, every call does nothing. Reads switch to the main thread before handing
 * results to the caller, while deletes call back on IO.
 */
package com.cyvavo.db

import android.util.Log
import com.jr.libbase.entity.ErrorLogBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 错误日志管理中心
 */
class ErrorLogHelper {

    companion object {
        private var errorLogDao: ErrorLogDao? = null
        private var errorLogManager: ErrorLogHelper? = null
        fun getInstance(): ErrorLogHelper {
            // Double-checked: the outer test skips locking once the helper exists, and the inner
            // test stops two threads that both saw null from creating two helpers.
            if (errorLogManager == null) {
                synchronized(ErrorLogHelper::class.java) {
                    if (errorLogManager == null) {
                        errorLogManager = ErrorLogHelper()
                    }
                }
            }
            return errorLogManager!!
        }
    }


    init {
        errorLogDao = AppDatabase.getInstance()?.errorLogDao
    }


    /**
     * 插入错误日志
     */
    fun addErrorLogBean(errorLogBean: ErrorLogBean) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                errorLogDao?.insertLog(errorLogBean)
                Log.d("errorMsg", "addErrorLogBean success")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Log.d("errorMsg", "addErrorLogBean failed")
        }
    }

    fun deleteLogAll() {
        CoroutineScope(Dispatchers.IO).launch {
            errorLogDao?.deleteLogAll()
        }
    }

    /**
     * Deletes only the given rows (those read and sent), then calls callBack on IO.
     */
    fun deleteLogList(logList: List<ErrorLogBean>, callBack: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            errorLogDao?.deleteLog(*logList.toTypedArray())
            callBack()
        }
    }

    fun getErrorLogList(limitCount:Int=20, callBack: (List<ErrorLogBean>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val topLog = errorLogDao?.getTopLog(limitCount)
            // The callback runs on the main thread only when the DAO exists; otherwise the caller
            // is never called back.
            withContext(Dispatchers.Main) {
                if (null != topLog) {
                    callBack(topLog)
                }
            }

        }
    }
}
