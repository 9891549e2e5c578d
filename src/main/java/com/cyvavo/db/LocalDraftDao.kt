/*
 * Declares Room's access to the local draft table, t_local_draft_data. It covers entity inserts,
 * updates and deletes, bulk and per-project deletes, and lookups by project or creator. Every
 * method is blocking rather than suspending, so the caller chooses the thread.
 */
package com.cyvavo.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/**
 * 本地草稿
 */
@Dao
interface LocalDraftDao {

    /**
     * Uses Room's default ABORT conflict strategy, so inserting a draft whose primary key already
     * exists throws.
     */
    @Insert
    fun insertDraft(vararg draftDbData: LocalDraftData)

    @Update
    fun updateDraft(vararg draftDbData: LocalDraftData)

    @Delete
    fun deleteDraft(vararg draftDbData: LocalDraftData)

    /**
     * Removes the drafts of every creator, not just the current user.
     */
    @Query("DELETE FROM t_local_draft_data")
    fun deleteDraftAll()

    /**
     *  删除项目
     */
    @Query("DELETE FROM t_local_draft_data WHERE project_id=:projectId")
    fun deleteDraftByProjectId(projectId: String)

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM t_local_draft_data WHERE project_id=:projectId")
    fun getDraftByProjectID(projectId: String): LocalDraftData?

    @Query("SELECT * FROM t_local_draft_data")
    fun getDraftAll(): MutableList<LocalDraftData>?

    @Query("SELECT * FROM t_local_draft_data WHERE creator=:userId")
    fun getDraftAllByUserID(userId: String): MutableList<LocalDraftData>?

    @Query("SELECT * FROM t_local_draft_data WHERE creator=:userId OR type=0 ")
    fun getDraftAllByUserIDAndCommon(userId: String): MutableList<LocalDraftData>?

}
