/*
 * Binds a list of saved accounts to rows of a dropdown-style account picker and forwards row taps
 * and delete-icon taps to an OnItemClickListener by position. getView inflates the row layout once
 * per recycled view and caches its child views in a ViewHolder stored in the view's tag. The
 * holder then rebinds the label, icon and click handlers for the current position. setUserData and
 * removeItem change the backing list and call notifyDataSetChanged so the list view asks for its
 * rows again.
 */
package com.talvirio.center.sdk.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;

import java.util.List;

public class LoginListAdapter extends BaseAdapter {

    /**
     * getCount, getItem and bindView read this directly, so setUserData must be called before the
     * list view first asks for rows.
     */
    private List<UserBean> list;
    private final OnItemClickListener itemClickListener;

    public LoginListAdapter(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A null view means nothing can be recycled, so the layout is inflated and its holder is
        // attached through setTag; a recycled view reuses the holder it already carries.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(ResourcePluginUtils.getLayoutId(viewGroup.getContext(), "xt_love_account_list_expand_item"), null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.bindView(position);
        return view;
    }

    /**
     * This removes from the same List object that was passed to setUserData, so the caller's list
     * shrinks too.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void setUserData(List<UserBean> userData) {
        list = userData;
        notifyDataSetChanged();
    }

    private class ViewHolder {

        private Context context;

        private final LinearLayout item;
        private ImageView deleteIcon;
        private TextView accountName;
        private ImageView ivTitleIcon;

        public ViewHolder(View view) {
            context = view.getContext();
            item = view.findViewById(ResourcePluginUtils.getId(context, "xt_love_expand_list_item"));
            deleteIcon = view.findViewById(ResourcePluginUtils.getId(context, "xt_love_expand_delete_icon"));
            accountName = view.findViewById(ResourcePluginUtils.getId(context, "xt_love_expand_account_name"));
            ivTitleIcon = view.findViewById(ResourcePluginUtils.getId(context, "iv_love_expand_title_icon"));
        }

        /**
         * Click listeners are set again on every bind because a recycled row still holds listeners
         * that captured an earlier position.
         */
        private void bindView(final int position) {

            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onRemoved(position);
                    }
                }
            });

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onSelected(position);
                    }
                }
            });

            UserBean user = list.get(position);
            // Only for a registration source of "3" is the weixin value preferred, and it falls
            // back to the account when weixin is null or empty.
            if ("3".equals(user.getRegSource())) {
                if (TextUtils.isEmpty(user.getWeixin())) {
                    accountName.setText(user.getAccount());
                } else {
                    accountName.setText(user.getWeixin());
                }
            } else {
                accountName.setText(user.getAccount());
            }

            // A cache type of 1 picks the mobile drawable; any other value, including 0, picks the
            // account drawable.
            if (user.getCacheType() == 1) {//显示手机图标
                ivTitleIcon.setImageResource(ResourcePluginUtils.getDrawableId(context, "xt_love_mobile_list_icon_mobile"));
            } else {//显示账号图标
                ivTitleIcon.setImageResource(ResourcePluginUtils.getDrawableId(context, "xt_love_mobile_list_icon_account"));
            }
        }
    }

    /**
     * Only onRemoved and onSelected are called from this adapter.
     */
    public interface OnItemClickListener {
        void onRemoved(int position);

        void onSelected(int position);

        void onResume();
    }
}
