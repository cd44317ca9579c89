/*
 * Builds one FastAdapter item per home-screen section. Each item wraps either a SectionsItem from
 * settings or a Sections category, together with a Context, a type and a view id. Type 0 is an
 * "add content" card. Any other type is a titled container that bindView fills with a grid
 * fragment (types 1 to 4, and all Sections items), a carousel of posts (type 5), or only the title
 * for other types with a SectionsItem. Fragments go in through pushFragment, which needs the
 * Context to be a FragmentActivity.
 */
package com.drarofen.daily.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarofen.daily.AddContentActivity;
import com.drarofen.daily.DetailActivity;
import com.drarofen.daily.PostListActivity;
import com.drarofen.daily.R;
import com.drarofen.daily.fragments.MixedGridFragment;
import com.drarofen.daily.models.category.Sections;
import com.drarofen.daily.models.settings.PostsItem;
import com.drarofen.daily.models.settings.SectionsItem;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.List;

import org.jsoup.Jsoup;

public class MixedContentAdapter extends AbstractItem<MixedContentAdapter,MixedContentAdapter.ViewHolder> {

    /**
     * Each constructor sets one of these and leaves the other null; bindView checks sectionsItem
     * for null to choose the branch.
     */
    SectionsItem sectionsItem;
    Sections sections;
    Context context;
    /**
     * Used as the id of this item's fragment container.
     */
    int id;
    int type;

    /**
     * Constructor for sections from settings; type picks both the layout and the kind of content.
     */
    public MixedContentAdapter(SectionsItem sectionsItem, Context context, int type, int id) {
        this.sectionsItem = sectionsItem;
        this.context = context;
        this.type = type;
        this.id = id;
    }

