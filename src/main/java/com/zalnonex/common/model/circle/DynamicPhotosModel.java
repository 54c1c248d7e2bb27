/*
 * Wraps one list of photos and reuses MomentPhotosModel's photo type, so this grid and a moment's
 * photos share one item shape; the list is null until set.
 */
package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

/**
 * A community member's photo grid.
 */
public class DynamicPhotosModel implements Serializable {
    private List<MomentPhotosModel.PhotosModel> photos;

    public List<MomentPhotosModel.PhotosModel> getPhotos() {
        return photos;
    }

    public void setPhotos(List<MomentPhotosModel.PhotosModel> photos) {
        this.photos = photos;
    }

}
