/*
 * A folder grouping with a name and preview path; files stays null and countItem stays 0 until
 * callers set them.
 */
package com.ElbeRel.Cinemagraph.model;

import java.util.ArrayList;

public class GalleryBucket {
    public String folderName;
    public int countItem;
    public String previewPath;
    public ArrayList<FileImage> files;
    public GalleryBucket(String folderName, String previewPath) {
        this.folderName = folderName;
        this.previewPath = previewPath;
    }
}
