/*
 * Room DAO over the logBean table of event logs, whose uploadStatus column tracks sending.
 * updateLogStatus sets that column to 1 with a new updateTime, getTopLog pages the oldest rows
 * with a given status, and deleteLogByStatus clears every row marked 1. Rows can also be read,
 * replaced or deleted by id or by whole object.
 */
package com.cyvavo.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jr.libbase.entity.EventLogBean

@Dao
interface EventLogDao {

    /**
     * 查询日志 (分页查询)
     */
    @Query("SELECT * FROM logBean WHERE uploadStatus = :uploadStatus ORDER BY createTime LIMIT :limitCount")
    fun getTopLog(limitCount: Int, uploadStatus:Int): List<EventLogBean>

    /**
     * 根据ID查询日志
     */
    @Query("SELECT * FROM logBean WHERE id = :logId")
    fun getLogById(logId: Int): EventLogBean

    /**
     * 获取全部日志
     */
    @Query("SELECT * FROM logBean ORDER BY createTime")
    fun getLogAll(): List<EventLogBean>

    /**
     * 将本地数据库表log的日志标记为已上传
     */
    @Query("UPDATE logBean SET uploadStatus = 1 ,updateTime = :updateTime WHERE id = :logId")
    fun updateLogStatus( logId: Int , updateTime:Long)

    /**
     * 删除本地数据库表log里已上传的日志
     */
    @Query("DELETE FROM logBean WHERE uploadStatus = 1")
    fun deleteLogByStatus()

    /**
     * 删除本地数据库中的日志
     */
    @Query("DELETE FROM logBean WHERE id = :logId")
    fun deleteLogById(logId: Int)

    /**
     * 插入打点日志
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLog(vararg logBean: EventLogBean)

    /**
     * Matches rows by primary key; the replace strategy applies when an update breaks a
     * constraint.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateLog(vararg logBean: EventLogBean)

    @Delete
    fun deleteLog(vararg logBean: EventLogBean)

}
