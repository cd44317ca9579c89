/*
 * Builds the sections home from a mixed list, where each entry's runtime class picks its row type.
 * Category and section entries both use a vertical_section_item holder whose inner RecyclerView
 * scrolls horizontally and gets a fresh HorizontalRecyclerAdapter on each bind. The add card opens
 * AddContentActivity, and other entries become views with no content. The long-press listener set
 * here is copied into each section's inner adapter at bind time.
 */
package com.drarofen.daily.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarofen.daily.AddContentActivity;
import com.drarofen.daily.R;
import com.drarofen.daily.models.settings.SectionsItem;

import java.util.List;

import org.jsoup.Jsoup;

/**
 * The sections home list: the categories entry (the settings' List of String), one row per
 * SectionsItem with its posts in a horizontal list, the add-sections card (an Integer) and, for
 * anything else (native ads), an empty row.
 */
public class VerticalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int CATEGORIES_TYPE = 1;
    private final static int SECTION_TYPE = 2;
    private final static int ADD_SECTIONS_TYPE = 3;
    private final static int EMPTY_TYPE = 4;

    private List<Object> mList;
    private Activity activity;
    private HorizontalRecyclerAdapter.OnItemClickListener mItemClickListener;

    public VerticalRecyclerAdapter(List<Object> list, Activity activity) {
        this.mList = list;
        this.activity = activity;
    }

    /**
     * Only rows bound after this call receive the new listener, since it is read when each inner
     * adapter is made.
     */
    public void SetOnItemClickListener(final HorizontalRecyclerAdapter.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: any List counts as the categories entry and an Integer as the add
        // card. Anything else, null included, falls to EMPTY_TYPE.
        Object item = mList.get(position);
        if (item instanceof List) {
            return CATEGORIES_TYPE;
        } else if (item instanceof SectionsItem) {
            return SECTION_TYPE;
        } else if (item instanceof Integer) {
            return ADD_SECTIONS_TYPE;
        }
        return EMPTY_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case CATEGORIES_TYPE:
            // Both types share one holder class. RecyclerView pools holders per view type, so a
            // section row never reuses a categories holder with its hidden title.
            case SECTION_TYPE:
                return new SectionViewHolder(inflater.inflate(R.layout.vertical_section_item, parent, false));
            case ADD_SECTIONS_TYPE:
                return new AddSectionsViewHolder(inflater.inflate(R.layout.add_items, parent, false));
            default:
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around a
                // bare View.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from mList, so position must index this adapter's own list.
        // Add-card and empty rows need no binding.
        switch (getItemViewType(position)) {
            case CATEGORIES_TYPE:
                SectionViewHolder categoriesViewHolder = (SectionViewHolder) holder;
                categoriesViewHolder.titleView.setVisibility(View.GONE);
                // The cast is unchecked, so the entry is assumed to hold Strings.
                categoriesViewHolder.recyclerView.setAdapter(new HorizontalRecyclerAdapter((List<String>) mList.get(position), activity, HorizontalRecyclerAdapter.CATEGORY_LIST_TYPE));
                break;

            case SECTION_TYPE:
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                SectionsItem sectionsItem = (SectionsItem) mList.get(position);
                if (sectionsItem.getTitle() != null) {
                    // Jsoup strips markup from the title; for example, "News &amp; Views" becomes
                    // "News & Views".
                    sectionViewHolder.titleView.setText(Jsoup.parse(sectionsItem.getTitle()).text());
                }
                // Each post cell opens DetailActivity itself; long presses go to this adapter's
                // listener.
                HorizontalRecyclerAdapter horizontalRecyclerAdapter = new HorizontalRecyclerAdapter(sectionsItem.getPosts(), activity);
                horizontalRecyclerAdapter.SetOnItemClickListener(mItemClickListener);
                sectionViewHolder.recyclerView.setAdapter(horizontalRecyclerAdapter);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RecyclerView recyclerView;

        SectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.sectionTitle);
            recyclerView = itemView.findViewById(R.id.sectionRecyclerView);
            // The horizontal layout manager is set once per holder, while the inner adapter is
            // replaced on each bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    private class AddSectionsViewHolder extends RecyclerView.ViewHolder {

        AddSectionsViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.add_item_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener is set once, when the card is created, because the card
                    // has no per-position data.
                    activity.startActivity(new Intent(activity, AddContentActivity.class));
                }
            });
        }
    }
}
