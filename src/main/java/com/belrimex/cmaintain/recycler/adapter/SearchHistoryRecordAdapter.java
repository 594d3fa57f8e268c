/*
 * Lists search-history strings, each row with tappable text and a delete icon. Binding sets the
 * text and wires both views to two optional callbacks. Each callback gets the tapped view and the
 * row's adapter position, read at tap time. The adapter never edits the list, so deleting a record
 * or re-running a search is left to the callbacks and their owner.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.cmaintain.R;

import java.util.List;

/**
 * 历史搜索记录列表的Adapter
 */

public class SearchHistoryRecordAdapter extends RecyclerView.Adapter<SearchHistoryRecordAdapter.SearchHistoryRecordViewHolder> {


    private final Context mContext;
    /**
     * The list is held by reference, so callers that add or remove records must notify the adapter
     * themselves.
     */
    private final List<String> mData;
    private final LayoutInflater mLayoutInflater;

    /**
     * Both callbacks stay null until their setters are called, and taps on the matching view are
     * ignored while they are null.
     */
    private OnClickDeleteRecordListener mOnClickDeleteRecordListener;
    private OnClickRecordItemListener mOnClickRecordItemListener;

    public SearchHistoryRecordAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public SearchHistoryRecordAdapter.SearchHistoryRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.recycler_item_search_history_record, parent, false);
        return new SearchHistoryRecordViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final SearchHistoryRecordViewHolder holder, int position) {

        // The listeners read holder.getAdapterPosition() at tap time instead of capturing
        // position. After inserts or removals they therefore report the row's current index. While
        // a layout is pending this can be RecyclerView.NO_POSITION (-1), and the callbacks receive
        // that value unchanged.
        holder.mSearchRecordText.setText(mData.get(position));
        holder.mDeleteSearchRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickDeleteRecordListener != null) {
                    mOnClickDeleteRecordListener.setOnClickDeleteRecordListener(v, holder.getAdapterPosition());
                }
            }
        });
        holder.mSearchRecordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickRecordItemListener != null) {
                    mOnClickRecordItemListener.setOnClickRecordItemListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Caches the text and delete views once per inflated row. Both ids must be present in
     * recycler_item_search_history_record.
     */
    class SearchHistoryRecordViewHolder extends RecyclerView.ViewHolder {

        private final TextView mSearchRecordText;
        private final ImageView mDeleteSearchRecord;

        public SearchHistoryRecordViewHolder(View itemView) {
            super(itemView);
            mSearchRecordText = (TextView) itemView.findViewById(R.id.iv_search_history_record_item_text);
            mDeleteSearchRecord = (ImageView) itemView.findViewById(R.id.iv_search_history_record_item_delete_button);
        }
    }

    public void setOnClickDeleteRecordListener(OnClickDeleteRecordListener onClickDeleteRecordListener) {
        this.mOnClickDeleteRecordListener = onClickDeleteRecordListener;
    }

    /**
     * Called when the delete icon is tapped, with the icon view and the row's adapter position.
     */
    public interface OnClickDeleteRecordListener {
        void setOnClickDeleteRecordListener(View v, int position);
    }

    public void setOnClickRecordItemListener(OnClickRecordItemListener onClickRecordItemListener) {
        this.mOnClickRecordItemListener = onClickRecordItemListener;
    }

    /**
     * Called when the record text is tapped, with the text view and the row's adapter position.
     */
    public interface OnClickRecordItemListener {
        void setOnClickRecordItemListener(View v, int position);
    }
}
