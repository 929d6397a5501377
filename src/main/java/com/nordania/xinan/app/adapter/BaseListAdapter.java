package com.nordania.xinan.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for ListView and GridView adapters that hold a list of items. Subclasses write getView.
 * Count and item lookup treat a null list as empty.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

  protected Activity activity;
  public List<T> items;
  protected ListView listView;

  public BaseListAdapter(Activity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int position) {
    // With a list present, out-of-range positions reach the list's get and throw.
    return items == null ? null : items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The item's position doubles as its id.
    return position;
  }

  @Override
  public abstract View getView(int position, View convertView, ViewGroup parent);

  public void setItems(List<T> items) {
    // Keeps the caller's list itself, so later changes to it show after the next notify.
    this.items = items;
    notifyDataSetChanged();
  }

  public List<T> getItems() {
    return items;
  }

  public void setItemsFromArray(T[] arr) {
    // A null array leaves the current items unchanged. Otherwise the elements are copied in order
    // into a new ArrayList.
    if (arr == null) {
      return;
    }
    ArrayList<T> list = new ArrayList<T>(arr.length);
    for (T t : arr) {
      list.add(t);
    }
    setItems(list);
  }

  public ListView getListView() {
    return listView;
  }

  public void setListView(ListView listView) {
    this.listView = listView;
  }
}
