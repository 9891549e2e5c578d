/*
 * Defines the Room database at schema version 3 over the draft, local draft, event log and error
 * log tables, and hands out one shared instance. The companion builds it on first request from the
 * application context under the file name jr_db. It registers two migrations that Room chains on
 * upgrade, so a version 1 database runs 1→2 and then 2→3. Each DAO property is abstract, and
 * Room's generated code implements it.
 */
package com.cyvavo.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jr.libbase.entity.ErrorLogBean
import com.jr.libbase.entity.EventLogBean
import com.cyvavo.MainApplication

/**
 * 数据库
 */
@Database(entities = [DraftAllFilesData::class, LocalDraftData::class, EventLogBean::class, ErrorLogBean::class], version = 3)
abstract class AppDatabase : RoomDatabase() {
    //本地草稿的操作
    abstract val localDraftDao: LocalDraftDao
    //事件打点日志的操作
    abstract val logDao: EventLogDao

    //错误日志的操作
    abstract val errorLogDao: ErrorLogDao


    companion object {

        private var databaseInstance: AppDatabase? = null
        private val DATABASE_NAME = "jr_db"
        /**
         * Synchronized on the companion so that two threads calling at once on first use cannot
         * each build a database; later calls return the cached instance.
         */
        @Synchronized
        fun getInstance(): AppDatabase? {
            if (databaseInstance == null) {
                // Main-thread queries are allowed, so DAO calls made on the UI thread run instead
                // of throwing.
                databaseInstance = Room.databaseBuilder(
                    MainApplication.getInstance(),
                    AppDatabase::class.java,
                    DATABASE_NAME)
                    .addMigrations(mMigration1To2)
                    .addMigrations(mMigration2To3)
                    .allowMainThreadQueries()
                    .build()
            }
            return databaseInstance
        }


        /**
         * This SQL must match the table Room derives from EventLogBean, because Room checks the
         * schema after migrating and fails to open on a mismatch.
         */
        private val mMigration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sql = "CREATE TABLE IF NOT EXISTS `logBean` (" +
                        "`type` INTEGER NOT NULL, " +
                        "`content` TEXT NOT NULL, " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`userId` TEXT, " +
                        "`appType` TEXT NOT NULL, " +
                        "`deviceId` TEXT, " +
                        "`appVersionName` TEXT, " +
                        "`appVersionCode` INTEGER NOT NULL, " +
                        "`sdkVersionCode` INTEGER NOT NULL, " +
                        "`sdkVersionName` TEXT, " +
                        "`manufacturer` TEXT, " +
                        "`model` TEXT, " +
                        "`createTime` INTEGER NOT NULL, " +
                        "`updateTime` INTEGER NOT NULL, " +
                        "`uploadStatus` INTEGER NOT NULL)"
                database.execSQL(sql)
            }
        }

        /**
         * Adds the error log table for version 3; IF NOT EXISTS keeps the step harmless if the
         * table is already there.
         */
        private val mMigration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val sql = "CREATE TABLE IF NOT EXISTS `t_error_Log` (" +
                        "`errorMsg` TEXT, " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`userId` TEXT, " +
                        "`device` TEXT, " +
                        "`appVersionName` TEXT, " +
                        "`createTime` INTEGER NOT NULL)"
                database.execSQL(sql)
            }
        }

    }

}
