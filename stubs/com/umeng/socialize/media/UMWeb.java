// Stand-in for the UMeng share SDK (com.umeng.umsdk:share-core, not served by Maven Central): a shared web page.
package com.umeng.socialize.media;

public class UMWeb extends BaseMedia {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }
}
