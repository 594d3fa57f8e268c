/*
 * Shows a list of person entries in a RecyclerView, each row with a head image loaded from a URL,
 * a name, a phone number and a delete button. Rows are read from the list passed to the
 * constructor, and the adapter never changes that list. Delete taps are reported through the
 * optional OnClickDeletePublicPerson callback with a row index, so removing the entry and
 * notifying the adapter is left to the caller.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.recycler.bean.PublicPersonBean;
import com.melbenia.baselibrary.tool.CommonTools;
import com.melbenia.baselibrary.tool.DisplayUtils;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.List;

public class PublicPersonAdapter extends RecyclerView.Adapter<PublicPersonAdapter.PublicPersonViewHolder> {

    private final Context mContext;
    /**
     * The list is held by reference and read directly by getItemCount and onBindViewHolder, so a
     * caller that edits it must notify the adapter itself.
     */
    private final List<PublicPersonBean> mData;
    private final LayoutInflater mLayoutInflater;
    /**
     * Stays null until setOnClickDeletePublicPerson is called; delete taps are dropped while it is
     * null.
     */
    private OnClickDeletePublicPerson mOnClickDeletePublicPerson;

    public PublicPersonAdapter(Context context, List<PublicPersonBean> data) {
        this.mContext = context;
        this.mData = data;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public PublicPersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.recycler_item_public_person, parent, false);
        return new PublicPersonViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final PublicPersonViewHolder holder, int position) {

        // The delete button background is a selector built from two rounded shapes. Both are
        // white-filled, with a stroke 2 adaptive width units wide and a 3dp corner radius, and
        // they differ only in stroke colour (remark text colour versus white). It is rebuilt on
        // every bind.
        holder.mItemDelete.setBackground(CommonTools.getSelectorDrawable(CommonTools.getShapeDrawable(ContextCompat.getColor
                (mContext, R.color.white), ContextCompat.getColor(mContext, R.color.main_me_function_remark_text_color),
                AutoUtils.getPercentWidthSizeBigger(2), DisplayUtils.dp2px(mContext, 3)), CommonTools.getShapeDrawable
                (ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white),
                        AutoUtils.getPercentWidthSizeBigger(2), DisplayUtils.dp2px(mContext, 3))));

        // The listener captures the position given to this bind call, so the callback receives the
        // row's index as of its last bind rather than one looked up at tap time.
        final int itemPosition = position;
        holder.mItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickDeletePublicPerson != null) {
                    mOnClickDeletePublicPerson.onClickDeletePublicPerson(v, itemPosition);
                }
            }
        });

        // Uri.parse needs a non-null head URL. The image, name and phone all come from the same
        // bean at this position.
        holder.mPersonHead.setImageURI(Uri.parse(mData.get(position).getPersonHeadUrl()));
        holder.mPersonName.setText(mData.get(position).getPersonName());
        holder.mPersonPhone.setText(mData.get(position).getPersonPhone());
    }

    /**
     * Looks up the four child views once per inflated row so that later binds reuse them. All four
     * ids must exist in recycler_item_public_person.
     */
    class PublicPersonViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView mPersonHead;
        private final TextView mPersonName;
        private final TextView mPersonPhone;
        private final TextView mItemDelete;

        public PublicPersonViewHolder(View itemView) {
            super(itemView);
            mPersonHead = (SimpleDraweeView) itemView.findViewById(R.id.sdv_public_person_item_person_head);
            mPersonName = (TextView) itemView.findViewById(R.id.tv_public_person_item_person_name);
            mPersonPhone = (TextView) itemView.findViewById(R.id.tv_public_person_item_person_phone);
            mItemDelete = (TextView) itemView.findViewById(R.id.tv_public_person_item_delete_button);
        }
    }

    public void setOnClickDeletePublicPerson(OnClickDeletePublicPerson onClickDeletePublicPerson) {
        this.mOnClickDeletePublicPerson = onClickDeletePublicPerson;
    }

    /**
     * The position passed here indexes the list given to the constructor.
     */
    public interface OnClickDeletePublicPerson {
        void onClickDeletePublicPerson(View view, int position);
    }
}
