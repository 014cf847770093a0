/*
 * Builds the user-center grid cells, one TextView per bean, with the bean's icon resource drawn
 * above its title. The cell's style is set once when it is created. The text and icon are set on
 * every bind, so recycled cells always show their own item.
 */
package com.talvirio.center.sdk.mvp.ui.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.CustomerCenterBean;

import java.util.List;

/**
 * Grid cells of the user center: the item's icon above its title.
 */
public class UserCenterGridAdapter extends BaseAdapter {

    private final List<CustomerCenterBean> list;

    public UserCenterGridAdapter(List<CustomerCenterBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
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
        TextView cell = (TextView) view;
        if (cell == null) {
            cell = new TextView(viewGroup.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.WHITE);
            cell.setBackgroundColor(Color.parseColor("#3c3c3c"));
            // The 8 dp value is used both as cell padding and as the gap between the icon and the
            // text.
            int padding = (int) (8 * viewGroup.getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding, padding, padding);
            cell.setCompoundDrawablePadding(padding);
        }
        CustomerCenterBean bean = list.get(position);
        cell.setText(bean.getTitleText());
        // The icon goes in the top slot, so it sits above the title. An id of 0 clears the slot,
        // which matters when a recycled cell had an icon before.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, bean.getTitleIconId(), 0, 0);
        return cell;
    }
}
