// Stand-in for the ad SDK's TipsConfigItem: a setting the SDK fills; nothing in this build reads it.
package com.kwad.sdk.core.config.item;

public class TipsConfigItem {
}
