// Stand-in for Android Image Cropper (android-image-cropper), which the registry does not serve: only the result of a crop is read.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.net.Uri;

/**
 * The result a crop screen hands back: the cropped image's uri as the intent's data, and on
 * failure the exception as the extra "error".
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImage() {
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? new ActivityResult(data.getData(), (Exception) data.getSerializableExtra("error")) : null;
    }

    public static class ActivityResult {

        private final Uri uri;
        private final Exception error;

        public ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
