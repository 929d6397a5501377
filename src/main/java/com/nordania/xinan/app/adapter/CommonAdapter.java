package com.nordania.xinan.app.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One-layout list adapter that serves both a ListView (as a ListAdapter, through getView) and a
 * RecyclerView (as a RecyclerView.Adapter), since the screens hand it to either. Rows are bound
 * through a {@link CommonViewHolder}: a subclass overrides convert (most screens) or bindItem
 * (two screens); bindItem calls convert unless overridden. Row clicks go to the listener given
 * to setOnItemClickListener, with the row's position (the AdapterView argument is null).
 * <p>
 * The rows are one list, reachable under three names the screens use: {@code data},
 * {@code dataList} and {@code items}. setData/setItems keep the caller's list itself (not a
 * copy), and addData/addItems append to it. If a screen assigns one of the three fields
 * directly, the adapter takes that list for all three on its next use.
 * <p>
 * The many refresh names the screens use (refresh, notifyChanged, notifyDataChanged,
 * notifyListChanged) all redraw every row; notifyDataSetChanged and notifyItemChanged reach a
 * ListView as well.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> implements ListAdapter {

    public List<T> data = new ArrayList<>();
    public List<T> dataList = data;
    public List<T> items = data;

    private List<T> current = data;
    private final int layoutId;
    private AdapterView.OnItemClickListener onItemClickListener;
    private final DataSetObservable listObservers = new DataSetObservable();
    /** Row views a ListView recycles, with the holder made for each. */
    private final Map<View, CommonViewHolder> listHolders = new WeakHashMap<>();

    /** Hands a row click to the listener set at the time of the click. */
    private final AdapterView.OnItemClickListener clickForwarder = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        }
    };

    public CommonAdapter(int layoutId) {
        this.layoutId = layoutId;
        // RecyclerView's notify methods are final; this relays them to a ListView's observers.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                listObservers.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                listObservers.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                listObservers.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                listObservers.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                listObservers.notifyChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                listObservers.notifyChanged();
            }
        });
    }

    /** Binds one row; overridden by the screens that name it so. Calls convert by default. */
    protected void bindItem(CommonViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    /** Binds one row; the screens override this (or bindItem). */
    protected void convert(CommonViewHolder holder, T item, int position) {
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows the given list (kept, not copied); null shows nothing. */
    public void setData(List<T> list) {
        use(list != null ? list : new ArrayList<T>());
        notifyDataSetChanged();
    }

    /** Same as {@link #setData(List)}. */
    public void setItems(List<T> list) {
        setData(list);
    }

    /** Appends the rows of a further page; null appends nothing. */
    public void addData(List<T> list) {
        if (list != null) {
            rows().addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Same as {@link #addData(List)}. */
    public void addItems(List<T> list) {
        addData(list);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyListChanged() {
        notifyDataSetChanged();
    }

    // ---- RecyclerView ----

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CommonViewHolder(view, clickForwarder);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindItem(holder, rows().get(position), position);
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // ---- ListView ----

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = convertView == null ? null : listHolders.get(convertView);
        if (holder == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new CommonViewHolder(view, clickForwarder);
            listHolders.put(view, holder);
        }
        // Outside a RecyclerView the holder has no adapter position; clicks use this one.
        holder.setFallbackPosition(position);
        bindItem(holder, rows().get(position), position);
        return holder.itemView;
    }

    @Override
    public int getCount() {
        return rows().size();
    }

    @Override
    public T getItem(int position) {
        return rows().get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listObservers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listObservers.unregisterObserver(observer);
    }

    // ---- the one list behind data, dataList and items ----

    /** The rows, after taking over a list a screen assigned to one of the three fields. */
    private List<T> rows() {
        if (data != current) {
            use(data);
        } else if (dataList != current) {
            use(dataList);
        } else if (items != current) {
            use(items);
        }
        return current;
    }

    private void use(List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        current = list;
        data = list;
        dataList = list;
        items = list;
    }
}
