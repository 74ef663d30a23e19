/*
 * The one callback the list calls to ask for its next page.
 */
package app.jobs;

/**
 * Told when the list has scrolled near its end and the next page should be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
