/*
 * Binds a caller-owned list of file names to item_download rows, each showing one name.
 * onBindViewHolder also installs the row's click handler, which forwards the bound index to the
 * listener set through setOnItemClickListener.
 */
package com.drarofen.daily.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarofen.daily.R;

import java.util.List;

/**
 * One row per file name of the downloads folder of the given date. A tap reports the row's index
 * in fileNames, taken from onBindViewHolder so it stays right inside FBNativeAdAdapter.
 */
public class AdapterDownloads extends RecyclerView.Adapter<AdapterDownloads.ViewHolder> {

    /**
     * The caller's list is kept by reference, so it must only be changed together with a notify
     * call on this adapter.
     */
    private List<String> fileNames;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Integer obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterDownloads(Context context, List<String> fileNames, String date) {
        this.fileNames = fileNames;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(fileNames.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are ignored.
                if (mOnItemClickListener != null) {
                    // The same index is passed as both obj and position; for example, the third
                    // name gives (view, 2, 2).
                    mOnItemClickListener.onItemClick(view, position, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return fileNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.download_title);
        }
    }
}
