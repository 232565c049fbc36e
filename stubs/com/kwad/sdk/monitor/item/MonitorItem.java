// Stand-in for the ad SDK's MonitorItem: the fields its JSON parsers read and write.
package com.kwad.sdk.monitor.item;

import com.kwad.sdk.core.JsonModel;


public class MonitorItem extends JsonModel {
}
