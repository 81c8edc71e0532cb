/*
 * One-method callback that receives the camera-or-gallery choice as a string.
 */
package com.evlevel.chineseconversion

interface CameraOrGalleryListener {
    fun onCameraOrGallerySelected(cameraOrGallery: String)
}
