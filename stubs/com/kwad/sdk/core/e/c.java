// Stand-in for the ad SDK's logger under its obfuscated name (c): the Logger.
package com.kwad.sdk.core.e;

import com.kwad.sdk.core.log.Logger;

public final class c extends Logger {
}
