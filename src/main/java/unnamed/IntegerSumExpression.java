/*
 * Lottie value callback for integer properties that returns the keyframe value interpolated at the
 * current progress, plus a fixed offset held in the callback's value.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Interpolates between the frame's start and end values and adds a constant offset.
 */
public class IntegerSumExpression extends LottieValueCallback<Integer> {

  public Integer getConstantValue(LottieFrameInfo<Integer> data) {
    Object constant = value;
    // Throws when no offset has been set with setValue.
    if (constant == null) {
      throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
    }
    return (Integer) constant;
  }

  @Override
  public Integer getValue(LottieFrameInfo<Integer> data) {

    // Example: start 10, end 20, progress 0.5 and offset 3 give 15 + 3 = 18.
    return MiscUtils.lerp(data.getStartValue(), data.getEndValue(), data.getInterpolatedKeyframeProgress()) + getConstantValue(data);

  }
}
