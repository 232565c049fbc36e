package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function4;

/** How an ad is shown: the container it goes into, the view built for a native ad, the source it is for. */
public class AdRequestConfig {
    private ViewGroup container;
    private Function4<Integer, Context, ViewGroup, AdRequestConfig, View> adViewCreator;
    /** The source the ad is for, as reported (screens give it as a number or as text). */
    private String sourceId;
    private String tag;
    private String scene;
    /** Where on the screen the ad goes, as reported. */
    private String placement;

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /** Builds the view of a native ad from its type (null: the SDK's own view). */
    public Function4<Integer, Context, ViewGroup, AdRequestConfig, View> getAdViewCreator() {
        return adViewCreator;
    }

    public void setAdViewCreator(Function4<Integer, Context, ViewGroup, AdRequestConfig, View> adViewCreator) {
        this.adViewCreator = adViewCreator;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = String.valueOf(sourceId);
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setAdContainer(ViewGroup container) {
        setContainer(container);
    }

    /** The tag and scene the ad is reported under. */
    public void setAdTag(String tag) {
        this.tag = tag;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }
}
