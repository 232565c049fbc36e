// Stand-in for the UMeng share SDK (com.umeng.umsdk:share-core, not served by Maven Central): what a share carries: title, description, thumb.
package com.umeng.socialize.media;

public class BaseMedia {
    protected String title;
    protected String description;
    protected UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
