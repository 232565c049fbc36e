package unnamed;

import android.view.ViewGroup;

/** The options and the state of one ad: container, source and page, and what became of it. */
public class AdParams {
    private ViewGroup container;
    private String source;
    private String pageName;
    private boolean loaded;
    private boolean rewarded;
    private boolean finished;
    /** The price the ad was won at (none without an SDK). */
    public double ecpm;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Loaded and not shown yet. */
    public boolean isAvailable() {
        return loaded && !finished;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public boolean isFinished() {
        return finished;
    }
}
