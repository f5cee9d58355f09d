/*
 * Calls onLoadMore with the next page number when a downward scroll brings the last visible item
 * within the threshold of the list's end. The loading flag blocks further calls until the item
 * count grows past the count recorded at the last request. A shrinking list restarts counting from
 * page 0, and resetState does the same on demand.
 */
package com.dalnonor.driver.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 分页加载: 列表向下滑到最后几项时请求下一页. 页码从 0 开始, 第一次加载更多时为 1.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    /**
     * 离末尾还剩这么多项时开始加载下一页
     */
    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // 只在向下滑动时加载: 一页放得下的列表没有下一页
        if (dy <= 0) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        // 列表被清空, 从头开始计页
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        // 上一页已经到了
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // E.g. with 20 items and item 16 last visible, 16 + 5 = 21 > 20, so page 1 is requested
        // with 20 as the count; no further request fires until the count rises above 20.
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    /**
     * 下拉刷新回到第一页时调用
     */
    public void resetState() {
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
