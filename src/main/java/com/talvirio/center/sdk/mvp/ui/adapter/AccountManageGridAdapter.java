/*
 * ListView adapter that builds each row in code as a horizontal LinearLayout of title, content and
 * arrow TextViews, then binds a CustomerCenterBean into it. A new row is built when none is
 * recycled. A recycled row's children are found by index, and every field is reset on each bind,
 * so nothing carries over from an earlier position.
 */
package com.talvirio.center.sdk.mvp.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.CustomerCenterBean;

import java.util.List;

/**
 * One row per CustomerCenterBean: icon and title on the left, then the content in its own colour
 * and the right arrow when the row can be opened.
 */
public class AccountManageGridAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports 0, so no row is requested.
     */
    private List<CustomerCenterBean> list;

    public AccountManageGridAdapter(List<CustomerCenterBean> list) {
        this.list = list;
    }

    /**
     * Callers pass the same list again after changing a row, so the rows are always redrawn.
     */
    public void setList(List<CustomerCenterBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list; the ListView asks only below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LinearLayout row;
        TextView tvTitle, tvContent, tvArrow;
        if (view == null) {
            row = new LinearLayout(viewGroup.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.parseColor("#3c3c3c"));
            // Sizes are dp turned into pixels: at density 2.0 the row is at least 89 px tall, side
            // padding is 24 px and the icon gap is 16 px.
            float density = viewGroup.getResources().getDisplayMetrics().density;
            row.setMinimumHeight((int) (44.5f * density));
            row.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
            tvTitle = new TextView(viewGroup.getContext());
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setCompoundDrawablePadding((int) (8 * density));
            // Width 0 with weight 1 lets the title take all remaining space, pushing content and
            // arrow to the right edge.
            row.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tvContent = new TextView(viewGroup.getContext());
            row.addView(tvContent);
            tvArrow = new TextView(viewGroup.getContext());
            tvArrow.setText(" >");
            tvArrow.setTextColor(Color.parseColor("#dcdcdc"));
            row.addView(tvArrow);
        } else {
            row = (LinearLayout) view;
            // Indices 0, 1 and 2 follow the addView order above; reordering those calls breaks
            // recycling.
            tvTitle = (TextView) row.getChildAt(0);
            tvContent = (TextView) row.getChildAt(1);
            tvArrow = (TextView) row.getChildAt(2);
        }
        CustomerCenterBean bean = list.get(position);
        tvTitle.setText(bean.getTitleText());
        // An icon id of 0 clears the left drawable, so a recycled row drops the previous icon.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(bean.getTitleIconId(), 0, 0, 0);
        // Rows of the user center carry no content, and their colour stays 0.
        tvContent.setText(bean.getContent());
        // GONE for null or empty content, so the title's weight takes that space too.
        tvContent.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
        // The colour is an ARGB int, and 0 is fully transparent.
        tvContent.setTextColor(bean.getContentColor());
        // INVISIBLE rather than GONE keeps the arrow's width, so content lines up in rows with and
        // without the arrow.
        tvArrow.setVisibility(bean.isShowArrowRight() ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
