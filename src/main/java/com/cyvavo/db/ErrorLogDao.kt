/*
 * Room DAO over t_error_Log that reads the newest rows up to a limit, one row by id, or all rows
 * oldest first. It inserts with replace on a clashing id and deletes either all rows or the given
 * rows.
 */
package com.cyvavo.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jr.libbase.entity.ErrorLogBean

/**
 * getTopLog sorts newest first, unlike getLogAll, so a limit of 20 returns the 20 latest entries.
 */
@Dao
interface ErrorLogDao {

    /**
     * 查询日志 (分页查询)
     */
    @Query("SELECT * FROM t_error_Log ORDER BY createTime desc LIMIT :limitCount")
    fun getTopLog(limitCount: Int): List<ErrorLogBean>

    /**
     * 根据ID查询日志
     */
    @Query("SELECT * FROM t_error_Log WHERE id = :logId")
    fun getLogById(logId: Int): ErrorLogBean

    /**
     * 获取全部日志
     */
    @Query("SELECT * FROM t_error_Log ORDER BY createTime")
    fun getLogAll(): List<ErrorLogBean>

    /**
     * 删除全部日志
     */
    @Query("DELETE FROM t_error_Log")
    fun deleteLogAll()

    /**
     * 删除已上传的日志 (rows are matched by primary key only)
     */
    @Delete
    fun deleteLog(vararg logBean: ErrorLogBean)

    /**
     * 插入错误日志
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLog(vararg logBean: ErrorLogBean)

}
