/*
 * Binds car trademark entries to rows that show an icon and a name. When a search keyword is set,
 * the first match in each name is coloured red. Row taps go to an OnClickItemListener with the
 * row's adapter position. The keyword and listener are plain fields set after construction: the
 * keyword is read during binding and the listener at tap time.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.CarTrademarkListBean;
import com.melbenia.baselibrary.tool.CommonTools;

import java.util.List;

/**
 * Description: 可供选择的车辆品牌适配器
 * <p>
 */

public class AlternativeCarTrademarkAdapter extends RecyclerView.Adapter<AlternativeCarTrademarkAdapter.AlternativeCarTrademarkViewHolder> {
    private final Context mContext;
    /**
     * The list is kept by reference, not copied, so the caller's changes appear once the adapter
     * is notified.
     */
    private final List<CarTrademarkListBean> mData;
    private final LayoutInflater mLayoutInflater;
    /**
     * A null or empty keyword means no highlight. A change only affects rows bound afterwards, so
     * the caller must refresh the list to see it.
     */
    private String mSearchKeyword;
    private OnClickItemListener mOnClickItemListener;

    public AlternativeCarTrademarkAdapter(Context context, List<CarTrademarkListBean> data) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setSearchKeyword(String searchKeyword) {
        this.mSearchKeyword = searchKeyword;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public AlternativeCarTrademarkAdapter.AlternativeCarTrademarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlternativeCarTrademarkViewHolder(mLayoutInflater.inflate(R.layout.recycler_item_alternative_car_trademark, parent, false));
    }

    @Override
    public void onBindViewHolder(AlternativeCarTrademarkAdapter.AlternativeCarTrademarkViewHolder holder, int position) {
        // The icon address is a fixed host prefix joined to the trademark's relative icon path.
        // getNormalCar must be non-null for every row, or binding throws.
        holder.mCarTrademarkIcon.setImageURI(Uri.parse("https://onlineshop.b0.upaiyun.com" + mData.get(position).getNormalCar().getTrademarkIconUrl()));

        String trademarkName = mData.get(position).getNormalCar().getTrademarkName();
        // Setting the plain name first replaces whatever text a recycled row held, so a highlight
        // from an earlier binding does not carry over.
        holder.mCarTrademarkName.setText(trademarkName);

        if (!TextUtils.isEmpty(mSearchKeyword)) {
            // indexOf is case-sensitive and finds only the first match. For example, name "ABCB"
            // with keyword "B" gives index 1, so the range 1 to 2 is coloured and the last B stays
            // plain.
            int index = trademarkName.indexOf(mSearchKeyword);
            if (index != -1) {
                CommonTools.setTextForColor(holder.mCarTrademarkName, Color.RED, index, ((mSearchKeyword.length() + index)));
            }
        }

        holder.mCarTrademarkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItemListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct after items move. It can be NO_POSITION if the row is being
                    // removed.
                    mOnClickItemListener.onClickItemListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }

    class AlternativeCarTrademarkViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView mCarTrademarkIcon;
        private final TextView mCarTrademarkName;
        private final RelativeLayout mCarTrademarkItem;

        public AlternativeCarTrademarkViewHolder(View itemView) {
            super(itemView);
            mCarTrademarkIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_alternative_car_trademark_item_car_trademark_icon);
            mCarTrademarkName = (TextView) itemView.findViewById(R.id.tv_alternative_car_trademark_item_car_trademark_name);
            mCarTrademarkItem = (RelativeLayout) itemView.findViewById(R.id.rl_alternative_car_trademark_item);
        }
    }
}
