package com.drarofen.daily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarofen.daily.R;
import com.drarofen.daily.models.CATID;

import java.util.List;

/**
 * One tile per paper, its title and its thumbnail. Rows follow titles and thumbs, which the caller
 * filled together without the hidden papers, so the position a tap reports indexes those lists
 * and not catid. The position is the one given to onBindViewHolder, so it stays right when the
 * adapter is wrapped by FBNativeAdAdapter.
 */
public class AdapterNewspaper extends RecyclerView.Adapter<AdapterNewspaper.ViewHolder> {

    private Context context;
    private List<String> titles;
    private List<String> thumbs;
    /**
     * Package-private so a subclass can swap the row layout. Any layout used needs
     * R.id.paper_thumb and R.id.paper_title.
     */
    int itemLayout = R.layout.item_newspaper;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Integer obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * catid is not kept. titles and thumbs must have the same length, because getItemCount counts
     * titles and each row reads thumbs at the same index.
     */
    public AdapterNewspaper(Context context, List<String> titles, List<String> thumbs, List<CATID> catid) {
        this.context = context;
        this.titles = titles;
        this.thumbs = thumbs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(titles.get(position));
        Glide.with(context).load(thumbs.get(position)).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap is ignored.
                if (mOnItemClickListener != null) {
                    // The bound position goes in both arguments. It holds until the row is bound
                    // again, so it lags behind after an insert or removal.
                    mOnItemClickListener.onItemClick(view, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.paper_thumb);
            title = itemView.findViewById(R.id.paper_title);
        }
    }
}
