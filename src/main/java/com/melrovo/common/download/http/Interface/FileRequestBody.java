package com.melrovo.common.download.http.Interface;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports upload progress to a callback as the bytes are written.
 */
public class FileRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final HttpCallback callback;

    /**
     * With a null callback the body is written as it is.
     */
    public FileRequestBody(RequestBody delegate, HttpCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (callback == null) {
            delegate.writeTo(sink);
            return;
        }
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                callback.onProgress(total > 0 ? (int) (written * 100 / total) : 0, total);
            }
        });
        delegate.writeTo(counting);
        counting.flush();
    }
}
