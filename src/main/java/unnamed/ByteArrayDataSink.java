/*
 * Collects every byte that an ExoPlayer data source writes through this sink into memory, so the
 * whole payload can be read back as one array. open allocates the buffer, write appends to it and
 * getData copies it out. Calling write or close before open throws NullPointerException, because
 * the stream is still null at that point.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ByteArrayDataSink implements DataSink {

    public ByteArrayOutputStream stream;

    @Override
    public void open(DataSpec dataSpec) {
        // A length of -1 means the length is unset, so the sink uses a default buffer that grows
        // as needed.
        if (dataSpec.length == -1L) {
            stream = new ByteArrayOutputStream();
        } else {
            // A known length above Integer.MAX_VALUE throws IllegalArgumentException, because the
            // buffer capacity has to fit in an int.
            Assertions.checkArgument(dataSpec.length <= Integer.MAX_VALUE);
            stream = new ByteArrayOutputStream((int) dataSpec.length);
        }
    }

    @Override
    public void close() throws IOException {
        Util.castNonNull(stream).close();
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        Util.castNonNull(stream).write(buffer, offset, length);
    }

    @Nullable
    public byte[] getData() {
        // Returns a fresh copy, or null before open. ByteArrayOutputStream.close has no effect, so
        // the data can still be read after close.
        return stream == null ? null : stream.toByteArray();
    }
}
