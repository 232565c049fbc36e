package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements Transcoder<Bitmap, byte[]> {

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
  public Resource<byte[]> transcode(@NonNull Resource<Bitmap> bitmap, @NonNull DecodeOptions options) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();

    bitmap.get().compress(format, quality, stream);
    bitmap.recycle();

    return new BytesResource(stream.toByteArray());
  }
}
