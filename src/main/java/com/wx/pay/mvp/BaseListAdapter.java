/*
 * Supplies the count, items and ids of a BaseAdapter from a list; subclasses add getView.
 */
package com.wx.pay.mvp;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter over dataList; subclasses build the item views. */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> dataList;

    public BaseListAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem has no such guard and relies on being called only
        // for positions below the count.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }
}
