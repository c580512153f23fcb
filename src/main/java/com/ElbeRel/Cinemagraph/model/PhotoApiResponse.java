/*
 * Gson wrapper that holds one PhotosResponse, read and replaced through its getter and setter.
 */
package com.ElbeRel.Cinemagraph.model;

import com.google.gson.annotations.SerializedName;

public class PhotoApiResponse {
    @SerializedName("")
    private PhotosResponse photos;

    public PhotosResponse getPhotos() {
        return photos;
    }

    public void setPhotos(PhotosResponse photos) {
        this.photos = photos;
    }
}
