/*
 * An empty marker interface that carries Error Prone's return-value check and the javax.annotation
 * default that parameters are non-null.
 */
package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

@CheckReturnValue
@ParametersAreNonnullByDefault
public interface NullSafeApi {}
