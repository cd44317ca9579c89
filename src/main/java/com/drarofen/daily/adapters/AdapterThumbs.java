/*
 * Shows page thumbnails of a document stored as image files. The constructor sorts the caller's
 * file-name list by page number, and onBindViewHolder loads each file from FragmentPdf.FOLDER,
 * labels it with its one-based page and highlights the current page. A tap hands the zero-based
 * index to the listener.
 */
package com.drarofen.daily.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarofen.daily.R;
import com.drarofen.daily.fragments.FragmentPdf;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One thumbnail per page image in FragmentPdf.FOLDER, the current page marked. The images are
 * named "<page>PDF.jpg" and come in directory order; the list is sorted by page here, so the
 * position a tap reports both indexes the caller's list and is the zero-based page.
 */
public class AdapterThumbs extends RecyclerView.Adapter<AdapterThumbs.ViewHolder> {

    private Context context;
    private List<String> thumbs;
    /**
     * Zero-based index of the page to highlight; null highlights none.
     */
    private Integer currentPage;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Integer obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterThumbs(Context context, List<String> thumbs, Integer currentPage) {
        this.context = context;
        this.thumbs = thumbs;
        this.currentPage = currentPage;
        // The sort works on the caller's list itself, so the caller sees the new order too.
        Collections.sort(thumbs, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Compares numbers, not text: "10PDF.jpg" against "2PDF.jpg" gives 10 - 2 = 8, so
                // page 2 comes first, where plain string order would put 10 first. A name whose
                // remainder is not an integer throws NumberFormatException.
                return Integer.parseInt(a.replace("PDF.jpg", "")) - Integer.parseInt(b.replace("PDF.jpg", ""));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(new File(FragmentPdf.FOLDER, thumbs.get(position))).into(holder.thumb);
        // Labels are one-based, so position 0 shows "1".
        holder.pageNo.setText(String.valueOf(position + 1));
        // Integer.equals keeps a null currentPage from matching any row. The transparent branch
        // clears the accent that a reused holder may still carry from the marked page.
        holder.itemView.setBackgroundColor(Integer.valueOf(position).equals(currentPage)
                ? ContextCompat.getColor(context, R.color.colorAccent) : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView pageNo;

        public ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb_image);
            pageNo = itemView.findViewById(R.id.thumb_page);
        }
    }
}
