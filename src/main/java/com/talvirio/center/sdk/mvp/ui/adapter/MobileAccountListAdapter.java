/*
 * Lists one phone's accounts as text rows built from JSON objects and marks one selected index
 * with a check mark and a highlight colour. The page calls changeSelected when the user picks
 * another row, which redraws the whole list. The adapter reads only the "account" field of each
 * object.
 */
package com.talvirio.center.sdk.mvp.ui.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

/**
 * The accounts of one phone, one row per account. The selected row is marked; the first one is
 * selected from the start, as the page preselects it.
 */
public class MobileAccountListAdapter extends BaseAdapter {

    private final List<JSONObject> list;
    /**
     * Index of the marked row. It starts at 0, and a value outside the list marks no row.
     */
    private int selected = 0;

    public MobileAccountListAdapter(List<JSONObject> list) {
        this.list = list;
    }

    /**
     * Stores the new index and asks the list to rebind, so the row that was marked before loses
     * its mark.
     */
    public void changeSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty view instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView row = (TextView) view;
        if (row == null) {
            row = new TextView(viewGroup.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextColor(Color.WHITE);
            float density = viewGroup.getResources().getDisplayMetrics().density;
            // 44.5 dp in pixels: at density 2.0 the row is at least 89 px tall.
            row.setMinimumHeight((int) (44.5f * density));
            row.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        }
        // The text and the background are both set on every bind, because a recycled row may still
        // show the selected state of another position.
        boolean isSelected = position == selected;
        // optString gives "" when the object has no "account" field, so such a row shows only the
        // mark or nothing.
        row.setText((isSelected ? "✓ " : "") + list.get(position).optString("account"));
        row.setBackgroundColor(Color.parseColor(isSelected ? "#ff7b14" : "#3c3c3c"));
        return row;
    }
}
