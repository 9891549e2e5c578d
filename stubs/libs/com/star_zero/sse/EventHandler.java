// Stand-in for com.star_zero.sse.EventHandler (okhttp SSE client library).
package com.star_zero.sse;

/** Hears an event stream; called on the stream's reading thread. */
public interface EventHandler {
    void onOpen();

    void onMessage(MessageEvent event);

    void onError(Exception e);
}
