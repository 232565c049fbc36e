// Stand-in for the UMeng share SDK (com.umeng.umsdk:share-core, not served by Maven Central): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
