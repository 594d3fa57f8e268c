/*
 * Shows a plain list of strings as a pick list, with one tappable text per row. Each tap passes
 * the tapped view and the row's adapter position, read at tap time, to the optional
 * OnClickSelectContentListener. The caller maps that position back to its own list.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrimex.cmaintain.R;

import java.util.List;

/**
 * 汽车排量、年款、车型选择列表的Adapter，点击通过回调交给外部处理
 */

public class SelectDisplacementYearModelAdapter extends RecyclerView.Adapter<SelectDisplacementYearModelAdapter.SelectDisplacementYearModelViewHolder> {


    private final Context mContext;
    private final List<String> mData;
    private final LayoutInflater mLayoutInflater;

    /**
     * Stays null until set; taps are ignored while it is null.
     */
    private OnClickSelectContentListener mOnClickSelectContentListener;

    public SelectDisplacementYearModelAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public SelectDisplacementYearModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.recycler_item_select_displacement_year_model,
                parent, false);
        return new SelectDisplacementYearModelViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final SelectDisplacementYearModelViewHolder holder, int position) {

        // Setting the listener on every bind replaces the one left from the holder's previous row.
        // getAdapterPosition keeps the index current if rows move, but it can be -1 if the tap
        // lands while a layout is pending.
        holder.mSelectContent.setText(mData.get(position));
        holder.mSelectContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickSelectContentListener != null) {
                    mOnClickSelectContentListener.onClickSelectContent(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Holds the single text view from recycler_item_select_displacement_year_model.
     */
    class SelectDisplacementYearModelViewHolder extends RecyclerView.ViewHolder {

        private final TextView mSelectContent;

        public SelectDisplacementYearModelViewHolder(View itemView) {
            super(itemView);
            mSelectContent = (TextView) itemView.findViewById(R.id.tv_select_displacement_year_model_item_select_content);
        }
    }

    public void setOnClickSelectContentListener(OnClickSelectContentListener onClickSelectContentListener) {
        this.mOnClickSelectContentListener = onClickSelectContentListener;
    }

    /**
     * The position indexes the list passed to the constructor.
     */
    public interface OnClickSelectContentListener {
        void onClickSelectContent(View v, int position);
    }
}
