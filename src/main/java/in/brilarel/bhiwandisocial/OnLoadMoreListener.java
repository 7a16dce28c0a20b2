/*
 * Repeats onLoadMore on top of the PostAdapter listener interface it extends.
 */
package in.brilarel.bhiwandisocial;

interface OnLoadMoreListener extends PostAdapter.OnLoadMoreListener {
    public void onLoadMore();
}
