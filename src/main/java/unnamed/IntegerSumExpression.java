package unnamed;

/**
 * Interpolates between the frame's start and end values and adds a constant offset.
 */
public class IntegerSumExpression extends ValueCallback<Integer> {

  public Integer getConstantValue(FrameInfo<Integer> data) {
    Object constant = value;
    if (constant == null) {
      throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
    }
    return (Integer) constant;
  }

  @Override
  public Integer getValue(FrameInfo<Integer> data) {

    return MathUtils.lerp(data.getStartValue(), data.getEndValue(), data.getProgress()) + getConstantValue(data);

  }
}
