/*
 * Room entity for table_DraftFile, one row per file in a draft; id is generated on insert when
 * left at 0, and the path column takes its name from the property.
 */
package com.cyvavo.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "table_DraftFile")
class DraftAllFilesData {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    //对应原有草稿的name
    @ColumnInfo(name = "projectId")
    var projectIds: String = ""
    @ColumnInfo(name = "fileName")
    var fileName: String = ""
    //文件后扩展名，不带.  例：data.json  ->  json
    @ColumnInfo(name = "extensionName")
    var extensionName: String = ""

    // content://media/
    // external/file/2122
    // file:///storage//0-tmp/Camera_20181208_133805
    var path: String = ""
}
