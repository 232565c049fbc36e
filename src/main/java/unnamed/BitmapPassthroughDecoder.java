/*
 * A Glide decoder that accepts every Bitmap and wraps it unchanged as a Resource. It ignores the
 * requested width, height and options. The wrapper reports its size as Glide's computed byte size
 * of the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

public final class BitmapPassthroughDecoder implements ResourceDecoder<Bitmap, Bitmap> {

  @Override
  public boolean handles(@NonNull Bitmap source, @NonNull Options options) {
    // Accepting every source means this decoder is chosen for any Bitmap input it is registered
    // for.
    return true;
  }

  @Override
  public Resource<Bitmap> decode(@NonNull Bitmap bitmap, int outWidth, int outHeight,
      @NonNull Options options) {
    return new BitmapResource(bitmap);
  }

  public static final class BitmapResource implements Resource<Bitmap> {

    public final Bitmap bitmap;

    public BitmapResource(@NonNull Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }

    @NonNull
    @Override
    public Bitmap get() {
      return bitmap;
    }

    @Override
    public int getSize() {
      return Util.getBitmapByteSize(bitmap);
    }

    /**
     * Releasing the resource leaves the bitmap untouched, so it is neither recycled nor pooled
     * here.
     */
    @Override
    public void recycle() {
      // Do nothing.
    }
  }
}
