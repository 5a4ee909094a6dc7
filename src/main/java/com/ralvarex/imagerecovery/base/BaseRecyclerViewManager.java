/*
 * Wraps a RecyclerView and the BaseQuickAdapter returned by the subclass's initAdapter. Each
 * constructor locates or receives the RecyclerView, records a context, and builds the adapter. It
 * then enables the item load animation, applies the layout manager and any item decoration,
 * attaches the adapter and removes the item animator. Afterwards, the data methods forward to the
 * adapter. The class also serves as its own scroll listener: once addScrollListener is called, it
 * accumulates the horizontal offset and reports it to one ScrollListener.
 */
package com.ralvarex.imagerecovery.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvarex.imagerecovery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseRecyclerViewManager（创建动画 和 创建列表）
 */
public abstract class BaseRecyclerViewManager<T, K extends BaseViewHolder> extends RecyclerView.OnScrollListener {
    public RecyclerView recyclerView;
    public BaseQuickAdapter<T, K> adapter;
    public Context context;

    /**
     * Called from every constructor, after recyclerView and context are set but before the
     * subclass's own field initializers have run, so an implementation must not depend on subclass
     * instance fields.
     */
    public abstract BaseQuickAdapter<T, K> initAdapter();

    /**
     * 列表的分割线，默认没有
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Constructors call this twice, once to test for null and once to add the result. An
        // override that returns a new object each time creates two, and only the second is added.
        return null;
    }

    /**
     * Running sum of dx since registration, for example 30 then -10 gives 20. It is never reset,
     * and vertical scrolling does not change it.
     */
    private int scrollX;
    private ScrollListener onScrollListener;


    /**
     * 设置监听滑动的监听器
     */
    public void addScrollListener(ScrollListener onScrollListener) {
        // Only one ScrollListener is kept; each call replaces the previous one.
        if (getRecyclerView() != null)
            getRecyclerView().addOnScrollListener(this);
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        scrollX += dx;  //滑动的距离
        if (onScrollListener != null)
            onScrollListener.onScrollOffset(scrollX);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

    }

    /**
     * 关于滑动的监听的回调
     */
    public interface ScrollListener {
        void onScrollOffset(int offsetX);
    }

    /**
     * fragment.getView() must be non-null, so this constructor is only usable once the fragment's
     * view has been created.
     */
    public BaseRecyclerViewManager(Fragment fragment) {
        recyclerView = fragment.getView().findViewById(R.id.recyclerView);
        context = fragment.getContext();
        adapter = initAdapter();
        openAnimation(BaseQuickAdapter.AnimationType.AlphaIn);
        if (getLayoutManager() != null)
            recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null)
            recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerViewManager(Fragment fragment, @IdRes int id) {
        recyclerView = fragment.getView().findViewById(id);
        context = fragment.getContext();
        adapter = initAdapter();
        openAnimation(BaseQuickAdapter.AnimationType.AlphaIn);
        if (getLayoutManager() != null)
            recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null)
            recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }


    /**
     * Unlike the other constructors, this one uses the SlideInBottom animation instead of AlphaIn.
     */
    public BaseRecyclerViewManager(Activity activity) {
        recyclerView = activity.findViewById(R.id.recyclerView);
        context = activity;
        adapter = initAdapter();
        openAnimation(BaseQuickAdapter.AnimationType.SlideInBottom);
        if (getLayoutManager() != null)
            recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null)
            recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerViewManager(Activity activity, @IdRes int id) {
        recyclerView = activity.findViewById(id);
        context = activity;
        adapter = initAdapter();
        openAnimation(BaseQuickAdapter.AnimationType.AlphaIn);
        if (getLayoutManager() != null)
            recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null)
            recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerViewManager(View view, @IdRes int id) {
        recyclerView = view.findViewById(id);
        context = view.getContext();
        adapter = initAdapter();
        openAnimation(BaseQuickAdapter.AnimationType.AlphaIn);
        if (getLayoutManager() != null)
            recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null)
            recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    public BaseRecyclerViewManager(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        context = view.getContext();
        adapter = initAdapter();
        openAnimation(BaseQuickAdapter.AnimationType.AlphaIn);
        if (getLayoutManager() != null)
            recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null)
            recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    /**
     * Takes the RecyclerView directly instead of looking it up by id.
     */
    public BaseRecyclerViewManager(Context context, RecyclerView view) {
        this.context = context;
        recyclerView = view;
        adapter = initAdapter();
        openAnimation(BaseQuickAdapter.AnimationType.AlphaIn);
        if (getLayoutManager() != null)
            recyclerView.setLayoutManager(getLayoutManager());
        if (getItemDecoration() != null)
            recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }


    /**
     * 打开列表项的加载动画
     */
    public void openAnimation(BaseQuickAdapter.AnimationType animationType) {
        // Constructors call this with their default animation; a subclass can call it again to
        // switch animations.
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(animationType);
    }

    public void addData(ArrayList ts) {
        adapter.addData(ts);
    }

    public void replaceData(List<T> ts) {
        adapter.replaceData(ts);
    }

    /**
     * Unlike addItem and the ArrayList overload, this also calls notifyDataSetChanged, which
     * redraws the whole list.
     */
    public void addData(List<T> ts) {
        adapter.addData(ts);
        adapter.notifyDataSetChanged();
    }


    public void addItem(T t) {
        adapter.addData(t);
    }


    public List<T> getData() {
        return adapter.getData();
    }


    /**
     * Clears the list returned by getData in place and then notifies, so this relies on the
     * adapter handing out its live backing list.
     */
    public void clearData() {
        List<T> ts = getData();
        if (ts != null) {
            ts.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public void removeItem(int adapterPosition) {
        adapter.remove(adapterPosition);
    }

    public void setOnItemClick(OnItemClickListener itemClickListener) {
        adapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Constructors call this twice, and only the second LinearLayoutManager is set. A subclass can
     * return another manager, or null to leave the RecyclerView's current one.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setEmptyView(View emptyView) {
        adapter.setEmptyView(emptyView);
    }
}
