package com.drarofen.daily.adapters;

import android.content.Context;

import com.drarofen.daily.R;
import com.drarofen.daily.models.CATID;

import java.util.List;

/**
 * The newspaper adapter with a row in place of a tile, for the one-column education list; its
 * OnItemClickListener is AdapterNewspaper's.
 */
public class AdapterEducation extends AdapterNewspaper {

    public AdapterEducation(Context context, List<String> titles, List<String> thumbs, List<CATID> catid) {
        super(context, titles, thumbs, catid);
        // Set after super and before any view is created. The layout needs paper_thumb and
        // paper_title, which ViewHolder looks up.
        itemLayout = R.layout.item_education;
    }
}
