/*
 * Every launch and every new intent go to the SDK's handleIntent with this activity as the
 * handler, and the activity finishes right after.
 */
package com.cyvavo.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jr.libbase.extension.sendEventMessage
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat hands its answers to this page; a granted login passes its code on as action.auth.wechat.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private val api by lazy { WXAPIFactory.createWXAPI(this, WxConstants.APP_ID, true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that getIntent returns this intent instead of the one the activity was first
        // started with.
        setIntent(intent)
        api.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // The type is checked first so that the cast to SendAuth.Resp only runs on auth responses.
        // A null resp fails the check, and a denied or cancelled login carries a non-OK errCode,
        // so neither sends anything.
        if (resp?.type == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            sendEventMessage("action.auth.wechat", (resp as SendAuth.Resp).code)
        }
    }
}
