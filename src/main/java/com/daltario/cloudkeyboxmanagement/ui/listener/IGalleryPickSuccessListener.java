/*
 * Callback receiving one image path; GalleryPickUtils calls it with the first selected photo path.
 */
package com.daltario.cloudkeyboxmanagement.ui.listener;

public interface IGalleryPickSuccessListener {

    public void galleryPickSuccessListener(String imgPath);
}
