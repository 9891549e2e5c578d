// Stand-in for com.vivo.push.model.UPSNotificationMessage (vivo push SDK): a notification message.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
