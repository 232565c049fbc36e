// Stand-in for the ad SDK's config service interface.
package com.kwad.sdk.service.api;

public interface ConfigService {
    boolean isHttpProxyEnabled();
}
