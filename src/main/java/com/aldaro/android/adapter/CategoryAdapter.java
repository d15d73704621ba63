/*
 * Shows categories in a RecyclerView as one text row each, with an optional loading row after
 * them. Callers fill the list with setData or addAll and switch the trailing row on and off with
 * addLoadingFooter and removeLoadingFooter. setPro decides whether that row is visible, and a tap
 * on a category row reaches the listener with the row's position.
 */
package com.aldaro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaro.android.R;
import com.aldaro.android.interfaces.ItemClickListener;
import com.aldaro.android.model.CategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<CategoryResponse> categoryList = new ArrayList<>();
    private ItemClickListener clickListener;
    private boolean isLoadingAdded;
    private int pro;

    public CategoryAdapter(Context context) {
        mContext = context;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    public void setData(List<CategoryResponse> list) {
        categoryList.clear();
        addAll(list);
    }

    public void addAll(List<CategoryResponse> list) {
        categoryList.addAll(list);
        notifyDataSetChanged();
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        notifyDataSetChanged();
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        notifyDataSetChanged();
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    @Override
    public int getItemCount() {
        // The footer adds one row past the data: 20 categories with the footer on gives 21 rows,
        // and the last one is at position 20.
        return categoryList.size() + (isLoadingAdded ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids serve as view types, so onCreateViewHolder can inflate the viewType it is
        // given.
        return position < categoryList.size() ? R.layout.item_category : R.layout.item_loading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < categoryList.size()) {
            ((TextView) holder.itemView).setText(categoryList.get(position).getName());
            if (clickListener != null)
                holder.itemView.setOnClickListener(v -> clickListener.onItemClick(v, position));
        } else
            holder.itemView.setVisibility(pro == 0 ? View.VISIBLE : View.GONE);
    }
}
