// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: one item layout bound by convert,
// an optional empty view, and a load-more request when the last item is bound.
package com.github.library;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int EMPTY_VIEW = 0x111;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private List<T> data;
    private View emptyView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean loading;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        notifyDataSetChanged();
    }


    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    /** No more pages: stop asking until load-more is enabled again. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnable = false;
    }

    /** Animations and footer types are not drawn by this stand-in. */
    public void openLoadAnimation(int animationType) {
    }

    public void setLoadMoreType(int type) {
    }

    @Override
    public int getItemCount() {
        // Unlike the library's adapter, the count has no header, footer or load-more row, so a
        // position indexes data directly.
        return data.isEmpty() && emptyView != null ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() && emptyView != null ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == EMPTY_VIEW) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            if (emptyView.getParent() != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            frame.addView(emptyView);
            view = frame;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) == EMPTY_VIEW) return;
        convert(holder, data.get(position));
        if (position == data.size() - 1 && loadMoreEnable && !loading && loadMoreListener != null) {
            loading = true;
            holder.itemView.post(new Runnable() {
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }
}
