/*
 * A Glide stream loader for URL strings that downloads through one shared OkHttp client and
 * reports progress as it goes. Each load gets a ProgressDataFetcher: loadData runs the request and
 * wraps the body in ProgressResponseBody. Its forwarding source counts the bytes as Glide reads
 * them and calls a listener, which sends the counts to the optional handler. cleanup closes that
 * stream after reading, and cancel aborts the running call.
 */
package com.daltario.cloudkeyboxmanagement.utils.glide.progress;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 经 OkHttp 加载网络图片，并把下载进度发给 handler：
 * msg.what = 1，msg.arg1 已读字节数，msg.arg2 总字节数（总大小未知时不发）
 */
public class ProgressModelLoader implements StreamModelLoader<String> {

    /**
     * One static client is shared by every loader and fetcher, so they all use the same connection
     * pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Handler handler;

    /** @param handler 接收进度，可为 null */
    public ProgressModelLoader(Handler handler) {
        this.handler = handler;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        // Width and height are ignored: the full image is always downloaded.
        return new ProgressDataFetcher(model, handler);
    }

    private static class ProgressDataFetcher implements DataFetcher<InputStream> {
        private final String url;
        private final Handler handler;
        /**
         * cancel may run on a thread other than the one in loadData, and volatile makes the
         * assigned call visible to it.
         */
        private volatile Call call;
        private InputStream stream;

        ProgressDataFetcher(String url, Handler handler) {
            this.url = url;
            this.handler = handler;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            call = client.newCall(new Request.Builder().url(url).build());
            // execute blocks the calling thread until the response headers arrive.
            Response response = call.execute();
            if (!response.isSuccessful()) {
                // The response is closed before throwing so that a failed request, such as a 404,
                // releases its connection.
                response.close();
                throw new IOException("Request failed with code: " + response.code());
            }
            ProgressListener listener = new ProgressListener() {
                @Override
                public void progress(long bytesRead, long contentLength, boolean done) {
                    // An unknown length (-1) or an empty body sends nothing, so receivers never
                    // divide by zero.
                    if (handler != null && contentLength > 0) {
                        // Both counts are cast to int, which keeps them exact only for bodies
                        // smaller than about 2 GB.
                        Message msg = handler.obtainMessage(1, (int) bytesRead, (int) contentLength);
                        handler.sendMessage(msg);
                    }
                }
            };
            // The stream that Glide gets is the one whose reads drive the progress callbacks, so
            // progress moves at the speed Glide reads the data.
            stream = new ProgressResponseBody(response.body(), listener).byteStream();
            return stream;
        }

        @Override
        public void cleanup() {
            // cleanup does nothing when loadData failed before the stream was made.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // 已关闭
                }
            }
        }

        @Override
        public String getId() {
            // The URL is the cache key, so the same URL loaded through another handler reuses the
            // cached image.
            return url;
        }

        @Override
        public void cancel() {
            // A local copy keeps the null check and the cancel call on the same value.
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }

    /** 读取时统计已读字节并回调 ProgressListener */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is created once, so repeated source() calls share one byte count
            // and one buffer.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long totalBytesRead = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // The -1 that marks the end of the stream is not added, so the total stays
                        // at the number of bytes actually read.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        // A callback runs for each read, and the last one (bytesRead is -1) passes
                        // done as true.
                        listener.progress(totalBytesRead, body.contentLength(), bytesRead == -1);
                        return bytesRead;
                    }
                });
            }
            return source;
        }
    }
}
