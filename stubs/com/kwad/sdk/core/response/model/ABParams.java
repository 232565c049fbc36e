// Stand-in for the ad SDK's ABParams: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;


public class ABParams extends JsonModel {
}
