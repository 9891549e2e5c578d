/*
 * Defines the string action keys shared by senders and receivers of app events; MaterialUtils
 * posts two of them through sendEventMessage. A sender and receiver match only when they use the
 * same value, so each value here must stay distinct, and both sides should reference the constant
 * rather than retype the string.
 */
package com.jr.libbase.utils.constant

/**
 * Each entry is const, so its value is inlined into every caller at compile time, and a change
 * takes effect only in code rebuilt against it.
 */
object ActionKeys {
    const val ACTION_AI_CREATION = "action.ai.creation"
    const val ACTION_A_KEY_PIECE = "action.a.key.piece"
    const val ACTION_APP_LOGIN_OUT = "action.app.login.out"
    const val ACTION_APP_LOGIN_SUCCESS = "action.app.login.success"
    const val ACTION_AUTH_WECHAT = "action.auth.wechat"
    const val ACTION_BACK_DRAFT_EDIT = "action.back.draft.edit"
    const val ACTION_CHANGE_LIST = "action.change.list"
    const val ACTION_CLICK_CREATION = "action.click.creation"
    const val ACTION_DATABASE_DRAFT_ADD = "action.database.draft.add"
    const val ACTION_DATABASE_DRAFT_DELETE = "action.database.draft.delete"
    const val ACTION_DATABASE_DRAFT_UPDATE = "action.database.draft.update"
    const val ACTION_DRAFT_DELETE = "action.draft.delete"
    const val ACTION_DRAFT_DELETE_STYLE = "action.draft.delete.style"
    const val ACTION_DRAFT_HIDE_DELETE = "action.draft.hide.delete"
    /**
     * The value mixes an underscore into the dotted key, so it cannot be rebuilt from the
     * constant's name.
     */
    const val ACTION_DRAFT_MANAGE_STYLE = "action.draft.manage_style"
    const val ACTION_DRAFT_UPDATE_NUMBER = "action.draft.update.number"
    const val ACTION_ERROR_MSG = "action.error.msg"
    const val ACTION_FINISH_DRAFT_EDIT = "action.finish.draft.edit"
    const val ACTION_FREE_CROP = "action.free.crop"
    const val ACTION_FROM_CAPTURE = "action.from.capture"
    const val ACTION_FROM_DUBBING = "action.from.dubbing"
    /**
     * The value carries a base segment that the name lacks; the same holds for
     * ACTION_SHOW_LOADING.
     */
    const val ACTION_HIDE_LOADING = "action.base.hide_loading"
    const val ACTION_HOME_ME = "action.home.me"
    const val ACTION_HOME_SCHOOL = "action.home.school"
    const val ACTION_HOME_TAB_CHANGE = "action.home.tab.change"
    /**
     * The value uses work in the singular where the name says WORKS.
     */
    const val ACTION_HOME_WORKS_SHARE = "action.home.work.share"
    const val ACTION_IS_SHOW_DRAFT_DELETE = "action.is.show.draft.delete"
    const val ACTION_JRZF_AUTH_CODE = "action.jrzf.auth.code"
    const val ACTION_LOADMORE_NEWS_LIST = "action.loadmore.news.list"
    /**
     * MaterialUtils posts this for both adds and removals, with the affected list index as
     * payload.
     */
    const val ACTION_MATERIAL_ADD_OR_DELETE = "action.material.add.or.delete"
    const val ACTION_MATERIAL_MEDIA_CHANGE = "action.material.media.change"
    const val ACTION_MATERIAL_PATH_DOWNLOADED = "action.material.path.downloaded"
    const val ACTION_MATERIAL_SEARCH_MEDIA_CHANGE = "action.material.search.media.change"
    /**
     * MaterialUtils posts this with the held item's path as payload.
     */
    const val ACTION_MATERIAL_SINGLE_SELECT = "action.material.single.select"
    const val ACTION_MATERIAL_UPDATE_SELECT_NUMBER = "action.material.update.select_number"
    const val ACTION_MODEL_PREVIEW = "action.model.preview"
    const val ACTION_MODULE_GET_LOGIN = "action.module.get.login"
    const val ACTION_MODULE_IS_LOGIN = "action.module.is.login"
    const val ACTION_MONTAGE = "action.montage"
    const val ACTION_MUSIC_PLAY_PAUSE = "action.music.play.pause"
    const val ACTION_PHOTO_ALBUM_FILTER = "action.photo.album.filter"
    const val ACTION_READ_MSG = "action.read.msg"
    const val ACTION_REFRESH_ALL_NEWS_LIST = "action.refresh.all.news.list"
    const val ACTION_REFRESH_DRAFT_LIST = "action.refresh.draft.list"
    const val ACTION_REFRESH_MUSIC_BY_STYLE = "action.refresh.music.by.style"
    const val ACTION_REFRESH_MUSIC_FAVORITE_LIST = "action.refresh.music.favorite.list"
    const val ACTION_REFRESH_NEWS_LIST = "action.refresh.news.list"
    const val ACTION_REFRESH_SCRIPT_LIST = "action.refresh.script.list"
    const val ACTION_REPOSITIONING = "action.repositioning"
    const val ACTION_SHOW_LOADING = "action.base.show_loading"
    const val ACTION_TELEPROMPTER_TEXT_EDIT = "action.teleprompter.text.edit"
    const val ACTION_TO_CREATE = "action.to.create"
    const val ACTION_TO_EDIT = "action.to.edit"
    const val ACTION_TO_MINE = "action.to.mine"
    const val ACTION_TO_SHOT = "action.to.shot"
    const val ACTION_TO_TELEPROMPTER = "action.to.teleprompter"
    const val ACTION_TRAY = "action.tray"
    const val ACTION_VIDEO_EXPORT = "action.video.export"
    const val ACTION_WECHAT_BIND_PHONE = "action.wechat.bind.phone"
    const val ACTION_WORD_PIECE = "action.word.piece"
    /**
     * The name's TO segment has no counterpart in the value, and this key and the two after it use
     * underscores where most keys use dots.
     */
    const val ACTION_TO_REFRESH_THIRD_AUTH_LIST = "action.refresh_third_auth_list"
    const val ACTION_DOUYIN_SHARE_SUCCESS = "action.douyin_share_success"
    const val ACTION_DOUYIN_SHARE_FAILED = "action.douyin_share_failed"
    const val ACTION_VIDEO_PUBLISH_SUCCESS = "action.video.publish.success"

    /**
     * Unlike the rest, this key has no action prefix and is not dotted.
     */
    const val MATERIAL_DETAILS_PAGE_CLOSE = "materialdetailsactivity_page_close"


}
