// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 3.x: com.chad.library.adapter.base.module.BaseLoadMoreModule.
package com.chad.library.adapter.base.module;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Paging for an adapter: a footer row after the data; when the list is bound within preLoadNumber rows of its
 * end, the listener is asked for the next page, and the caller reports back with loadMoreComplete/End/Fail.
 */
public class BaseLoadMoreModule {
    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener listener;
    private LoadMoreStatus loadMoreStatus = LoadMoreStatus.Complete;
    private LoadMoreView loadMoreView = new SimpleLoadMoreView();
    private boolean enableLoadMore = false;
    private boolean endGone = false;
    private int preLoadNumber = 1;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        setEnableLoadMore(true);
    }

    public LoadMoreStatus getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public int getPreLoadNumber() {
        return preLoadNumber;
    }

    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) this.preLoadNumber = preLoadNumber;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore(boolean enable) {
        boolean had = hasLoadMoreView();
        enableLoadMore = enable;
        // When the footer appears or goes, this stub redraws the whole list and keeps the status
        // as it was; the library notifies only the footer's insertion or removal and sets the
        // status to Complete when the footer appears.
        if (had != hasLoadMoreView()) adapter.notifyDataSetChanged();
    }

    public boolean isLoading() {
        return loadMoreStatus == LoadMoreStatus.Loading;
    }

    /** Whether the footer row is in the list. */
    public boolean hasLoadMoreView() {
        if (!enableLoadMore || listener == null || adapter.getData().isEmpty()) return false;
        return !(loadMoreStatus == LoadMoreStatus.End && endGone);
    }

    public int getLoadMoreViewPosition() {
        return adapter.getHeaderLayoutCount() + adapter.getData().size();
    }

    public void loadMoreComplete() {
        if (!hasLoadMoreView()) return;
        loadMoreStatus = LoadMoreStatus.Complete;
        adapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreEnd(boolean gone) {
        if (!hasLoadMoreView()) return;
        endGone = gone;
        loadMoreStatus = LoadMoreStatus.End;
        if (gone) adapter.notifyItemRemoved(getLoadMoreViewPosition());
        else adapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreFail() {
        if (!hasLoadMoreView()) return;
        loadMoreStatus = LoadMoreStatus.Fail;
        adapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    /** Called when a row is bound: asks for the next page once near the end. */
    public void autoLoadMore(int position) {
        if (!hasLoadMoreView() || loadMoreStatus != LoadMoreStatus.Complete) return;
        if (position < adapter.getItemCount() - preLoadNumber) return;
        loadMoreStatus = LoadMoreStatus.Loading;
        if (adapter.getRecyclerView() != null) {
            adapter.getRecyclerView().post(() -> listener.onLoadMore());
        } else {
            listener.onLoadMore();
        }
    }

    /** Binds the footer: a click on it after a failure tries again. */
    public void convert(BaseViewHolder holder) {
        loadMoreView.convert(holder, loadMoreStatus);
        // Only a failed footer answers a click in this stub, and it retries through autoLoadMore;
        // the library's footer also starts loading when it is clicked in the Complete state.
        holder.itemView.setOnClickListener(v -> {
            if (loadMoreStatus == LoadMoreStatus.Fail) {
                loadMoreStatus = LoadMoreStatus.Complete;
                adapter.notifyItemChanged(getLoadMoreViewPosition());
                autoLoadMore(getLoadMoreViewPosition());
            }
        });
    }
}
