// Stand-in for com.xiaomi.mipush.sdk.MiPushMessage (Xiaomi push SDK): a pushed message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
