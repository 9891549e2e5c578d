/*
 * Keeps a local database table of draft records in step with the draft SDK's own project store,
 * keyed by projectId. Each public method launches a coroutine on Dispatchers.IO and asks
 * DraftManager for the SDK draft through a DraftDataListener. It then reads, inserts, updates or
 * deletes rows through the shared mLocalDraftDao and reports back through optional callbacks. Only
 * getDraftAll, getDraft and renameDraft switch to Dispatchers.Main before calling back; the others
 * call back from inside the SDK listener. The DAO is set when the singleton is first built, so
 * getInstance must run before any method can reach the database.
 */
package com.cyvavo.db

import com.blankj.utilcode.util.TimeUtils
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.userInfo
import com.veltatix.draft.DraftManager
import com.veltatix.draft.data.DraftData
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every public method only starts a coroutine and returns at once; results arrive through the
 * callbacks.
 */
class JRDraftManager {
    /**
     * Passes the rows from getDraftAllByUserIDAndCommon for userId to the callback, or an empty
     * list when the DAO is null.
     */
    fun getDraftAll(userId: String, draftAllCallBack: (List<LocalDraftData>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            // Waits 150 ms on the IO dispatcher before querying.
            delay(150)
            val draftAll = mLocalDraftDao?.getDraftAllByUserIDAndCommon(userId) ?: ArrayList()
            withContext(Dispatchers.Main) {
                draftAllCallBack(draftAll)
            }
        }
    }

    /**
     * Renames a draft in both the local row and the SDK project, stamping both with the same
     * modify time.
     */
    fun renameDraft(
        projectId: String,
        title: String,
        draftUpdateCallback: (() -> Unit)? = null,
    ) {
        // Captured once, before launching, so the stored updateTime string and the millis passed
        // to the SDK rename match; for example, 1000 is stored as "1000" and passed as 1000L.
        val lastModifyTimeLong = System.currentTimeMillis()
        CoroutineScope(Dispatchers.IO).launch {
            // When there is no local row for projectId, nothing is changed, yet the callback below
            // still runs.
            mLocalDraftDao?.getDraftByProjectID(projectId)?.let { draft ->
                draft.title = (title)
                draft.updateTime = (lastModifyTimeLong.toString())
                mLocalDraftDao?.updateDraft(draft)
                //更新本地草稿
                val draftManager = DraftManager.getInstance()
                // The SDK rename happens only when the lookup succeeds; an SDK error leaves the
                // local row already renamed.
                draftManager.getDraftDataByProjectId(projectId, object : DraftManager.DraftDataListener {
                    override fun onDraftSuccess(sdkDraftData: DraftData?) {
                        draftManager?.renameDraft(sdkDraftData, title, lastModifyTimeLong)
                    }

                    override fun onDraftError() {

                    }
                })
            }

            // Invoked whether or not a local row was found.
            withContext(Dispatchers.Main) {
                draftUpdateCallback?.invoke()
            }
        }
    }

