// Stand-in for the ad SDK's service registry; no SDK services run in this build, so none is found.
package com.kwad.sdk.service;

public final class ServiceProvider {
    public static <T> T get(Class<T> serviceClass) {
        return null;
    }
}
