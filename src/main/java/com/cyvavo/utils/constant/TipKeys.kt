/*
 * Fixed Chinese message text for exit prompts, permission notices, empty-list states, copy
 * confirmations and search history. Because they are const, the values are inlined into callers.
 */
package com.cyvavo.utils.constant

object TipKeys {
    const val OnBackPressedExitApp = "再按一次退出"
    const val PermissionNoGrantedAllTip = "您未授予所申请的全部权限，暂无法使用此功能"
    const val PermissionDeniedTip = "您已拒绝申请的权限，将暂时无法使用此功能"
    const val PermissionLackTip = "缺少必要权限，请到设置页面开启"
    const val SaveSuccess = "保存成功"

    /**
     * A button label and hint pair for the empty works list. The draft pair below follows the same
     * pattern.
     */
    const val WorksEmptyBtnHint = "去创作"
    const val WorksEmptyDataHint = "发布过的视频在这里，点击查看数据"

    const val DraftEmptyBtnHint = "一键成片"
    const val DraftEmptyDataHint = "未发布的视频在这里，快去创作吧"

    const val TextCopySuccess = "文本已复制到剪贴板"
    const val WordDetectionTextCopySuccess = "文案已复制到剪贴板"

    /**
     * text history search
     */
    const val HISTORY_DELETE_SURE = "确认删除历史搜索记录？"
    const val HISTORY_SEARCH_EMPTY = "暂未搜索到相关内容"
}
