package com.jr.libbase.entity

/**
 * Each value equals ordinal plus one, covering 1 to 14 without gaps.
 */
enum class LogType(var value :Int){
    LOG_JBK(1), //稿件库
    LOG_MBGL(2), //模板管理
    LOG_WLSC(3),
    LOG_COURSE(4),
    LOG_ERROR(5), //错误信息
    LOG_YJCP(6),// 演讲辅助面板
    LOG_TELEPROMPTER(7),//提词器 面板
    LOG_KB(8), //快捷键 面板 虚拟键盘
    LOG_EVENT(9), //事件触发日志
    LOG_JRXT(10), //进入直播系统
    LOG_GJ(11), //工具条 API监测
    LOG_START(12), //点击开播
    LOG_LOGIN(13), //登录
    LOG_TRAY(14), //操作日志-托盘
}
