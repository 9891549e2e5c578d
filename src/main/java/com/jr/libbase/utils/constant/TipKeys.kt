/*
 * Chinese user-facing texts for refused permissions, failed loads, empty lists, search results,
 * copies and saves, kept here so each wording is defined once.
 */
package com.jr.libbase.utils.constant

object TipKeys {

    const val PermissionDeniedTip = "您已拒绝申请的权限，将暂时无法使用此功能"
    const val PermissionLackTip = "缺少必要权限，请到设置页面开启"
    const val TemplateLoadFail = "模版加载失败"
    const val ResourceLoadFail = "资源加载失败"
    const val VideoShortDuration = "视频时长较短"
    const val NoSearchData = "未搜索到相关数据"
    /**
     * Empty-state pairs: each DataHint goes with the BtnHint after it, one pair for works and one
     * for drafts.
     */
    const val WorksEmptyDataHint = "发布过的视频在这里，点击查看数据"
    const val WorksEmptyBtnHint = "去创作"
    const val DraftEmptyDataHint = "未发布的视频在这里，快去创作吧"
    const val DraftEmptyBtnHint = "一键成片"
    const val HISTORY_DELETE_SURE = "确认删除历史搜索记录？"
    const val HISTORY_SEARCH_EMPTY = "暂未搜索到相关内容"
    const val SupplementContent = "请补充相关内容"
    const val OnBackPressedExitApp = "再按一次退出"

    /**
     * States that network material may only be used for video creation inside the app.
     */
    const val NetWorkMaterialTip = "仅限于在JR剪辑App中用于视频创作"

    const val PermissionNoGrantedAllTip = "您未授予所申请的全部权限，暂无法使用此功能"
    const val SaveSuccess = "保存成功"
    const val TextCopySuccess = "文本已复制到剪贴板"
    const val WordDetectionTextCopySuccess = "文案已复制到剪贴板"
    const val SaveToTemplateDraft = "已保存至模版草稿"

    const val SaveToCorpDraft = "已保存至剪辑草稿"
    const val SaveToWordPieceDraft = "已保存至文案成片草稿"
}
