// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.x: com.chad.library.adapter.base.BaseItemDraggableAdapter.
package com.chad.library.adapter.base;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/** A list whose items can be dragged to new places by a handle view (with ItemDragAndSwipeCallback). */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private ItemTouchHelper itemTouchHelper;
    private int toggleViewId;
    private OnItemDragListener onItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** Dragging starts by touching the view [toggleViewId] of an item (or by a long press on it). */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        this.itemTouchHelper = itemTouchHelper;
        this.toggleViewId = toggleViewId;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        onItemDragListener = listener;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        super.onBindViewHolder(holder, position);
        View toggle = itemTouchHelper == null ? null : holder.itemView.findViewById(toggleViewId);
        if (toggle != null) {
            toggle.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) itemTouchHelper.startDrag(holder);
                return false;
            });
        }
    }

    /** Moves the dragged item from [from] to [to] (adapter positions). */
    public void onItemDragMoving(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromIndex = from.getAdapterPosition() - getHeaderLayoutCount();
        int toIndex = to.getAdapterPosition() - getHeaderLayoutCount();
        List<T> data = getData();
        if (fromIndex < 0 || toIndex < 0 || fromIndex >= data.size() || toIndex >= data.size()) return;
        Collections.swap(data, fromIndex, toIndex);
        notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        if (onItemDragListener != null) onItemDragListener.onItemDragMoving(from, fromIndex, to, toIndex);
    }
}