    /**
     * Constructor for a category; with a nonzero type, bindView shows its name and a ten-post
     * grid.
     */
    public MixedContentAdapter(Sections sections, Context context, int type, int id) {
        this.sections = sections;
        this.context = context;
        this.type = type;
        this.id = id;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v,type);
    }


    @Override
    public int getType() {
        // Type 0 gets its own view type and every other value shares one, so FastAdapter can hand
        // a holder from one type in 1 to 5 to another, and bindView must reset it.
        if (type == 0)
        {
            return R.id.add_items;
        }
        else if (type == 1)
        {
            return R.id.item_type_2;
        }
        else{
            return R.id.item_type_2;
        }
    }

    @Override
    public int getLayoutRes() {
        // The layout choice mirrors getType: the add card for 0, the section container for
        // anything else.
        if (type == 0)
        {
            return R.layout.add_items;
        }
        else if (type == 1)
        {
            return R.layout.items_container_2;
        }
        else{
            return R.layout.items_container_2;
        }
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<MixedContentAdapter> {

        FrameLayout frameLayout;
        LinearLayout linearLayout;
        TextView title;
        ImageView imageView, topImg;
        Button moreBtn;
        CardView cardView;

        TextView textView;

        /**
         * Only the views the layout has are looked up: for type 0 the section fields stay null,
         * and for other types cardView does.
         */
        public ViewHolder(View itemView, int type) {

            super(itemView);
            if (type != 0)
            {
                linearLayout = itemView.findViewById(R.id.content_container);
                title = itemView.findViewById(R.id.title);
                imageView = itemView.findViewById(R.id.image_section);
                moreBtn = itemView.findViewById(R.id.morePosts);
            }
            else
            {
                cardView = itemView.findViewById(R.id.add_item_card);
            }

        }

        @Override
        public void bindView(MixedContentAdapter adapter, List<Object> payloads) {

            // Read from the item being bound, because holders of the shared view type are reused
            // across different type values.
            int viewType = adapter.type;

            if (viewType != 0)
            {
                // A recycled holder keeps what an earlier section left: its views are shown again
                // and its containers removed, so this section's content is the only one.
                imageView.setVisibility(View.VISIBLE);
                moreBtn.setVisibility(View.VISIBLE);
                linearLayout.removeAllViews();
                if (adapter.sectionsItem != null){
                    title.setText(adapter.sectionsItem.getTitle());
                    Glide.with(adapter.context)
                            .load(adapter.sectionsItem.getImage())
                            .into(imageView);
                    moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(adapter.context, PostListActivity.class);
                            // Here the category id is passed as an int; the Sections branch below
                            // passes it as a string.
                            intent.putExtra("category", adapter.sectionsItem.getCategoryId());
                            intent.putExtra("category_name", "" + adapter.sectionsItem.getTitle());
                            adapter.context.startActivity(intent);

                        }
                    });

                    // A positive category id hides the more button, so only a zero or negative id
                    // leaves it shown.
                    if (adapter.sectionsItem.getCategoryId() > 0)
                    {
                        moreBtn.setVisibility(View.GONE);
                    }

                    // Types 1 to 4 do the same thing.
                    if (adapter.type == 1) {
                        // The grid gets the section's post count and its category id as text, with
                        // the same arguments for all four types.
                        pushFragment(MixedGridFragment.newInstance(adapter.sectionsItem.getPostCount(),
                                                    ""+adapter.sectionsItem.getCategoryId(),null,null,true),adapter.context, adapter.id);

                    }
                    else if (adapter.type == 2) {

                        pushFragment(MixedGridFragment.newInstance(adapter.sectionsItem.getPostCount(),
                                                    ""+adapter.sectionsItem.getCategoryId(),null,null,true),adapter.context, adapter.id);

                    }
                    else if (adapter.type == 3) {
                        pushFragment(MixedGridFragment.newInstance(adapter.sectionsItem.getPostCount(),
                                                    ""+adapter.sectionsItem.getCategoryId(),null,null,true),adapter.context, adapter.id);

                    }
                    else if (adapter.type == 4) {
                        pushFragment(MixedGridFragment.newInstance(adapter.sectionsItem.getPostCount(),
                                                    ""+adapter.sectionsItem.getCategoryId(),null,null,true),adapter.context, adapter.id);

                    }
                    else if (adapter.type == 5){


                        // Inflated without a parent, so the slider gets default layout params when
                        // it is added to the container.
                        View view = View.inflate(adapter.context, R.layout.carousel_slider,null);
                        CarouselView carouselView = view.findViewById(R.id.carouselView);

                        // One page per post in the count. setViewForPosition indexes getPosts() by
                        // page, so the posts list needs at least that many entries.
                        carouselView.setPageCount(adapter.sectionsItem.getPostCount());

                        carouselView.setViewListener(new ViewListener() {
                            @Override
                            public View setViewForPosition(int position) {
                                View v = View.inflate(adapter.context, R.layout.slider_item_layout,null);
                                ImageView img = v.findViewById(R.id.sliderImageView);
                                TextView textView = v.findViewById(R.id.sliderTitleView);

                                TextView categoryView = v.findViewById(R.id.sliderCategoryTitle);

                                categoryView.setVisibility(View.GONE);

                                // Slide titles are reduced to plain text with Jsoup.
                                textView.setText(Jsoup.parse(adapter.sectionsItem.getPosts().get(position).getTitle()).text());
                                Glide.with(adapter.context)
                                        .load(adapter.sectionsItem.getPosts().get(position).getImg())
                                        .into(img);

                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Each slide opens its post's detail screen through
                                        // clicked.
                                        clicked(adapter.context, adapter.sectionsItem.getPosts()
                                                .get(position).getImg(),adapter.sectionsItem.getPosts().get(position).getId(), adapter.sectionsItem.getPosts().get(position).getTitle());
                                    }
                                });
                                return v;
                            }
                        });
                        // Added to the container that was cleared at the top of bindView, so
                        // rebinding does not stack carousels.
                        linearLayout.addView(view);
                    }

                }
                else {

                    // Category sections have no image, so the image view is hidden; the more
                    // button stays visible from the reset above.
                    title.setText(adapter.sections.getName());
                    imageView.setVisibility(View.GONE);

                    moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(adapter.context, PostListActivity.class);
                            intent.putExtra("category", ""+ adapter.sections.getId());
                            intent.putExtra("category_name", ""+adapter.sections.getName());
                            adapter.context.startActivity(intent);
                        }
                    });

                    // Category sections always ask for ten posts.
                    pushFragment(MixedGridFragment.newInstance(10,
                                                    ""+adapter.sections.getId(),null,null,true),adapter.context, adapter.id);

                }
            }
            else
            {
                // The add card only opens AddContentActivity; no data from the item is passed.
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(adapter.context, AddContentActivity.class);
                        adapter.context.startActivity(intent);
                    }
                });
            }

        }

        /**
         * Nothing is released here; the next bind replaces the containers and listeners.
         */
        @Override
        public void unbindView(MixedContentAdapter adapter) {

        }

        /**
         * Sends the post id and title, and adds the image only when it is non-null.
         */
        private void clicked(Context context, String img, int id, String title) {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("ARG_POSTID", id);
            if (img != null)
            {
                intent.putExtra("ARG_IMAGE", img);
            }
            intent.putExtra("ARG_TITLE", title);
            context.startActivity(intent);
        }

        void pushFragment(Fragment fragment, Context context, int id) {

            // A new container is made on each call and given the item's id; bindView has removed the
            // holder's earlier containers, so items sharing an id would still leave several views
            // with the same id.
            FrameLayout frameLayout = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            frameLayout.setLayoutParams(params);
            frameLayout.setId(id);

            linearLayout.addView(frameLayout);

            // The cast throws ClassCastException unless the Context is a FragmentActivity.
            FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // replace() finds the first view with that id in the activity, which is this container
            // as long as ids are unique.
            ft.replace(frameLayout.getId(), fragment);
            // Plays the standard open transition when the fragment appears.
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Section fragments stay off the back stack, so Back leaves the screen.
            ft.disallowAddToBackStack();
            // commit() schedules the transaction to run later on the main thread, after the
            // container has been added. It throws if the activity has already saved its state.
            ft.commit();
        }
    }
}
