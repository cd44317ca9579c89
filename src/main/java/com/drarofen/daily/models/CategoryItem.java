/*
 * FastAdapter list item for one category, showing its name with HTML removed, its post count
 * followed by a suffix string, and a background image loaded with Glide. The item holds the
 * category and a Context, and the nested ViewHolder looks up its three views once and fills them
 * from these in bindView.
 */
package com.drarofen.daily.models;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarofen.daily.R;
import com.drarofen.daily.models.category.Category;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import org.jsoup.Jsoup;

public class CategoryItem extends AbstractItem<CategoryItem, CategoryItem.ViewHolder> {

    
    private Category category;
    
    private Context context;

    public CategoryItem(){

    }

    public CategoryItem(Category category,Context context){
        this.category = category;
        this.context = context;
    }

    private String name;

    private int id;

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
       return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
     return R.layout.category_item;
    }

    @Override
    public int getType() {
        // FastAdapter uses this id to tell item kinds apart.
        return R.id.categoryId;
    }


    protected static class ViewHolder extends FastAdapter.ViewHolder<CategoryItem>{

        ImageView imageView;
        TextView titleView, countView;
        public ViewHolder(View view){
            super(view);

            imageView = view.findViewById(R.id.categoryBackground);
            titleView = view.findViewById(R.id.categoryTitle);
            countView = view.findViewById(R.id.categoryCount);

        }




        @Override
        public void bindView(CategoryItem item, List<Object> payloads) {
            // Jsoup parses the name as HTML and text() keeps only its text, so "News &amp; Views"
            // shows as "News & Views".
            String myTitle = Jsoup.parse(item.category.getName()).text();
            titleView.setText(myTitle);
            // The count and the string resource are joined with no separator, so any spacing must
            // be in the resource.
            countView.setText(item.category.getCount()+item.context.getString(R.string.posts_count));
            // The image URL is reached through a chain of getters, each of which must return
            // non-null.
            Glide.with(item.context).load(item.category.getCmb2().getWordroidFields().getCategoryImage()).into(imageView);
        }

        @Override
        public void unbindView(CategoryItem item) {

        }
    }
}
