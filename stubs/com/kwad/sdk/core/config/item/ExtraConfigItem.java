// Stand-in for the ad SDK's ExtraConfigItem: a setting the SDK fills; nothing in this build reads it.
package com.kwad.sdk.core.config.item;

public class ExtraConfigItem {
}
