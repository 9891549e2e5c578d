// Stand-in for com.star_zero.sse.EventSource (okhttp SSE client library).
package com.star_zero.sse;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;

/** Reads a server's text/event-stream over OkHttp and hands each event to the handler. */
public class EventSource {
    private final String url;
    private final Map<String, String> header;
    private final EventHandler handler;
    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.SECONDS).build();
    private Call call;
    private String lastEventId;

    public EventSource(String url, Map<String, String> header, EventHandler handler) {
        this.url = url;
        this.header = header;
        this.handler = handler;
    }

    /** Opens the stream; does nothing while one is open. */
    public synchronized void connect() {
        if (call != null) {
            return;
        }
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            handler.onError(e);
            return;
        }
        builder.header("Accept", "text/event-stream").header("Cache-Control", "no-cache");
        if (header != null) {
            for (Map.Entry<String, String> e : header.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        if (lastEventId != null) {
            builder.header("Last-Event-ID", lastEventId);
        }
        Call c = client.newCall(builder.build());
        call = c;
        c.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finished(c);
                if (!c.isCanceled()) {
                    handler.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        handler.onError(new IOException("HTTP " + r.code()));
                        return;
                    }
                    handler.onOpen();
                    read(r.body().source());
                } catch (IOException e) {
                    if (!c.isCanceled()) {
                        handler.onError(e);
                    }
                } finally {
                    finished(c);
                }
            }
        });
    }

    public synchronized void close() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private synchronized void finished(Call c) {
        if (call == c) {
            call = null;
        }
    }

    private void read(BufferedSource source) throws IOException {
        String event = null;
        StringBuilder data = null;
        String line;
        while ((line = source.readUtf8Line()) != null) {
            if (line.isEmpty()) {
                if (data != null) {
                    handler.onMessage(new MessageEvent(lastEventId, event != null ? event : "message", data.toString()));
                }
                event = null;
                data = null;
                continue;
            }
            if (line.startsWith(":")) {
                continue;
            }
            int colon = line.indexOf(':');
            String field = colon < 0 ? line : line.substring(0, colon);
            String value = colon < 0 ? "" : line.substring(colon + 1);
            if (value.startsWith(" ")) {
                value = value.substring(1);
            }
            switch (field) {
                case "event":
                    event = value;
                    break;
                case "data":
                    data = data == null ? new StringBuilder(value) : data.append('\n').append(value);
                    break;
                case "id":
                    lastEventId = value;
                    break;
                // In this stub, retry lines end up here and are dropped, and nothing reopens the
                // stream after it ends, fails or gets a non-success status; the real library
                // reconnects on its own after a delay that retry lines can set.
                default:
                    break;
            }
        }
    }
}