    /**
     * Removes a draft from the SDK store and from the local table.
     */
    fun deleteDraft(
        projectId: String,
        deleteCallback: (() -> Unit)? = null,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            //删除已添加本地的草稿
            val draftManager = DraftManager.getInstance()
            draftManager.getDraftDataByProjectId(projectId, object : DraftManager.DraftDataListener {
                override fun onDraftSuccess(draftData: DraftData?) {
                    draftManager.deleteDraft(draftData)
                    mLocalDraftDao?.deleteDraftByProjectId(projectId)
                    deleteCallback?.invoke()
                }

                // The local row is deleted and the callback fired on error as well, so a draft
                // missing from the SDK still leaves no local record.
                override fun onDraftError() {
                    mLocalDraftDao?.deleteDraftByProjectId(projectId)
                    deleteCallback?.invoke()
                }
            })
        }
    }

    /**
     * Batch delete whose callback is meant to fire once, after the listener for the last projectId
     * has replied.
     */
    fun deleteDraftArr(
        projectIds: List<String>,
        deleteCallback: (() -> Unit)? = null,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Counts listener replies from both branches; when the count reaches projectIds.size
            // the callback runs, so three ids fire it on the third reply.
            var index: Int = 0
            val draftManager = DraftManager.getInstance()
            // An empty list produces no listener replies, so the callback is fired here directly.
            if (projectIds.isEmpty()) deleteCallback?.invoke()
            projectIds.forEach {
                draftManager.getDraftDataByProjectId(
                    it,
                    object : DraftManager.DraftDataListener {

                        override fun onDraftSuccess(draftData: DraftData?) {
                            draftManager.deleteDraft(draftData)
                            // it is the projectId from forEach, captured by this listener.
                            mLocalDraftDao?.deleteDraftByProjectId(it)
                            index++
                            if (index >= projectIds.size) {
                                deleteCallback?.invoke()
                            }
                        }

                        override fun onDraftError() {
                            mLocalDraftDao?.deleteDraftByProjectId(it)
                            index++
                            if (index >= projectIds.size) {
                                deleteCallback?.invoke()
                            }
                        }
                    })
            }
        }
    }


    /**
     * Passes the local row for projectId to the callback on the main thread, or null when there is
     * no row or the DAO is null.
     */
    fun getDraft(
        projectId: String,
        draftCallback: ((LocalDraftData?) -> Unit)? = null,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val localDraft = mLocalDraftDao?.getDraftByProjectID(projectId)
            withContext(Dispatchers.Main) {
                draftCallback?.invoke(localDraft)
            }
        }
    }


    /**
     * Stores a caller-built record for a project that has no local row yet, filling SDK-derived
     * fields before the insert.
     */
    fun addDraftData(
        draftData: LocalDraftData,
        successCallback: (() -> Unit)? = null,
        errorCallback: (() -> Unit)? = null,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // An existing row, or a logged-out user, ends the work without calling either
            // callback.
            if (mLocalDraftDao?.getDraftByProjectID(draftData.projectId) == null) {
                if (isLogin()) {
                    val draftManager = DraftManager.getInstance()
                    draftManager.getDraftDataByProjectId(draftData.projectId, object : DraftManager.DraftDataListener {
                        override fun onDraftSuccess(sdkDraftData: DraftData?) {
                            // did is reset to 0 before insertion.
                            draftData.did = 0
                            // The owner is the logged-in user's id, falling back to "common".
                            draftData.userId = (userInfo?.id ?: "common")
                            draftData.title = (draftData.title
                                ?.takeIf { it.isNotEmpty() } ?: "")
                            draftData.duration = (sdkDraftData?.duration ?: "")
                            draftData.dirPath = (sdkDraftData?.dirPath ?: "")
                            // A non-empty coverPath supplied by the caller is kept; otherwise the
                            // SDK cover is used, or "" when that is missing too.
                            draftData.coverPath = (draftData.coverPath
                                .takeIf { !it.isNullOrEmpty() } ?: sdkDraftData?.coverPath
                                ?: "")
                            draftData.updateTime = (sdkDraftData?.lastModifyTimeLong?.toString() ?: "")
                            draftData.createTime = (sdkDraftData?.createAt.toString())
                            // dirName is always cleared.
                            draftData.dirName = ("")
                            draftData.fileSize = (sdkDraftData?.fileSize ?: "")
                            mLocalDraftDao?.insertDraft(draftData)
                            successCallback?.invoke()
                        }

                        override fun onDraftError() {
                            errorCallback?.invoke()
                        }

                    })
                }
            }
        }
    }

    /**
     * Builds a new local record from the SDK data alone for a project with no local row, tagged
     * with eType; unlike the other overload, it does not check login.
     */
    fun addDraftData(
        projectId: String,
        eType: String,
        successCallback: (() -> Unit)? = null,
        errorCallback: (() -> Unit)? = null,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if (mLocalDraftDao?.getDraftByProjectID(projectId) == null) {
                val draftManager = DraftManager.getInstance()
                draftManager.getDraftDataByProjectId(projectId, object : DraftManager.DraftDataListener {
                    override fun onDraftSuccess(sdkDraftData: DraftData?) {
                        val localDraftData = LocalDraftData()
                        localDraftData.userId = (userInfo?.id ?: "common")
                        localDraftData.projectId = (projectId)
                        // A numeric fileName is read as millis and formatted by
                        // TimeUtils.millis2String. A non-numeric one throws NumberFormatException
                        // and is kept as it is. A missing one parses "", which also throws and
                        // yields "".
                        localDraftData.title = try {
                            TimeUtils.millis2String((sdkDraftData?.fileName ?: "").toLong())
                        } catch (e: Exception) {
                            sdkDraftData?.fileName ?: ""
                        }
                        localDraftData.dirPath = (sdkDraftData?.dirPath ?: "")
                        localDraftData.coverPath = (sdkDraftData?.coverPath ?: "")
                        localDraftData.duration = (sdkDraftData?.duration ?: "")
                        // createTime is the current time, not the SDK createAt used by the other
                        // overload.
                        localDraftData.createTime = (System.currentTimeMillis().toString())
                        localDraftData.updateTime = (sdkDraftData?.lastModifyTimeLong?.toString()
                            ?: "")
                        localDraftData.eType = (eType)
                        mLocalDraftDao?.insertDraft(localDraftData)
                        successCallback?.invoke()
                    }

                    override fun onDraftError() {
                        errorCallback?.invoke()
                    }

                })
            }
        }
    }

    /**
     * Refreshes a local row's duration, cover, directory and size from the SDK draft.
     */
    fun updateDraft(
        projectId: String,
        isUpdateTime: Boolean = true,
        isUpdateToLoginUserID: Boolean = false,
        successCallback: (() -> Unit)? = null,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val draftManager = DraftManager.getInstance()
            draftManager.getDraftDataByProjectId(projectId, object : DraftManager.DraftDataListener {
                override fun onDraftSuccess(sdkDraftData: DraftData?) {
                    // Null SDK data or a missing local row means no write and no callback;
                    // onDraftError also does nothing.
                    sdkDraftData?.let { it1 ->
                        mLocalDraftDao?.getDraftByProjectID(
                            projectId
                        )?.let { draft ->
                            draft.duration = (it1.duration ?: "")
                            // With isUpdateToLoginUserID set, ownership moves to the current
                            // user's id, or "common" when no user is present.
                            if (isUpdateToLoginUserID) draft.userId = (userInfo?.id ?: "common")
                            // isUpdateTime defaults to true; pass false to keep the stored
                            // updateTime.
                            if (isUpdateTime) draft.updateTime = (System.currentTimeMillis().toString())
                            draft.coverPath = (it1.coverPath ?: "")
                            draft.dirPath = (it1.dirPath ?: "")
                            draft.fileSize = (it1.fileSize ?: "")
                            mLocalDraftDao?.updateDraft(draft)
                            successCallback?.invoke()
                        }
                    }
                }

                override fun onDraftError() {
                }

            })
        }
    }

    /**
     * Performs the same refresh on a record the caller already holds; it mutates that object,
     * always stamps updateTime with the current time, and writes it back.
     */
    fun updateDraft(
        localDraftData: LocalDraftData,
        successCallback: (() -> Unit)? = null,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val draftManager = DraftManager.getInstance()
            draftManager.getDraftDataByProjectId(localDraftData.projectId, object : DraftManager.DraftDataListener {
                override fun onDraftSuccess(sdkDraftData: DraftData?) {
                    sdkDraftData?.let {
                        localDraftData.duration = (it.duration ?: "")
                        localDraftData.updateTime = (System.currentTimeMillis().toString())
                        localDraftData.coverPath = (it.coverPath ?: "")
                        localDraftData.dirPath = (it.dirPath ?: "")
                        localDraftData.fileSize = (it.fileSize ?: "")
                        mLocalDraftDao?.updateDraft(localDraftData)
                        successCallback?.invoke()
                    }
                }

                override fun onDraftError() {
                }

            })
        }

    }

    /**
     * Duplicates an SDK project and stores a matching local row for the new project.
     */
    fun copyDraft(
        projectId: String,
        draftCallback: ((LocalDraftData?) -> Unit)? = null,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val draftManager = DraftManager.getInstance()
            draftManager.getDraftDataByProjectId(projectId, object : DraftManager.DraftDataListener {
                override fun onDraftSuccess(draftData: DraftData?) {
                    if (draftData != null) {
                        // The lambda receives the new SDK project's data.
                        draftManager.copyDraft(draftData) { data ->
                            val draftByProjectID = mLocalDraftDao?.getDraftByProjectID(projectId)
                            // The copy starts as a clone of the source row; without a source row
                            // nothing is inserted and the callback is not invoked.
                            val copy = draftByProjectID?.clone()
                            copy?.let {
                                it.userId = (userInfo?.id ?: "common")
                                it.projectId = (data.projectId)
                                it.updateTime = (data.lastModifyTimeLong.toString())
                                it.dirPath = (data.dirPath)
                                // The title gets a suffix that marks it as a copy.
                                it.title = ("${draftByProjectID?.title}-副本")
                                // did is reset to 0 so the clone is not written with the source
                                // row's did.
                                it.did = 0
                                // When the source had an album cover, the new SDK cover replaces
                                // albumCoverPath and the cloned coverPath is left as it was;
                                // otherwise it replaces coverPath.
                                if (!draftByProjectID?.albumCoverPath.isNullOrEmpty()) {
                                    it.albumCoverPath = (data.coverPath)
                                } else {
                                    it.coverPath = (data.coverPath)
                                }
                                mLocalDraftDao?.insertDraft(it)
                                draftCallback?.invoke(it)
                            }

                        }
                    }
                }

                override fun onDraftError() {

                }
            })
        }
    }

    /**
     * Joins a directory with config.json, or returns "" for null or empty input; for example,
     * "a/b" gives "a/b/config.json" where the separator is "/".
     */
    private fun getDraftPath(fileDir: String?): String {
        return if (!fileDir.isNullOrEmpty()) fileDir + File.separator + "config.json" else ""
    }


    /**
     * mLocalDraftDao is shared by all instances and publicly writable; every DAO call goes through
     * ?., so each one is skipped while the DAO is null.
     */
    companion object {
        var mLocalDraftDao: LocalDraftDao? = null

        private var mDraftManager: JRDraftManager? = null
        /**
         * Double-checked creation: the outer check skips the lock once the object exists, and the
         * inner check stops two threads from both constructing it.
         */
        fun getInstance(): JRDraftManager {
            if (mDraftManager == null) {
                synchronized(JRDraftManager::class.java) {
                    if (mDraftManager == null) {
                        mDraftManager = JRDraftManager()
                    }
                }
            }
            return mDraftManager!!
        }

    }

    /**
     * Runs on construction, so the DAO is fetched from AppDatabase when getInstance first builds
     * the object; any instance built directly also overwrites the shared DAO.
     */
    init {
        mLocalDraftDao = AppDatabase.getInstance()?.localDraftDao
    }
}
