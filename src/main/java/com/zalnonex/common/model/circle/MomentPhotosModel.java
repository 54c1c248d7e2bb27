package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

/** A page of the photos of a user's moments. */
public class MomentPhotosModel implements Serializable {
    private List<PhotosModel> photos;

    public List<PhotosModel> getPhotos() {
        return photos;
    }

    /** One photo: its file, moment, kind, address and state. */
    public static class PhotosModel implements Serializable {
        private long fid;
        private long mid;
        private int type;
        private String url;
        private int state;

        public long getFid() {
            return fid;
        }

        public long getMid() {
            return mid;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getState() {
            return state;
        }
    }
}
