package com.zalnonex.common.model.circle;

import java.io.Serializable;
import java.util.List;

/** The photos of a community's posts. */
public class DynamicPhotosModel implements Serializable {
    private List<MomentPhotosModel.PhotosModel> photos;

    public List<MomentPhotosModel.PhotosModel> getPhotos() {
        return photos;
    }
}
