package com.drarofen.daily.models.playlistvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A YouTube item's "thumbnails"; only the medium size is read.
 */
public class Thumbnails {

    /**
     * Other sizes in the answer are dropped because no field names them.
     */
    @SerializedName("medium")
    @Expose
    private Medium medium;

    public Medium getMedium() {
        return medium;
    }
}
