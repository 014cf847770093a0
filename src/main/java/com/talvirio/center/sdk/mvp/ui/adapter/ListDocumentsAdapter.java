/*
 * Shows a fixed list of three document names as plain text rows. Each position matches a code the
 * page picks by index. The rows are styled once when they are created and given new text each time
 * a recycled row is bound.
 */
package com.talvirio.center.sdk.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The document types of the HMT real-name page. The order matches the certType codes the page
 * picks by position: GAJMLWNDTXZ, HQHZ, WGRYJJLSFZ.
 */
public class ListDocumentsAdapter extends BaseAdapter {

    /**
     * Positions 0, 1 and 2 are what the page turns into a code, so reordering or inserting names
     * changes what gets submitted.
     */
    private final String[] documents = {"港澳居民来往内地通行证", "华侨护照", "外国人永久居留身份证"};

    @Override
    public int getCount() {
        return documents.length;
    }

    @Override
    public Object getItem(int position) {
        return documents[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row skips the styling block, so only its text is reset.
        TextView row = (TextView) view;
        if (row == null) {
            row = new TextView(viewGroup.getContext());
            row.setTextColor(Color.WHITE);
            row.setBackgroundColor(Color.parseColor("#3c3c3c"));
            // 12 dp in pixels: at density 3.0 this is 36 px on every side.
            int padding = (int) (12 * viewGroup.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
        }
        row.setText(documents[position]);
        return row;
    }
}
