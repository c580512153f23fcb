/*
 * Gson wrapper holding a list of AppResponse items; the list stays null until it is parsed or set.
 */
package com.ElbeRel.Cinemagraph.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotosResponse {

    @SerializedName("")
    private List<AppResponse> photo;

    public List<AppResponse> getPhoto() {
        return photo;
    }

    public void setPhoto(List<AppResponse> photo) {
        this.photo = photo;
    }


}
