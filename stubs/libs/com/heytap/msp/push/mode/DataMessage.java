// Stand-in for com.heytap.msp.push.mode.DataMessage (OPPO/Heytap push SDK): a pushed data message.
package com.heytap.msp.push.mode;

public class DataMessage {
}
