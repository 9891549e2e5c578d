/*
 * Key names for values passed between pages. Sender and receiver must use the same constant,
 * because the key string is the only link between them.
 */
package com.jr.libbase.utils.constant

object PagerConst {
    const val IS_JUMP_NET_MATERIAL = "isJumpNetMaterial"
    const val SELECTED_MAX_NUM = "selectedMaxNum"
    const val MIN_DURATION = "minDuration"
    const val DRAFT_COVER_PATH = "draftCoverPath"
    const val PROJECT_ID = "projectId"
    /**
     * The constant name and the key text differ: the key is videoPath.
     */
    const val PUBLISH_VIDEO_PATH = "videoPath"


    const val TEMPLATE_JSON = "template_json"
    const val DRAFT_TYPE = "draftType"
    const val SELF_SELECT_COVER_PATH = "selfSelectCoverPath"
    const val IS_COMPLETED_DELETE_DRAFT = "isCompletedDeleteDraft"
    const val IS_NAVIGATION_SIMPLE = "isNavigationSimple"
    const val SHARE_ID = "shareId"


}
