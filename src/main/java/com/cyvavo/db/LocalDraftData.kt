package com.cyvavo.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cloneable is required for the Object.clone call below to succeed.
 */
@Entity(tableName = "t_local_draft_data")
class LocalDraftData : Cloneable {
    @PrimaryKey(autoGenerate = true)
    var did = 0 //主键id
    @ColumnInfo(name = "type")
    var isCloud = false //是否是云草稿：true 是，false 不是
    var sendC = false //true 服务器已经 回滚数据 可以直接发布 ，false 未回滚 ，需要等待 回滚可以完成 发布动作
    @ColumnInfo(name = "creator")
    var userId = "" //当前user的id
    @ColumnInfo(name = "project_id")
    var projectId = "" //草稿id
    var updateTime = "" //更新时间
    var createTime = "" //生成时间
    var coverPath = "" //草稿封面图路径
    var dirName = "" //草稿文件名
    var duration = "" //草稿时长
    var dirPath = "" //草稿文件的路径
    var fileSize = "" //草稿保存本地的大小
    var remoteDraftId: String = "" //远程草稿id
    var remoteDraftPath: String = "" //远程草稿路径
    var dyShareId: String? = ""


    var id = "" //第三方发布信息所使用id
    var albumCoverPath: String = "" //第三方发布信息所使用封面路径
    var longitude: String = "" //第三方发布信息所使用经度
    var latitude: String = "" //第三方发布信息所使用纬度
    var location: String = "" //第三方发布信息所使用地址
    var outVideoId: String = "" //第三方发布信息所使用的发布输出视频id
    var title: String = "" //第三方发布信息所使用标题
    var tagList: String? = "" //第三方发布信息所使用的标签集合
    var thirdAccountList: String = "" //第三方发布信息中复合账号所使用的账号集合
    var eType: String = ""
    var eStatus: String = ""
    var eId: String = ""

    /**
     * 克隆
     */
    public override fun clone(): LocalDraftData {
        // The copy is shallow, but every field is a primitive or an immutable String, so changing
        // the copy's fields leaves the original as it was.
        return super.clone() as LocalDraftData
    }
}
