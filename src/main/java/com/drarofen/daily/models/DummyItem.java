/*
 * FastAdapter item that shows one post in one of three layouts, chosen by a style number. The
 * constructors keep the post, a Context and the style, and turn a style of 0, which is also what
 * the two-argument constructor leaves, into 1. getLayoutRes maps styles 1, 2 and 3 to their
 * layouts and any other value to the third layout. The ViewHolder looks up the same three view ids
 * in whichever layout is inflated and fills the title, the first category name and the featured
 * image, with fallbacks for missing data.
 */
package com.drarofen.daily.models;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarofen.daily.R;
import com.drarofen.daily.models.post.Post;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import org.jsoup.Jsoup;

public class DummyItem extends AbstractItem<DummyItem, DummyItem.ViewHolder> {

    private Post post;
    private Context context;
    private int type;

    public DummyItem(Post post, Context context, int type){
        this.post = post;
        this.context = context;
        this.type = type;
        // A style of 0 is taken as 1, so DummyItem(post, context, 0) uses dummy_item.
        if (this.type == 0){
            this.type = 1;
        }
    }

    public DummyItem(Post post, Context context){
        this.post = post;
        this.context = context;
        // type still holds its default 0 here, so this constructor always sets style 1.
        if (this.type == 0){
            this.type = 1;
        }
    }
    /**
     * Leaves type at 0, which getLayoutRes sends to the item_5 fallback.
     */
    public DummyItem() {

    }

    @Override
    public int getLayoutRes() {
        switch (type){
            case 1:
                return R.layout.dummy_item;
            case 2:
                return R.layout.post_list_2;
            case 3:
                return R.layout.item_5;
        }
        // Any style outside 1 to 3, such as 0 from the no-argument constructor or 7, falls back to
        // item_5.
        return R.layout.item_5;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        return R.id.dummyItem;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<DummyItem>{

        TextView titleView, categoryView;
        ImageView imageView;
        public ViewHolder(View view){
            super(view);

            // Each of the three layouts must contain these ids for binding to work.
            titleView = view.findViewById(R.id.vl_title);
            categoryView = view.findViewById(R.id.vl_category);
            imageView = view.findViewById(R.id.featImg);
        }


        @Override
        public void bindView(DummyItem item, List<Object> payloads) {
            titleView.setText(Jsoup.parse(item.post.getTitle().getRendered()).text());

            // Only the first category is shown; a missing or empty list shows "Undefined".
            if (item.post.getCategoriesDetail()!=null && item.post.getCategoriesDetail().size()>0){
                categoryView.setText(Jsoup.parse(item.post.getCategoriesDetail().get(0).getName()).text());
            }
            else{
                categoryView.setText("Undefined");
            }

            // A post without a featured thumbnail gets a fixed remote placeholder image instead.
            if (item.post.getBetterFeaturedImage()!=null && item.post.getBetterFeaturedImage().getPostThumbnail()!=null){
                Glide.with(item.context).load(item.post.getBetterFeaturedImage().getPostThumbnail()).into(imageView);
            }
            else{
                Glide.with(item.context).load("https://images.pexels.com/photos/891674/pexels-photo-891674.jpeg?auto=compress&cs=tinysrgb&h=350").into(imageView);
            }
        }

        @Override
        public void unbindView(DummyItem item) {
            // Clears the image so a recycled row shows nothing stale before its next image loads.
            imageView.setImageDrawable(null);
        }
    }
}
