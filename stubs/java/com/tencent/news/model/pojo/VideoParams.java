// Stand-in for the host's model class com.tencent.news.model.pojo.VideoParams: what the host's player
// (DLVideoPlayController) is to play.
package com.tencent.news.model.pojo;

public class VideoParams {

    private String vid;
    private String cid;
    private boolean live;
    private String title;

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {

        private final VideoParams params = new VideoParams();

        public Builder setVid(String vid, String cid, boolean live, String title) {
            params.vid = vid;
            params.cid = cid;
            params.live = live;
            params.title = title;
            return this;
        }

        public VideoParams create() {
            return params;
        }
    }
}
