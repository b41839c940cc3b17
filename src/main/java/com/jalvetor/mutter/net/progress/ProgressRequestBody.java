/*
 * Wraps a RequestBody so that writing it reports upload progress to a BaseObserver. writeTo routes
 * the delegate's output through a counting sink, and each write posts the running byte count to
 * progressHandler. The handler turns that count into a percentage for onLoading.
 */
package com.jalvetor.mutter.net.progress;

import android.os.Handler;
import android.os.Message;

import com.jalvetor.mutter.net.callback.BaseObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class ProgressRequestBody<T> extends RequestBody {
    private RequestBody delegate;
    private BufferedSink sink;
    private BaseObserver<T> listener;
    public ProgressRequestBody(RequestBody delegate, BaseObserver<T> listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    private Sink wrapSink(Sink sink){
        return new ForwardingSink(sink) {
            long current = 0;
            long total = 0;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is read on the first write and then cached for the rest of this sink.
                if(total == 0){
                    total = contentLength();
                }
                current += byteCount;
                Message message = Message.obtain();
                message.arg1 = (int) total;
                message.arg2 = (int) current;
                progressHandler.sendMessage(message);
            }
        };
    }

    /**
     * Created without a Looper argument, so messages are handled on the looper of the thread that
     * constructed this body.
     */
    private Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            double sum = msg.arg1;
            double cur = msg.arg2;
            // For example, total 4000 and current 1000 give 0.25, which onLoading receives as 25.
            double fraction = cur / sum;
            listener.onLoading((int) (fraction * 100));
        }
    };

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Writes into an in-memory Buffer go straight to the delegate and report no progress; only
        // other sinks are wrapped for counting.
        if(sink instanceof Buffer){
            delegate.writeTo(sink);
        }else {
            this.sink  = Okio.buffer(wrapSink(sink));
            delegate.writeTo(this.sink);
            // Flushing pushes the buffered tail through the counting sink, so the last chunk is
            // counted and sent before writeTo returns.
            this.sink.flush();
        }
    }
}
