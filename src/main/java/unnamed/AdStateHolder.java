package unnamed;

import com.quaronia.finevideo.common.ad.AdState;

/**
 * The state of one ad slot of a page: its product id, where the ad is ({@link AdState}), and what the user did
 * with a shown reward video (skipped it, watched it to the end, was rewarded).
 */
public class AdStateHolder {
    private String adProductId;
    private AdState state = AdState.INITIALIZED;
    private boolean showed;
    private boolean skipped;
    private boolean videoFinished;
    private boolean rewarded;

    public String getAdProductId() {
        return adProductId;
    }

    public void setAdProductId(String adProductId) {
        this.adProductId = adProductId;
    }

    public AdState getState() {
        return state;
    }

    /** Moves to the state; a shown or finished video is remembered. */
    public void setState(AdState state) {
        this.state = state;
        if (state == AdState.SHOWED) showed = true;
        if (state == AdState.VIDEO_FINISHED) videoFinished = true;
        if (state == AdState.LOADING || state == AdState.PREPARING) {
            showed = false;
            skipped = false;
            videoFinished = false;
        }
    }

    public AdState currentState() {
        return state;
    }

    public void updateState(AdState state) {
        setState(state);
    }

    public boolean getShowed() {
        return showed;
    }

    public boolean getSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setVideoSkipped(boolean skipped) {
        setSkipped(skipped);
    }

    public void skipVideo(boolean skipped) {
        setSkipped(skipped);
    }

    public boolean isVideoFinished() {
        return videoFinished;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    /** The shown video was left before its end (skipped or closed early). */
    public boolean isNotFinished() {
        return skipped || (showed && !videoFinished);
    }

    public boolean isRewardPending() {
        return isNotFinished();
    }

    /** The video was watched to the end (or the ad rewarded). */
    public boolean isRewardReady() {
        return videoFinished || rewarded;
    }

    public boolean isRewardClaimed() {
        return rewarded;
    }
}
