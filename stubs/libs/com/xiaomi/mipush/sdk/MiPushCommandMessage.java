// Stand-in for com.xiaomi.mipush.sdk.MiPushCommandMessage (Xiaomi push SDK): the result of a push command.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
