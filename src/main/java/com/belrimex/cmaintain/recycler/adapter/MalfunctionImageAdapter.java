/*
 * Shows an array of image URI strings as a list of clickable thumbnails, one cell per array
 * element. Each bind builds a Fresco request that decodes the image at a reduced square size, and
 * passes it to a controller that reuses the holder's previous controller. A click sends the
 * holder's current adapter position to an optional listener set through
 * setOnClickMalfunctionImageListener.
 */
package com.belrimex.cmaintain.recycler.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrimex.cmaintain.R;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

/**
 * 显示故障图片的RecyclerView所使用的Adapter
 */
public class MalfunctionImageAdapter extends RecyclerView.Adapter<MalfunctionImageAdapter.MalfunctionImageViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference. Its length is the item count, and each entry is parsed with Uri.parse
     * when bound.
     */
    private final String[] mData;

    private OnClickMalfunctionImageListener mOnClickMalfunctionImageListener;

    public MalfunctionImageAdapter(Context context, String[] data) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.length;
    }

    @Override
    public MalfunctionImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the layout params from the item
        // XML.
        return new MalfunctionImageViewHolder(
                mLayoutInflater.inflate(R.layout.recycler_item_malfunction_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final MalfunctionImageViewHolder holder, int position) {
        // ResizeOptions makes Fresco decode a smaller bitmap. Width and height both come from the
        // same width-based call on 160, so the decoded target is square.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mData[position]))
                .setResizeOptions(new ResizeOptions(
                        AutoUtils.getPercentWidthSizeBigger(160), AutoUtils.getPercentWidthSizeBigger(160)
                )).build();
        // Passing the old controller lets Fresco reuse it for a recycled view instead of building
        // a fresh one on each bind.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.mMalfunctionThumbnailImage.getController())
                .setImageRequest(request).build();
        holder.mMalfunctionThumbnailImage.setController(controller);

        //设置点击监听
        holder.mMalfunctionThumbnailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickMalfunctionImageListener != null) {
                    // Reports the adapter position at click time, so the index stays correct into
                    // mData after rows shift.
                    mOnClickMalfunctionImageListener.onClickImageListener(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 对Item的点击事件监听
     */
    public interface OnClickMalfunctionImageListener {
        /**
         * 对图片的点击事件
         * @param v 表示被点击的图片
         * @param position 被点击图片的位置
         */
        void onClickImageListener(View v, int position);
    }

    class MalfunctionImageViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView mMalfunctionThumbnailImage;

        MalfunctionImageViewHolder(View itemView) {
            super(itemView);
            mMalfunctionThumbnailImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_malfunction_thumbnail_image);
        }
    }

    /**
     * May be set at any time, because each click reads this field. When it is null, clicks do
     * nothing.
     */
    public void setOnClickMalfunctionImageListener(OnClickMalfunctionImageListener onClickMalfunctionImageListener) {
        mOnClickMalfunctionImageListener = onClickMalfunctionImageListener;
    }
}
