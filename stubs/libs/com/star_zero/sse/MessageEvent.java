// Stand-in for com.star_zero.sse.MessageEvent (okhttp SSE client library): one event of the stream.
package com.star_zero.sse;

public class MessageEvent {
    private final String lastEventId;
    private final String event;
    private final String data;

    public MessageEvent(String lastEventId, String event, String data) {
        this.lastEventId = lastEventId;
        this.event = event;
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
