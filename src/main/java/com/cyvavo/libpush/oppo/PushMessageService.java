/*
 * Receives OPPO data messages in compatible mode and forwards each to the superclass, passing the
 * application context instead of the one it received.
 */
package com.cyvavo.libpush.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class PushMessageService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, final DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
    }
}
