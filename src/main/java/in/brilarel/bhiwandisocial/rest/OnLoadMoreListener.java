/*
 * Single callback with no arguments; the implementer alone decides how more data is loaded.
 */
package in.brilarel.bhiwandisocial.rest;

public interface OnLoadMoreListener {
        void onLoadMore();
}
