// Stand-in for the Aliyun VOD player SDK (legacy vendor SDK, not served): com.aliyun.vodplayer.media.AliyunPlayAuth.
package com.aliyun.vodplayer.media;

/** What the cloud player needs to play a video of the video cloud: its id and a play credential. */
public class AliyunPlayAuth {
    private final String vid;
    private final String playAuth;

    private AliyunPlayAuth(String vid, String playAuth) {
        this.vid = vid;
        this.playAuth = playAuth;
    }

    public String getVid() {
        return vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(vid, playAuth);
        }
    }
}
