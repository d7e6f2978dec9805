/*
 * Builds an account picker from the saved accounts in "yz_grarcade.db" and keeps the picked
 * account in mAccount. The constructor reads the list only once, so an account saved later shows
 * up only in a new instance of this view. The arrow opens and closes a popup list whose rows index
 * that same list. A row click or setTextText updates both the shown text and mAccount, which
 * returnItemAccount hands out. The popup's dismiss listener puts the arrow back to its closed look
 * however the popup was closed.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.EuSelectLayout;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.List;

/**
 * Shows the chosen saved account (at first the newest one) with an icon on the left; the arrow
 * opens a list of the saved accounts to choose another.
 */
public class SecondaryAccountSelectLayout extends EuSelectLayout
{
    private ImageView mIconImage;

    /** Saved accounts with type 1, newest login first; null if the query failed. */
    private List<Account> mAccounts;

    /**
     * Set by the constructor, by a row click or by setTextText; null when none of these found a
     * saved account.
     */
    private Account mAccount;

    /**
     * Built on the first open and kept for the life of this view, so its width stays the width
     * this view had at that moment.
     */
    private PopupWindow mPopupWindow;

    public SecondaryAccountSelectLayout(Context context)
    {
        super(context);
        mIconImage = createIconImage(context);
        // Index 0 puts the icon ahead of any children that EuSelectLayout added in super().
        addView(mIconImage, 0);
        // An account may have up to 50 characters; the cap must be raised before the name is set.
        setMaxLenght(50);
        try
        {
            mAccounts = DbUtils.create(context, "yz_grarcade.db").findAll(Selector.from(Account.class)
                .where("type", "=", 1).orderBy("login_time", true));
        }
        catch (DbException e)
        {
            // On failure mAccounts stays null, which showOrHidePopup and setTextText treat the
            // same as having no saved accounts.
            e.printStackTrace();
        }
        // By the query's order, index 0 is the newest login. With no rows the text is left as
        // EuSelectLayout set it, and mAccount stays null.
        if (mAccounts != null && !mAccounts.isEmpty())
        {
            mAccount = mAccounts.get(0);
            setText(mAccount.getUsername());
        }
        setImageViewListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                showOrHidePopup();
            }
        });
    }

    private ImageView createIconImage(Context context)
    {
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 40), LayoutUtils.dpToPx(context, 40));
        params.leftMargin = LayoutUtils.dpToPx(context, 12);
        ImageView image = new ImageView(context);
        image.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gtarcade_new"));
        image.setPadding(LayoutUtils.dpToPx(context, 2), LayoutUtils.dpToPx(context, 8),
            LayoutUtils.dpToPx(context, 14), LayoutUtils.dpToPx(context, 8));
        image.setLayoutParams(params);
        return image;
    }

    /**
     * With no saved accounts the arrow does nothing. The popup is built on first use, once this
     * view has its width.
     */
    private void showOrHidePopup()
    {
        if (mAccounts == null || mAccounts.isEmpty())
        {
            return;
        }
        if (mPopupWindow == null)
        {
            // The popup matches this view's width (a view 300px wide gives a 300px list) and is as
            // tall as its rows. The last argument, true, makes the popup focusable, so it gets key
            // events such as back while it shows.
            mPopupWindow = new PopupWindow(createListView(), getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new GrayRoundCorner(getContext()));
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {

                @Override
                public void onDismiss()
                {
                    // Runs on every dismissal, including the one after a row click and the one
                    // from the toggle below, so the arrow is reset in this one place.
                    showHideArrow(false);
                }
            });
        }
        if (mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }
        else
        {
            // The arrow is switched to its open look before the popup shows; it goes back only
            // through dismiss and the listener above.
            showHideArrow(true);
            mPopupWindow.showAsDropDown(this);
        }
    }

    private ListView createListView()
    {
        ListView listView = new ListView(getContext());
        listView.setDivider(new ColorDrawable(0xFFD3D3D3));
        listView.setDividerHeight(1);
        listView.setCacheColorHint(0);
        listView.setAdapter(new AccountAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes mAccounts directly because the adapter serves that same list,
                // in the same order and unfiltered.
                mAccount = mAccounts.get(position);
                setText(mAccount.getUsername());
                mPopupWindow.dismiss();
            }
        });
        return listView;
    }

    private class AccountAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return mAccounts.size();
        }

        @Override
        public Account getItem(int position)
        {
            return mAccounts.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // A row's id is its position; rows carry no database id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are reused, so the name is set on every call and not only when a row is built;
            // the delete control is hidden because this list is only for picking.
            if (convertView == null)
            {
                AccountItemLayoutNew layout = new AccountItemLayoutNew(getContext(), 12.0f);
                layout.setDeleteVisible(false);
                convertView = layout;
            }
            ((AccountItemLayoutNew)convertView).setText(getItem(position).getUsername());
            return convertView;
        }
    }

    /**
     * The chosen account, or null when none.
     */
    public Account returnItemAccount()
    {
        return mAccount;
    }

    /**
     * Shows name and chooses the saved account with that username (null if none is saved under
     * it).
     */
    public void setTextText(String name)
    {
        setText(name);
        // Cleared first so that a name with no saved match gives null rather than the previous
        // pick. For example, with "player1" and "player2" saved, setTextText("player2") picks the
        // second account, and a later setTextText("guest") gives null; a null name never matches.
        mAccount = null;
        if (mAccounts != null)
        {
            for (Account account : mAccounts)
            {
                if (name != null && name.equals(account.getUsername()))
                {
                    mAccount = account;
                    break;
                }
            }
        }
    }

    /**
     * Sets the left icon.
     */
    public void setImageDrawable(Drawable drawable)
    {
        mIconImage.setImageDrawable(drawable);
    }
}
