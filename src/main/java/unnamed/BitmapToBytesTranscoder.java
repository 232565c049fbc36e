/*
 * Glide transcoder that turns a decoded Bitmap resource into an in-memory encoded byte array, by
 * default JPEG at quality 100.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

  public final Bitmap.CompressFormat format;
  public final int quality;

  public BitmapToBytesTranscoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapToBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
    this.format = compressFormat;
    this.quality = quality;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Bitmap> bitmap, @NonNull Options options) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();

    // Compresses the whole bitmap into the stream; quality is on the 0 to 100 scale and is ignored
    // by lossless formats such as PNG.
    bitmap.get().compress(format, quality, stream);
    // The bitmap resource is released to Glide once its bytes are written, so the returned
    // resource owns only the array.
    bitmap.recycle();

    return new BytesResource(stream.toByteArray());
  }
}
