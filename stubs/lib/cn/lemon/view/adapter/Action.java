// Stand-in for the RefreshRecyclerView library (cn.lemon.view): a callback such as "load more".
package cn.lemon.view.adapter;

public interface Action {
    void onAction();
}
