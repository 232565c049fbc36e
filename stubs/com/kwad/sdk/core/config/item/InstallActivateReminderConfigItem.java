// Stand-in for the ad SDK's InstallActivateReminderConfigItem: a setting the SDK fills; nothing in this build reads it.
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.JsonModel;


public class InstallActivateReminderConfigItem {

    public static class InstallActivateReminderConfig extends JsonModel {
        public int noticeTotalCount;
        public int perAppNoticeCount;
        public int noticeAppearTime;
        public int noticeContinueTime;
    }
}
