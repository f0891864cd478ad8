// Stand-in for SwipeRefreshLayout.OnRefreshListener (AndroidX swiperefreshlayout)
package swipe;

public interface RefreshListener {
    /** Called when the user pulls the layout down to refresh. */
    void onRefresh();
}
