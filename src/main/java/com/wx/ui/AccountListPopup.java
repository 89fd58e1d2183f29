/*
 * Shows saved accounts in a drop-down list under an anchor view, using one popup held in a static
 * field. Callers set the list, width and callback while the popup is hidden, then call show, which
 * binds an adapter over that same list. Tapping a row passes its account to the callback and
 * closes the popup. Its close icon deletes the account from UserInfoStore and from the list, and
 * closes the popup once the list is empty. reset drops every reference, so the next getInstance
 * builds a new popup.
 */
package com.wx.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wx.core.session.UserInfoStore;
import com.wx.sdk.callback.PPopCallBack;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.PTools;

import java.util.List;


public class AccountListPopup extends PopupWindow {

    public List<UserInfo> accounts;
    public ListView listView = null;
    public Context context = null;
    public static AccountListPopup instance;

    public PPopCallBack callback = null;

    public AccountListPopup(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Popup is focusable and outside-touchable with wrap-content size; its content is the inflated
     * p_account_list_pop layout whose p_account_list view holds the rows.
     */
    public final void initView(Context context) {
        this.context = context;
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popV = View.inflate(context,
                PTools.getResId(context, "layout", "p_account_list_pop"), null);
        listView = popV.findViewById(PTools.getResId(context, "id",
                "p_account_list"));
        listView.setVerticalScrollBarEnabled(false);
        setContentView(popV);
    }

    /**
     * Does not dismiss the popup; it empties the list and nulls every field, including the static
     * instance, so getInstance creates a fresh popup afterward.
     */
    public void reset() {
        if (accounts != null) {
            accounts.clear();
        }
        accounts = null;
        listView = null;
        callback = null;
        context = null;
        instance = null;
    }

    /**
     * Double-checked creation; the context is used only when the popup is first built and is
     * ignored while an instance exists.
     */
    public static AccountListPopup getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountListPopup.class) {
                if (instance == null) {
                    instance = new AccountListPopup(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null list, or any call while showing, is ignored; the list is kept by reference, so
     * clearing in hide and removal by a row's close icon change the caller's list too.
     */
    public AccountListPopup setAccounts(List<UserInfo> accounts) {
        if (accounts != null && !isPopupShowing()) {
            this.accounts = accounts;
        }
        return this;
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    public AccountListPopup setListWidth(int width) {
        if (listView != null && !isPopupShowing()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            listView.setLayoutParams(params);
        }
        return this;
    }

    public AccountListPopup setCallback(PPopCallBack callback) {
        if (!isPopupShowing()) {
            this.callback = callback;
        }
        return this;
    }

    /**
     * A missing anchor, list or list view, or a popup already showing, goes to hide instead, which
     * dismisses an open popup; a second show therefore closes it.
     */
    public void show(View view) {
        if (view == null || accounts == null || listView == null
                || isPopupShowing()) {
            this.hide();
            return;
        }

        AccountListAdapter adapter = new AccountListAdapter(context, accounts);
        listView.setAdapter(adapter);
        showAsDropDown(view);
        update();
    }

    /**
     * List and callback are cleared only when both are non-null; on a hidden popup nothing
     * happens.
     */
    public void hide() {
        if (isPopupShowing()) {
            this.dismiss();
            if (accounts != null && callback != null) {
                accounts.clear();
                accounts = null;
                callback = null;
            }
        }
    }


    public class AccountListAdapter extends BaseAdapter {

        public AccountListItemHolder holder;
        public View currentView;

        public List<UserInfo> accounts = null;
        public Context context = null;

        public AccountListAdapter(
                Context context,
                List<UserInfo> accounts) {
            this.accounts = accounts;
            this.context = context;
        }

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row through the holder in its tag; both click listeners are set again
         * on every bind so they capture this row's position.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            if (convertView != null) {
                currentView = convertView;
                holder = (AccountListItemHolder) currentView.getTag();
            } else {
                currentView = View.inflate(context,
                        PTools.getResId(context, "layout", "p_account_list_item"), null);
                holder = new AccountListItemHolder();
                holder.closeButton = currentView.findViewById(PTools
                        .getResId(context, "id", "p_account_list_item_close"));

                holder.accountText = currentView.findViewById(PTools
                        .getResId(context, "id", "p_account_list_item_tv"));

                holder.closeButton.setTag(currentView);
                currentView.setTag(holder);
            }

            holder.accountText.setText(accounts.get(position).getAccount());

            holder.closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Deletes from the store by uid before removing from the shared list;
                        // update() here is the popup's own update, so its size follows the shorter
                        // list.
                        UserInfoStore.getInstance().removeUser(accounts.get(position).getUid());
                        accounts.remove(position);
                        notifyDataSetChanged();
                        update();

                        if (accounts.size() < 1) {
                            hide();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            currentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // A null callback throws here; the exception is caught and printed, hide
                        // is skipped, and the popup stays open.
                        callback.onClick(accounts.get(position));
                        hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return currentView;
        }
    }

    /**
     * Row views cached in each inflated row's tag.
     */
    public class AccountListItemHolder {
        public ImageView closeButton;
        public TextView accountText;
    }

}
