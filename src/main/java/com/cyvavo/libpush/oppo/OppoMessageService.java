/*
 * Receives OPPO data messages through the SDK callback service and passes each one unchanged to
 * the superclass handler.
 */
package com.cyvavo.libpush.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OppoMessageService extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, final DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
