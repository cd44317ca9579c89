/*
 * Binds the "wordroid_fields" JSON key to a WordroidFields object; without @Expose, the field is
 * skipped by a Gson that requires that annotation.
 */
package com.drarofen.daily.models.category;

import com.google.gson.annotations.SerializedName;

public class Cmb2 {
    @SerializedName("wordroid_fields")
    private WordroidFields wordroidFields;

    public void setWordroidFields(WordroidFields wordroidFields) {
        this.wordroidFields = wordroidFields;
    }

    public WordroidFields getWordroidFields() {
        return wordroidFields;
    }

}
