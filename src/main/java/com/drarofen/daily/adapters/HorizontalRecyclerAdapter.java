/*
 * Feeds a RecyclerView from one of two lists: posts, shown as horizontal cards or as list rows, or
 * category names. The type given to the constructor, not RecyclerView's per-item viewType, picks
 * the layout and holder in onCreateViewHolder and the binding branch in onBindViewHolder, so every
 * row of one adapter looks the same. Tapping a post row opens DetailActivity with the post's id,
 * title and image. Long taps go to an optional listener set through SetOnItemClickListener.
 */
package com.drarofen.daily.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drarofen.daily.DetailActivity;
import com.drarofen.daily.MainApplication;
import com.drarofen.daily.R;
import com.drarofen.daily.models.settings.PostsItem;

import java.util.List;

import org.jsoup.Jsoup;

public class HorizontalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<PostsItem> mList;
    private List<String> categories;
    private Context context;
    /**
     * Values of type; 1 and any unlisted value use the default horizontal card layout.
     */
    private final static int DEFAULT_TYPE = 1;
    private final static int GRID_TYPE = 2;
    private final static int LIST_TYPE = 3;
    /**
     * Package-visible, unlike the other type constants.
     */
    final static int CATEGORY_LIST_TYPE = 7;
    private int type;
    private String cat;

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);
    }

    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }



    /**
     * Leaves type at 0, which matches no case, so rows use the default horizontal card.
     */
    public HorizontalRecyclerAdapter(List<PostsItem> list, Context context)
    {
        this.mList = list;
        this.context = context;
    }

    public HorizontalRecyclerAdapter(List<PostsItem> list,String category, int type, Context context)
    {
        this.mList = list;
        this.type = type;
        this.cat = category;
        this.context = context;
    }

    /**
     * Category mode: mList stays null, and getItemCount relies on that to count the category list
     * instead.
     */
    public HorizontalRecyclerAdapter(List<String> list, Context context, int type)
    {
        this.categories = list;
        this.type = type;
        this.context = context;

    }

    /**
     * Replaces the shared MainApplication.post_id list with the ids of the given posts, in list
     * order.
     */
    private void getPostList(List<PostsItem> list) {
        MainApplication.post_id.clear();
        for (PostsItem items: list)
        {
            MainApplication.post_id.add(items.getId());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;

        // The switch reads the field, so type must be set before the first holder is created.
        // Changing it later would make onBindViewHolder cast holders that were built for another
        // layout.
        switch (type)
        {
            case LIST_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dummy_item, parent, false);
                holder = new ListViewHolder(v);
                break;
            case CATEGORY_LIST_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_category_layout, parent, false);
                holder = new CategoryViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_list_horizontal, parent, false);
                // CellViewHolder does not use the type argument.
                holder = new CellViewHolder(v,DEFAULT_TYPE);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Each cast matches the holder built for the same type in onCreateViewHolder.
        switch (type)
        {
            case LIST_TYPE:

                ListViewHolder listViewHolder = (ListViewHolder)holder;

                // Titles go through Jsoup so that HTML entities and tags show as plain text.
                listViewHolder.titleView.setText(Jsoup.parse(mList.get(position).getTitle()).text());

                // Without an image URL no load starts, and the image view is left as it is.
                if (mList.get(position).getImg() != null)
                {
                    Glide.with(context)
                            .load(mList.get(position).getImg())
                            .into(listViewHolder.imageView);
                }

                // The category label is set only when a category name was passed to the
                // four-argument constructor.
                if (cat !=null)
                {
                    listViewHolder.categoryView.setText(cat);
                }
                break;

            case CATEGORY_LIST_TYPE:

                CategoryViewHolder categoryViewHolder = (CategoryViewHolder)holder;

                categoryViewHolder.textView.setText(categories.get(position));

                break;

            default:
                CellViewHolder cellViewHolder = (CellViewHolder)holder;
                cellViewHolder.textView.setText(Jsoup.parse(mList.get(position).getTitle()).text());

                // The image load is skipped when no Context was given.
                if (context != null)
                {
                    if (mList.get(position).getImg() != null) {
                        Glide.with(context)
                                .load(mList.get(position).getImg())
                                .into(cellViewHolder.imageView);
                    }
                }
                if (cellViewHolder.categoryCardView != null)
                {
                    cellViewHolder.categoryCardView.setVisibility(View.VISIBLE);
                }
                break;


        }

    }

    @Override
    public int getItemCount() {
        // A posts list takes precedence. The category list is counted only when mList is null, and
        // with neither list the adapter is empty.
        int count = 0;

        if (mList != null)
        {
            count = mList.size();
        }
        else
        {
            if (categories != null)
            {
                count = categories.size();
            }
        }

        return count;
    }



    /**
     * Card holder for the default type; it handles its own taps and long taps.
     */
    private class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView textView, categoryCardView;

        private ImageView imageView;

        private FrameLayout frameLayout;

        public CellViewHolder(View itemView, int type) {
            super(itemView);

            frameLayout = itemView.findViewById(R.id.postListHorizontal);
            textView = itemView.findViewById(R.id.horizontal_textview);
            imageView = itemView.findViewById(R.id.horizontal_img_view);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {


            // getLayoutPosition is the position as currently drawn, and it indexes mList directly.
            int position = getLayoutPosition();

            Intent intent = new Intent(context, DetailActivity.class);
            // ARG_IMAGE is added only when the post has an image; the id and title are always
            // sent.
            intent.putExtra("ARG_POSTID", mList.get(position).getId());
            if (mList.get(position).getImg() != null)
            {
                intent.putExtra("ARG_IMAGE", mList.get(position).getImg());
            }
            intent.putExtra("ARG_TITLE", mList.get(position).getTitle());

            context.startActivity(intent);
        }

        @Override
        public boolean onLongClick(View view) {

            // A short "Long click" toast shows on every long tap, before the listener check.
            Toast.makeText(context,"Long click", Toast.LENGTH_SHORT).show();

            if (mItemClickListener != null)
            {
                mItemClickListener.onItemLongClick(view, getLayoutPosition());

                // Returning true consumes the long tap. Returning false when no listener is set
                // lets the release also count as a normal click.
                return true;
            }
            return false;
        }
    }


    /**
     * Row holder for LIST_TYPE, with a title, a category label and a featured image.
     */
    private class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{

        TextView titleView, categoryView;
        ImageView imageView;

        public ListViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.vl_title);
            categoryView = itemView.findViewById(R.id.vl_category);
            imageView = itemView.findViewById(R.id.featImg);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();

            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("ARG_POSTID", mList.get(position).getId());
            if (mList.get(position).getImg() != null)
            {
                intent.putExtra("ARG_IMAGE", mList.get(position).getImg());
            }
            intent.putExtra("ARG_TITLE", mList.get(position).getTitle());

            context.startActivity(intent);
        }

        @Override
        public boolean onLongClick(View view) {
            if (mItemClickListener != null)
            {
                mItemClickListener.onItemLongClick(view, getLayoutPosition());

                return true;
            }
            return false;
        }
    }

    /**
     * Holder for category names; only the text is bound, and imageView is left as the layout has
     * it.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            textView = itemView.findViewById(R.id.item_title);
        }
    }
}
