/*
 * Empty marker carrying return-value checking and default non-null parameter annotations.
 */
package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

@CheckReturnValue
@ParametersAreNonnullByDefault
public interface ReturnValueChecked {
}
