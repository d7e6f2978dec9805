/*
 * Adds a drop-down arrow to an input row that lists the saved accounts of type 1 from the local
 * database "yz_grarcade.db". The stored account count decides whether the arrow is shown and
 * whether tapping it does anything. The first tap builds a focusable PopupWindow holding a
 * height-capped ListView; later taps toggle that same popup and switch the arrow between up and
 * down. Picking a row copies its username into the inherited edit text. A row's delete icon
 * removes the account from both the list and the database, and hides the arrow when no accounts
 * remain.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.module.base.Account;

import java.util.List;

/**
 * 向登录布局注入登录账号输入框
 * 
 */
public class AccountInputLayoutNew extends InputLayoutNew implements View.OnClickListener
{
    private ImageView mImageView;

    private DbUtils mDbUtils;

    /**
     * Filled once by showOrHideImage when the arrow is built; onClick relies on this cached value
     * rather than counting again.
     */
    private long mAccountCount;

    private PopupWindow mPopupWindow;

    private AccountAdapter mPopupAdapter;

    /**
     * The popup list is capped at this many row heights; see createListView.
     */
    private static final int LIST_LINES = 3;

    private Context mContext;

    /**
     * Instantiates a new account input layout.
     * 
     * @param context
     *            the context
     */
    public AccountInputLayoutNew(Context context)
    {
        super(context, 1);
        mContext = context;
    }

    @Override
    protected void init(Context context, int topMargin)
    {
        super.init(context, topMargin);
        // The database handle must exist before addDropDownIcon, because showOrHideImage queries
        // it right away.
        mDbUtils = DbUtils.create(context, "yz_grarcade.db");

        addDropDownIcon(context);
    }

    private void addDropDownIcon(Context context)
    {
        mImageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 36), LayoutUtils.dpToPx(context,
            40));
        mImageView.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 14), //
            LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 14));
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(params);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_down"));
        mImageView.setOnClickListener(this);
        showOrHideImage();
        addView(mImageView);
    }

    private void showOrHideImage()
    {
        try
        {
            // If the count throws, mAccountCount keeps its default of 0, so the arrow is hidden as
            // if no accounts were saved.
            mAccountCount = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1));
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
        // This method can only hide the arrow; it is never made visible again here, only through
        // setImageVisibility.
        if (mAccountCount <= 0)
        {
            mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {

        if (mAccountCount > 0)
        {
            // The popup is built lazily on the first tap, when getWidth and getHeight already hold
            // laid-out sizes.
            if (mPopupWindow == null)
            {
                createPopup();
            }
            showOrHidePopup();
        }

    }

    private void createPopup()
    {
        ListView listView = createListView();
        // The popup is as wide as this input row, and focusable is set to true.
        mPopupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new GrayRoundCorner(getContext()));
        // Dismissals that do not go through showOrHidePopup, such as an item pick or deleting the
        // last account, still reset the arrow to point down.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            }
        });

    }

    private void showOrHidePopup()
    {
        // The arrow image is switched before the popup is shown or dismissed, so it always shows
        // the popup's new state.
        if (mPopupWindow.isShowing())
        {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_down"));
            mPopupWindow.dismiss();
        }
        else
        {
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_arrow_up"));
            mPopupWindow.showAsDropDown(this);
        }
    }

    private ListView createListView()
    {
        // Three times the row height; for example, a 120 px row caps the list at 360 px, and
        // further accounts scroll.
        final int maxHeight = getHeight() * LIST_LINES;
        ListView listView = new ListView(getContext())
        {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
            {
                // An AT_MOST spec lets a short list wrap to its content while a long list stops at
                // maxHeight.
                super.onMeasure(widthMeasureSpec, maxHeight > -1 ? MeasureSpec.makeMeasureSpec(maxHeight,
                    MeasureSpec.AT_MOST) : heightMeasureSpec);
            }
        };
        listView.setDivider(new ColorDrawable(0xFFD3D3D3));
        // Integer arithmetic: with mLayoutWidth 1080, 2*1080/600 = 3.6, which truncates to a 3 px
        // divider.
        listView.setDividerHeight(2 * mLayoutWidth / 600);
        List<Account> accounts = null;
        try
        {
            // Only accounts of type 1 are listed, the same filter used for the count, ordered by
            // login_time with the flag set to true.
            accounts = mDbUtils.findAll(Selector.from(Account.class).where("type", "=", 1)
                .orderBy("login_time", true));
        }
        catch (DbException e)
        {
            // On failure accounts stays null, and the adapter then reports zero rows instead of
            // throwing.
            e.printStackTrace();
        }
        mPopupAdapter = new AccountAdapter(accounts);
        listView.setAdapter(mPopupAdapter);
        listView.setBackgroundDrawable(new GrayRoundCorner(getContext()));
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                listItemClick(mPopupAdapter, position);
            }
        });

        return listView;
    }

    private void listItemClick(AccountAdapter adapter, int position)
    {
        Account account = adapter.getItem(position);
        // The username is copied only when both the row's account and the inherited edit text
        // exist, but the popup is dismissed in every case.
        if (account != null && mEditText != null)
        {
            mEditText.setText(account.getUsername());
        }
        mPopupWindow.dismiss();
    }

    /**
     * Adapter over the account list loaded in createListView. Each row owns one delete listener
     * that is re-pointed at the row's current account on every bind.
     */
    private class AccountAdapter extends BaseAdapter
    {
        private List<Account> mAccounts;

        public AccountAdapter(List<Account> accounts)
        {
            mAccounts = accounts;
        }

        public void update(List<Account> accounts)
        {
            mAccounts = accounts;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                AccountItemLayoutNew layout = new AccountItemLayoutNew(mContext, 12.0f);
                layout.onDeleteClickListener(new OnDeleteClickListener());
                convertView = layout;
            }
            AccountItemLayoutNew itemLayout = (AccountItemLayoutNew)convertView;
            Account account = getItem(position);
            itemLayout.setText(account.getUsername());
            OnDeleteClickListener listener = (OnDeleteClickListener)itemLayout.getOnDeleteClickListener();
            listener.setAccount(account);
            return itemLayout;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public Account getItem(int position)
        {
            return mAccounts.get(position);
        }

        @Override
        public int getCount()
        {
            return mAccounts == null ? 0 : mAccounts.size();
        }

        /**
         * Accounts that are not in the list are ignored.
         */
        public void delete(Account account)
        {
            if (mAccounts != null && mAccounts.contains(account))
            {
                try
                {
                    // The account is removed from the list before the database delete, so it
                    // leaves the popup even if the database call throws.
                    mAccounts.remove(account);
                    mDbUtils.delete(account);
                }
                catch (DbException e)
                {
                    e.printStackTrace();
                }
                // When the last account is deleted, the popup closes and the arrow is hidden;
                // otherwise the list is redrawn without that row.
                if (mAccounts.size() < 1)
                {
                    mPopupWindow.dismiss();
                    mImageView.setVisibility(View.GONE);
                }
                else
                {
                    notifyDataSetChanged();
                }
            }
        }
    }

    private class OnDeleteClickListener implements View.OnClickListener
    {
        private Account account;

        public void setAccount(Account account)
        {
            this.account = account;
        }

        @Override
        public void onClick(View v)
        {
            // The check skips taps that arrive before any account has been bound to this row.
            if (account != null)
            {
                mPopupAdapter.delete(account);
            }
        }
    }

    /**
     * 根据判定条件是否显示图片
     * 
     * @param flag
     */
    public void setImageVisibility(boolean flag)
    {
        // Lets the owner show or hide the arrow directly, overriding the count-based hiding done
        // at creation.
        mImageView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
