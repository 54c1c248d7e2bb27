/*
 * Carries a user's photo grid as a serializable bean: an outer list of cells, each a nested bean
 * with the moment id, file id, media url and thumbnail, kind, visibility and post time. Both
 * levels only store and return what they are given. The list is kept by reference, so changes made
 * through getPhotos show in the model.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

/**
 * A user's photo grid: the moments with media, one cell each.
 */
public class MomentPhotosModel implements Serializable {
    /**
     * Null until setPhotos is called, so callers must check before iterating.
     */
    private List<PhotosModel> photos;

    public List<PhotosModel> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosModel> photos) {
        this.photos = photos;
    }

    /** One cell: the moment, its first file and its kind (type 2 video) and visibility (state). */
    public static class PhotosModel implements Serializable {
        /**
         * Primitive fields default to 0, so mid, fid, type, state and post_time read 0 in a cell
         * built without them.
         */
        private long mid;
        private long fid;
        private String url;
        private String thumbnail;
        /**
         * Only the value 2 (video) is named by the class comment; the bean accepts any int and
         * checks nothing.
         */
        private int type;
        private int state;
        private long post_time;

        public long getMid() {
            return mid;
        }

        public void setMid(long mid) {
            this.mid = mid;
        }

        public long getFid() {
            return fid;
        }

        public void setFid(long fid) {
            this.fid = fid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getPost_time() {
            return post_time;
        }

        public void setPost_time(long post_time) {
            this.post_time = post_time;
        }
    }
}
