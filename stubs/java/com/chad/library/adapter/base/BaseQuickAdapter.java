// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): a RecyclerView adapter over a list, one
// layout per row filled by convert, with an empty view shown while the list is empty and a load-more row
// after the data: binding that row (the user reached the end) asks the listener for the next page, and
// loadMoreComplete / loadMoreEnd / loadMoreFail tell the row how that went (a failed row retries on a tap).
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_DATA = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_LOAD_MORE = 2;

    private static final int LOAD_MORE_READY = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    private final int layoutResId;
    private final List<T> data;
    private FrameLayout emptyLayout;
    private boolean loadMoreEnable;
    private int loadMoreStatus = LOAD_MORE_READY;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /**
     * The list itself, not a copy.
     */
    public List<T> getData() {
        return data;
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * The library reports this insert with notifyItemRangeInserted, which animates the new rows;
     * this stub redraws the whole list with notifyDataSetChanged.
     */
    public void addData(int position, Collection<? extends T> newData) {
        data.addAll(position, newData);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        emptyLayout = new FrameLayout(emptyView.getContext());
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * Also turns load-more on.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnable = true;
        loadMoreStatus = LOAD_MORE_READY;
        notifyDataSetChanged();
    }

    /**
     * The page has come; the next one may be asked for.
     */
    public void loadMoreComplete() {
        loadMoreStatus = LOAD_MORE_READY;
        notifyDataSetChanged();
    }

    /**
     * There are no more pages.
     */
    public void loadMoreEnd() {
        loadMoreStatus = LOAD_MORE_END;
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        loadMoreStatus = LOAD_MORE_FAIL;
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return data.isEmpty() && emptyLayout != null;
    }

    private boolean showsLoadMore() {
        return !data.isEmpty() && loadMoreEnable && loadMoreListener != null;
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return data.size() + (showsLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? TYPE_DATA : TYPE_LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            if (emptyLayout.getParent() != null) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            return (K) new BaseViewHolder(emptyLayout);
        }
        if (viewType == TYPE_LOAD_MORE) {
            // The library draws the load-more row from its own layout, with a progress bar while
            // loading; this stub uses a plain TextView with fixed Chinese text for each status.
            TextView loadMoreView = new TextView(parent.getContext());
            loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            loadMoreView.setGravity(android.view.Gravity.CENTER);
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            loadMoreView.setPadding(padding, padding, padding, padding);
            return (K) new BaseViewHolder(loadMoreView);
        }
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Unlike the library, this stub has no header or footer rows, so positions map straight
        // onto the data list.
        switch (holder.getItemViewType()) {
            case TYPE_DATA:
                convert(holder, data.get(position));
                break;
            case TYPE_LOAD_MORE:
                bindLoadMore((TextView) holder.itemView);
                break;
            default:
                break;
        }
    }

    private void bindLoadMore(TextView loadMoreView) {
        loadMoreView.setOnClickListener(null);
        switch (loadMoreStatus) {
            case LOAD_MORE_READY:
                requestLoadMore();
                loadMoreView.setText("正在加载...");
                break;
            case LOAD_MORE_LOADING:
                loadMoreView.setText("正在加载...");
                break;
            case LOAD_MORE_FAIL:
                loadMoreView.setText("加载失败，点击重试");
                loadMoreView.setOnClickListener(v -> {
                    requestLoadMore();
                    notifyDataSetChanged();
                });
                break;
            case LOAD_MORE_END:
                loadMoreView.setText("没有更多数据");
                break;
            default:
                break;
        }
    }

    /**
     * The listener is called after the current layout pass, since it may change the data.
     */
    private void requestLoadMore() {
        loadMoreStatus = LOAD_MORE_LOADING;
        recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
    }
}
