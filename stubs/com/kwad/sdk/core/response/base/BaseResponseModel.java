// Stand-in for the ad SDK's base of response models: a JsonModel.
package com.kwad.sdk.core.response.base;

import com.kwad.sdk.core.JsonModel;

public abstract class BaseResponseModel extends JsonModel {
}
