// Stand-in for BannerViewPager (zhpan): com.zhpan.bannerview.BaseBannerAdapter.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a banner: each page inflates {@link #getLayoutId(int)} and is filled by bindData (also reachable
 * under its shrunk name xKz, which some subclasses override instead).
 */
public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    final List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    void setData(List<? extends T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public abstract int getLayoutId(int viewType);

    protected void bindData(BaseViewHolder<T> holder, T item, int position, int pageSize) {
        xKz(holder, item, position, pageSize);
    }

    protected void xKz(BaseViewHolder<T> holder, T item, int position, int pageSize) {
    }

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        bindData(holder, data.get(position), position, data.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
