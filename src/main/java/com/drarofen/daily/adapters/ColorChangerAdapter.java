/*
 * A FastAdapter item that shows one color swatch in a grid. It keeps a color resource id and a
 * Context and names its layout and view type, and its ViewHolder paints the card with that color
 * when bound. The color is looked up from resources only at bind time.
 */
package com.drarofen.daily.adapters;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarofen.daily.R;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class ColorChangerAdapter extends AbstractItem<ColorChangerAdapter,ColorChangerAdapter.ViewHolder> {
    Context context;
    /**
     * A color resource id, not an ARGB value; bindView resolves it.
     */
    int color;

    public ColorChangerAdapter(Context context, @ColorRes int color) {
        this.context = context;
        this.color = color;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.color_grid_item;
    }

    @Override
    public int getType() {
        return R.id.colorItem;
    }

    /**
     * ButterKnife.bind fills the fields in the constructor, so they are set before any bindView.
     */
    protected static class ViewHolder extends FastAdapter.ViewHolder<ColorChangerAdapter>{

        @BindView(R.id.colorCheckImage)
        ImageView check;

        @BindView(R.id.colorItem)
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindView(ColorChangerAdapter item, List<Object> payloads) {
            // The check mark is hidden on every bind, so a recycled holder never keeps a mark from
            // an earlier item.
            check.setVisibility(View.GONE);
            cardView.setCardBackgroundColor(item.context.getResources().getColor(item.color));
        }

        @Override
        public void unbindView(ColorChangerAdapter item) {

        }
    }
}
