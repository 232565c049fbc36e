/*
 * Supplies the byte-array specifics for an ArrayPool: one byte per element, array length as size,
 * fresh allocation, and a tag.
 */
package unnamed;

public final class ByteArrayPoolImpl implements ArrayPool<byte[]> {
  public static final String TAG = "ByteArrayPool";

  @Override
  public int getElementSize() {
    return 1;
  }

  @Override
  public int sizeOf(byte[] data) {
    return data.length;
  }

  @Override
  public byte[] newArray(int length) {
    return new byte[length];
  }

  @Override
  public String getTag() {
    return TAG;
  }
}
