/*
 * Shows a vertical screen of Google orders: a gray hint text on top and a ListView below. The
 * ListView's adapter turns each GoogleOrderInfo into an OrderItemLayout row that shows the date,
 * refund order id, product name and server name. Each row's right-hand control keeps one
 * OnReplenishmentClickListener, and the adapter points it at that row's current order every time
 * it binds the row. A click disables the control, rebinds the visible row in place through
 * notifyDataSetChanged, and hands the order to the ItemCallback's callPay. Because the time stamp
 * lives in the outer layout, callPay runs at most once per three seconds across all rows.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvano.sdk.gtarcade.callback.ItemCallback;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GoogleOrderCenterLayout extends LinearLayout {
    private Context                 mContext;
    /**
     * The adapter's backing list; createListView replaces it with a new list when it is null or
     * empty.
     */
    private List<GoogleOrderInfo>   mListInfo;

    private ListView                mListView;
    private GoogleOrderAdapter      mAdapter;
    private ItemCallback            mItemCallback;
    /**
     * Time in milliseconds of the last callPay, shared by every row's listener; it starts at 0, so
     * the first click passes the 3000 ms gate.
     */
    private long                    checkedTime = 0;
    
    /**
     * list may be null or empty; callback must not be null before a row's right control is
     * clicked, since onClick calls it without a check.
     */
    public GoogleOrderCenterLayout(Context context, List<GoogleOrderInfo> list,
            ItemCallback callback) {
        super(context);
        mContext = context;
        mListInfo = list;
        mItemCallback = callback;
        init(context);
    }

    private void init(Context context) {
        CustomTextView markedWords = new CustomTextView(context);
        markedWords.setText(Tools.getString(context, "google_refund_marked_words"));
        markedWords.setGravity(Gravity.START);
        markedWords.setTextColor(Color.GRAY);
        markedWords.setTextSize(9f);
        markedWords.setFocusable(false);
        LayoutParams markedWordsParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        markedWordsParam.leftMargin = LayoutUtils.dpToPx(context, 30);
        markedWordsParam.rightMargin  = LayoutUtils.dpToPx(context, 30);
        
        // createListView also stores the view and its adapter in mListView and mAdapter, which the
        // click listener checks before rebinding a row.
        ListView listView = createListView(context);
        LayoutParams listViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listViewParams.topMargin = LayoutUtils.dpToPx(context, 8);
        listViewParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        listViewParams.rightMargin  = LayoutUtils.dpToPx(context, 30);
        // Row clicks only log the position; payment goes through the right-hand control inside
        // each row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GtaLog.i("点击了第:" + position + "张");
                
            }
        });
        
        addView(markedWords, markedWordsParam);
        addView(listView, listViewParams);
        setOrientation(LinearLayout.VERTICAL);
    }

    private ListView createListView(Context context) {
        mListView = new ListView(context);
        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListView.setDividerHeight(LayoutUtils.dpToPx(context, 6));
        mListView.setVerticalScrollBarEnabled(false);

        // A null or empty list is replaced by a new ArrayList owned by this layout, so items the
        // caller later adds to its own list are not shown.
        if (mListInfo == null || mListInfo.size() <= 0) {
            mListInfo = new ArrayList<GoogleOrderInfo>();
        }

        mAdapter = new GoogleOrderAdapter(mListInfo);
        mListView.setAdapter(mAdapter);
        // A cache color hint of 0 (transparent) keeps the list from painting a solid color behind
        // rows while scrolling.
        mListView.setCacheColorHint(0);
        return mListView;
    }
    
    /**
     * Rebinds one row without refreshing the whole list. Only when position is on screen, it finds
     * the child by its offset from the first visible position and runs getView on that existing
     * view so it updates in place. Example: first visible 5 and last visible 9 with position 7
     * gives child index 2; position 12 does nothing.
     */
    public void notifyDataSetChanged(ListView listView, int position) {
        int start =listView.getFirstVisiblePosition();  
        int end = listView.getLastVisiblePosition();  
        if (position >= start && position <= end) {
            int index = position - start;  
            View view = listView.getChildAt(index); 
            mAdapter.getView(position, view, listView);
        }
    }
    
    private class GoogleOrderAdapter extends BaseAdapter {
        private List<GoogleOrderInfo> mList;

        private GoogleOrderAdapter(List<GoogleOrderInfo> list) {
            mList = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets its listener once; a recycled row keeps the one it has, and that
            // listener is pointed at the new order below.
            if (convertView == null) {
                OrderItemLayout orderItemLayout = new OrderItemLayout(mContext);
                OnReplenishmentClickListener listener = new OnReplenishmentClickListener();
                orderItemLayout.setRightOnClickListener(listener);
                convertView = orderItemLayout;
            }
            OrderItemLayout layout = (OrderItemLayout) convertView;
            GoogleOrderInfo order = getItem(position);

            String dateFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
            // createTime is read as seconds since the epoch, hence the multiplication by 1000 for
            // Date; a non-numeric value throws NumberFormatException. Example: 1700000000 s
            // becomes 1700000000000 ms, formatted as yyyy-MM-dd in the device's time zone.
            long time = Long.parseLong(order.getCreateTime());
            Date date = new Date(time * 1000);
            String dateStr = sdf.format(date);
            layout.setTimeText(dateStr);
            layout.setOrderText(order.getRefundOrderId());
            layout.setProductText(order.getProductName());
            layout.setRoleNameText(order.getServerName());

            // Re-points the row's listener at this position's order; without this, a recycled row
            // would pay for the order it showed before.
            OnReplenishmentClickListener listener = (OnReplenishmentClickListener) layout
                    .getRightOnClickListener();
            listener.setOrder(order, position);

            return convertView;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public GoogleOrderInfo getItem(int i) {
            return mList.get(i);
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }
    }
    
    private class OnReplenishmentClickListener implements OnClickListener {
        private GoogleOrderInfo orderInfo;
        /**
         * Stays -1 until setOrder runs; a rebind at -1 is below any visible position, so it does
         * nothing.
         */
        private int             checkedPosition = -1;

        public void setOrder(GoogleOrderInfo order, int position) {
            this.orderInfo = order;
            this.checkedPosition = position;
        }

        @Override
        public void onClick(View v) {
            // getView never resets the selected or enabled state, so the control stays disabled
            // after the rebind below, even when the time gate blocks the payment.
            v.setSelected(false);
            v.setEnabled(false);

            GtaLog.i("checkedPosition = " + checkedPosition);
            if (mListView != null && mAdapter != null) {
                notifyDataSetChanged(mListView, checkedPosition);
            }
            
            
            // callPay runs only when more than 3000 ms have passed since the last call from any
            // row. Example: clicks at t and t+2000 ms pay once; a click at t+3500 ms pays again.
            if (System.currentTimeMillis() - checkedTime > 3000) {
                checkedTime = System.currentTimeMillis();
                mItemCallback.callPay(orderInfo);
            }
            
        }
    }
}
