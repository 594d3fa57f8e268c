/*
 * Renders the middle section of one order-list row and switches it between two layouts: a first
 * edition with product images, two text lines, a right-hand gift image or price, and a bottom
 * summary; and a second edition with just a store name and a price. The constructors inflate the
 * layout into this FrameLayout and then look up every child view once. reasonParameterShow is the
 * single entry point: it reads the keep-car, maintain-car and wash-car beans, then picks which
 * setters to call from the order state, the service type and the two flags. Several setters share
 * the same container views, so the order in which they are called decides what stays visible.
 */
package com.belrimex.cmaintain.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrimex.cmaintain.R;
import com.belrimex.cmaintain.http.result.WorkOrderListItem;
import com.belrimex.cmaintain.recycler.bean.UserOrderFormBean;
import com.belrimex.cmaintain.recycler.bean.UserOrderFormKeepCarBean;
import com.belrimex.cmaintain.recycler.bean.UserOrderFormMaintainCarBean;
import com.belrimex.cmaintain.recycler.bean.UserOrderFormWashCarBean;
import com.melbenia.baselibrary.tool.FrescoTool;
import com.melbenia.baselibrary.widget.adaptive.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The view keeps no state of its own besides the looked-up child views, so each call to
 * reasonParameterShow repaints only the views its chosen branch touches.
 */
public class OrderFormItemMiddlePartView extends FrameLayout {

    /**
     * Set in init before any child lookup, because rightFreeGiveViewSignSet and addProductImage
     * inflate views through it.
     */
    private Context mContext;

    /**
     * Shown only when the product URL list is empty; it then holds the service image in place of
     * product thumbnails.
     */
    private SimpleDraweeView mNoProductShowServiceImage;

    /**
     * Holds up to ITEM_MIDDLE_SHOW_SEVERAL_PRODUCT thumbnails that addProductImage rebuilds on
     * every call.
     */
    private LinearLayout mShowProductList;
    /**
     * Visible only when there are more than two product URLs, marking that some were left out.
     */
    private LinearLayout mShowMoreProduct;

    /**
     * Container for the two text lines; setMiddleTextDescribeNextPart copies the upper line's
     * visibility onto it, so it hides only when both lines are empty.
     */
    private LinearLayout mShowMiddleTextDescribe;

    private TextView mMiddleTextDescribeUpperPart;
    private TextView mMiddleTextDescribeNextPart;

    /**
     * Root of the gift-image layout that is inflated in code and added to the right-hand frame,
     * not declared in the main layout.
     */
    private View mFreeGiveThingImageParent;
    private SimpleDraweeView mShowFreeGiveThingImage;

    /**
     * Cap on how many thumbnails addProductImage adds; the loop stops once this many children are
     * in the list.
     */
    private final int ITEM_MIDDLE_SHOW_SEVERAL_PRODUCT = 2;

    /**
     * The right-hand price and the gift image plus arrow take turns in the same area:
     * setShowRightPrice hides the gift image and arrow, and setShowFreeGiveThingImage hides the
     * price.
     */
    private TextView mShowRightPrice;
    private ImageView mShowRightArrows;

    /**
     * Bottom summary row shared by setHowMuchProductService and setProductAllPriceNumber; either
     * one can hide it by receiving -1.
     */
    private RelativeLayout mShowBottomTextDescribe;
    private TextView mHowMuchProductService;
    private TextView mProductAllPriceNumber;
    /**
     * Label beside the total; reasonParameterShow sets it to a parts-only or an overall total
     * label depending on isDetail.
     */
    private TextView mAllOrProductPrice;

    /**
     * The first-edition and second-edition roots are toggled as a pair by showSecondEditionItem,
     * so exactly one of them is visible after that call.
     */
    private View mFirstEditionView;
    private View mSecondEditionView;
    private TextView mSecondEditionStoreName;
    /**
     * Label before the second-edition price; set to a different text for order state 1 and order
     * state 2.
     */
    private TextView mAllOrPractical;
    private TextView mSecondEditionPrice;

    /**
     * Chains to the three-argument constructor with no attributes and style 0, so every code path
     * ends in init.
     */
    public OrderFormItemMiddlePartView(@NonNull Context context) {
        this(context, null);
    }

    public OrderFormItemMiddlePartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderFormItemMiddlePartView(@NonNull Context context, @Nullable AttributeSet attrs,
                                       @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only callable on API 21 and later, where FrameLayout has the four-argument constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderFormItemMiddlePartView(@NonNull Context context, @Nullable AttributeSet attrs,
                                       @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates the layout with this view as parent and attachToRoot true, so the layout's children
     * become direct children of this FrameLayout and findViewById can reach them.
     */
    private void init(Context context) {

        LayoutInflater.from(context)
                .inflate(R.layout.custom_order_form_list_item_middle_part, this, true);

        // Must be assigned before initThisView, because rightFreeGiveViewSignSet inflates through
        // mContext.
        mContext = context;

        initThisView();
    }

    /**
     * Looks up every child once and caches it in a field, so the setters never search the tree
     * again.
     */
    private void initThisView() {
        mNoProductShowServiceImage = (SimpleDraweeView) findViewById(R.id.sdv_user_order_form_item_no_product_show);
        mShowProductList = (LinearLayout) findViewById(R.id.ll_user_order_form_item_product_list);
        mShowMoreProduct = (LinearLayout) findViewById(R.id.ll_user_order_form_item_product_omit);

        mShowMiddleTextDescribe = (LinearLayout) findViewById(R.id.ll_user_order_form_item_text_describe);
        mMiddleTextDescribeUpperPart = (TextView) findViewById(R.id.tv_user_order_form_item_wash_name);
        mMiddleTextDescribeNextPart = (TextView) findViewById(R.id.tv_user_order_form_item_describe);
        // Builds and attaches the gift-image view right after the text views are found; the later
        // setters assume mFreeGiveThingImageParent is not null.
        rightFreeGiveViewSignSet();

        mShowRightArrows = (ImageView) findViewById(R.id.iv_user_order_form_item_right_arrows);
        mShowRightPrice = (TextView) findViewById(R.id.tv_user_order_form_item_right_wash_price);

        mShowBottomTextDescribe = (RelativeLayout) findViewById(R.id.rl_user_order_form_item_middle_bottom_text);
        mHowMuchProductService = (TextView) findViewById(R.id.tv_user_order_form_item_how_much_product_service);
        mProductAllPriceNumber = (TextView) findViewById(R.id.tv_user_order_form_item_product_all_price_number);
        mAllOrProductPrice = (TextView) findViewById(R.id.tv_user_order_form_item_product_all_price_number_right_text);

        mFirstEditionView = findViewById(R.id.ll_user_order_form_item_first_edition);
        mSecondEditionView = findViewById(R.id.ll_user_order_form_item_second_edition);
        mSecondEditionStoreName = (TextView) findViewById(R.id.tv_user_order_form_item_second_edition_store_name);
        mAllOrPractical = (TextView) findViewById(R.id.tv_user_order_form_item_second_edition_price_right_text);
        mSecondEditionPrice = (TextView) findViewById(R.id.tv_user_order_form_item_second_edition_price);
    }

    /**
     * Inflates the gift-image layout, resizes its image to a square 120-unit box with a 1-unit
     * padding on each side, and attaches it to the right-hand frame.
     */
    private void rightFreeGiveViewSignSet() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_user_order_form_item_right_free_give);

        // Inflating with a null parent means the inflated root's own layout_ attributes are not
        // applied; it gets default FrameLayout parameters when addView runs.
        mFreeGiveThingImageParent = LayoutInflater.from(mContext)
                .inflate(R.layout.complimentary_simple_drawee_view, null);
        mShowFreeGiveThingImage = (SimpleDraweeView) mFreeGiveThingImageParent.findViewById(R.id.sdv_complimentary);
        // Copies the image's existing layout parameters into a RelativeLayout.LayoutParams so any
        // margins carry over before width and height are replaced.
        RelativeLayout.LayoutParams lp = new RelativeLayout
                .LayoutParams(mShowFreeGiveThingImage.getLayoutParams());

        // Width and height both go through getPercentWidthSizeBigger so the box stays square on
        // any screen ratio.
        lp.width = AutoUtils.getPercentWidthSizeBigger(120);
        lp.height = AutoUtils.getPercentWidthSizeBigger(120);
        mShowFreeGiveThingImage.setLayoutParams(lp);
        mShowFreeGiveThingImage.setPadding(AutoUtils.getPercentWidthSizeBigger(1),
                AutoUtils.getPercentHeightSizeBigger(1),
                AutoUtils.getPercentWidthSizeBigger(1),
                AutoUtils.getPercentHeightSizeBigger(1));

        // Attaching here makes the gift image part of the tree; its visibility is later toggled by
        // setShowFreeGiveThingImage and setShowRightPrice.
        frameLayout.addView(mFreeGiveThingImageParent);
    }

    /**
     * Picks the image mode from the list size: 0 shows the service image from a drawable resource,
     * 1 or 2 shows that many thumbnails, and 3 or more shows two thumbnails plus the more
     * indicator. For example, a list of 5 URLs gives 2 thumbnails and a visible indicator.
     */
    public void setProductImageShow(List<String> useProductIconUrls, int serviceImageResId) {
        if (useProductIconUrls.size() == 0) { // 0产品
            mNoProductShowServiceImage.setVisibility(View.VISIBLE);

            // The resource id is used only in the empty-list case; in the other branches it is
            // ignored.
            mNoProductShowServiceImage.setImageResource(serviceImageResId);

            mShowProductList.setVisibility(View.GONE);
            mShowMoreProduct.setVisibility(View.GONE);
        } else if (useProductIconUrls.size() > 0 && useProductIconUrls.size() <= 2) { // （1、2）产品
            mNoProductShowServiceImage.setVisibility(View.GONE);
            mShowProductList.setVisibility(View.VISIBLE);
            addProductImage(mShowProductList, useProductIconUrls);
            mShowMoreProduct.setVisibility(View.GONE);
        } else if (useProductIconUrls.size() > 2) { // （3以上）产品
            mNoProductShowServiceImage.setVisibility(View.GONE);
            mShowProductList.setVisibility(View.VISIBLE);
            addProductImage(mShowProductList, useProductIconUrls);
            mShowMoreProduct.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same three-way choice as the resource-id overload, but the service image is loaded by URL
     * through FrescoTool when the list is empty. reasonParameterShow calls it with an empty URL
     * whenever it passes a non-empty list, since the URL is read only in the empty-list branch.
     */
    public void setProductImageShow(List<String> useProductIconUrls, String serviceImageUrl) {
        if (useProductIconUrls.size() == 0) { // 0产品
            mNoProductShowServiceImage.setVisibility(View.VISIBLE);

            // Decodes a thumbnail at 134 by 90 scaled units rather than full size, which keeps
            // memory low for a list row.
            FrescoTool.showThumbnailImage(mNoProductShowServiceImage,
                    serviceImageUrl,
                    AutoUtils.getPercentWidthSizeBigger(134),
                    AutoUtils.getPercentHeightSizeBigger(90));

            mShowProductList.setVisibility(View.GONE);
            mShowMoreProduct.setVisibility(View.GONE);
        } else if (useProductIconUrls.size() > 0 && useProductIconUrls.size() <= 2) { // （1、2）产品
            mNoProductShowServiceImage.setVisibility(View.GONE);
            mShowProductList.setVisibility(View.VISIBLE);
            addProductImage(mShowProductList, useProductIconUrls);
            mShowMoreProduct.setVisibility(View.GONE);
        } else if (useProductIconUrls.size() > 2) { // （3以上）产品
            mNoProductShowServiceImage.setVisibility(View.GONE);
            mShowProductList.setVisibility(View.VISIBLE);
            addProductImage(mShowProductList, useProductIconUrls);
            mShowMoreProduct.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the thumbnail row from scratch: clears it, then adds one inflated image view per
     * URL until the cap is reached. With URLs a, b, c, the row ends with a and b, the second
     * carrying a left margin of 10 units.
     */
    private void addProductImage(LinearLayout showProductImageList, List<String> useProductIconUrls) {
        // Counts children added on this call; it drives both the cap check and the first-image
        // margin rule.
        int addChildViewCount = 0;
        // Clearing first matters when a recycled row is bound again; without it the old thumbnails
        // would stay and new ones would be appended after them.
        showProductImageList.removeAllViews();

        for (String productIconUrls : useProductIconUrls) {
            // Checked before inflating, so at most ITEM_MIDDLE_SHOW_SEVERAL_PRODUCT views are ever
            // built.
            if (addChildViewCount == ITEM_MIDDLE_SHOW_SEVERAL_PRODUCT) {
                break;
            }

            // Inflated without a parent so the row can be given fresh FrameLayout parameters
            // below.
            View inflate = LayoutInflater.from(mContext)
                    .inflate(R.layout.user_order_form_item_product_list_image, null);

            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflate
                    .findViewById(R.id.sdv_user_order_form_item_left_product_list);
            // Builds FrameLayout parameters from the image's current ones so its gravity and
            // margins start from the layout file's values.
            FrameLayout.LayoutParams lp = new FrameLayout
                    .LayoutParams(simpleDraweeView.getLayoutParams());

            // Only images after the first get the 10-unit left margin, which spaces them apart
            // without indenting the first one.
            if (addChildViewCount != 0) { // 第一次不需要给左侧添加外边距
                lp.setMargins(AutoUtils.getPercentWidthSizeBigger(10), 0, 0, 0);
            }
            // Same square 120-unit box and 1-unit padding as the gift image, so all right and
            // middle thumbnails match in size.
            lp.width = AutoUtils.getPercentWidthSizeBigger(120);
            lp.height = AutoUtils.getPercentWidthSizeBigger(120);
            simpleDraweeView.setLayoutParams(lp);
            simpleDraweeView.setPadding(AutoUtils.getPercentWidthSizeBigger(1),
                    AutoUtils.getPercentHeightSizeBigger(1),
                    AutoUtils.getPercentWidthSizeBigger(1),
                    AutoUtils.getPercentHeightSizeBigger(1));
            // Requests the thumbnail at the box size, so the decoded bitmap is no larger than the
            // view shows.
            FrescoTool.showThumbnailImage(simpleDraweeView,
                    productIconUrls,
                    AutoUtils.getPercentWidthSizeBigger(120),
                    AutoUtils.getPercentWidthSizeBigger(120));

            // Adds the inflated root, not just the image, so any wrapper defined in the item
            // layout is kept.
            showProductImageList.addView(inflate);
            addChildViewCount++;
        }
    }

    /**
     * An empty or null string hides both the line and the whole text container; a non-empty one
     * shows both. Callers run this before setMiddleTextDescribeNextPart because that method reads
     * this line's visibility.
     */
    public void setMiddleTextDescribeUpperPart(String upperPart) {
        if (TextUtils.isEmpty(upperPart)) {
            mShowMiddleTextDescribe.setVisibility(View.GONE);

            mMiddleTextDescribeUpperPart.setVisibility(View.GONE);
        } else {
            mShowMiddleTextDescribe.setVisibility(View.VISIBLE);

            mMiddleTextDescribeUpperPart.setVisibility(View.VISIBLE);
            mMiddleTextDescribeUpperPart.setText(upperPart);
        }
    }

    /**
     * When the next line is empty the container copies the upper line's visibility: upper "x" and
     * next "" keeps the container visible, while upper "" and next "" hides it. A non-empty next
     * line always shows the container.
     */
    public void setMiddleTextDescribeNextPart(String nextPart) {
        if (TextUtils.isEmpty(nextPart)) {
            // Relies on setMiddleTextDescribeUpperPart having run first on the same bind; called
            // in the reverse order, the container would follow the upper line's stale visibility.
            mShowMiddleTextDescribe.setVisibility(mMiddleTextDescribeUpperPart.getVisibility());

            mMiddleTextDescribeNextPart.setVisibility(View.GONE);
        } else {
            mShowMiddleTextDescribe.setVisibility(View.VISIBLE);

            mMiddleTextDescribeNextPart.setVisibility(View.VISIBLE);
            mMiddleTextDescribeNextPart.setText(nextPart);
        }
    }

    /**
     * Switches the right side to gift mode: the price is hidden and the arrow shown, then the gift
     * image appears only when a URL is given.
     */
    public void setShowFreeGiveThingImage(String uriString) {
        mShowRightPrice.setVisibility(View.GONE);

        mShowRightArrows.setVisibility(View.VISIBLE);

        // Both the inflated root and the image are toggled together so the frame neither keeps an
        // empty placeholder nor shows an image inside a hidden parent.
        if (TextUtils.isEmpty(uriString)) {
            mFreeGiveThingImageParent.setVisibility(View.GONE);

            mShowFreeGiveThingImage.setVisibility(View.GONE);
        } else {
            mFreeGiveThingImageParent.setVisibility(View.VISIBLE);

            mShowFreeGiveThingImage.setVisibility(View.VISIBLE);
            FrescoTool.showThumbnailImage(mShowFreeGiveThingImage,
                    uriString,
                    AutoUtils.getPercentWidthSizeBigger(120),
                    AutoUtils.getPercentWidthSizeBigger(120));
        }
    }

    /**
     * Switches the right side to price mode, hiding the gift image and the arrow. A price of 25.5
     * is shown as the currency string, a space, then 25.5, because the float is concatenated
     * directly.
     */
    @SuppressLint("SetTextI18n")
    public void setShowRightPrice(float price) {
        mFreeGiveThingImageParent.setVisibility(View.GONE);

        mShowFreeGiveThingImage.setVisibility(View.GONE);
        mShowRightArrows.setVisibility(View.GONE);

        mShowRightPrice.setVisibility(View.VISIBLE);
        // Joining the resource string with a float in code is what the SetTextI18n suppression
        // above covers.
        mShowRightPrice.setText(mContext.getResources().getString(R.string.rmb) + " " + price);
    }

    /**
     * Both setShowFreeGiveThingImage and setShowRightPrice also change the arrow, so a call here
     * takes effect only if it comes after them.
     */
    public void setShowRightArrows(int visibility) {
        mShowRightArrows.setVisibility(visibility);
    }

    /**
     * A value of exactly -1 hides the whole bottom row; any other value, including 0, shows it
     * with the currency string and the amount. A value of 120.0 is shown as the currency string
     * followed by 120.0.
     */
    @SuppressLint("SetTextI18n")
    public void setProductAllPriceNumber(float productAllPriceNumber) {
        if (productAllPriceNumber == -1) {
            mShowBottomTextDescribe.setVisibility(View.GONE);
        } else {
            // Re-shows the row if an earlier setHowMuchProductService call hid it, so calling this
            // last with a real amount makes the row visible again.
            if (mShowBottomTextDescribe.getVisibility() == View.GONE) {
                mShowBottomTextDescribe.setVisibility(View.VISIBLE);
            }

            mProductAllPriceNumber.setVisibility(View.VISIBLE);
            mProductAllPriceNumber.setText(mContext.getResources().getString(R.string.rmb) + " "
                    + productAllPriceNumber);
        }
    }

    /**
     * Either count equal to -1 hides the bottom row; otherwise the count line is built from three
     * string resources with the product and service counts between them. A product count of 3.0
     * and a service count of 2 insert 3 and 2, because the product count is cast to int, which
     * also turns 2.7 into 2.
     */
    @SuppressLint("SetTextI18n")
    public void setHowMuchProductService(float productNumber, int serviceNumber) {
        if (productNumber == -1 || serviceNumber == -1) {
            mShowBottomTextDescribe.setVisibility(View.GONE);
        } else {
            if (mShowBottomTextDescribe.getVisibility() == View.GONE) {
                mShowBottomTextDescribe.setVisibility(View.VISIBLE);
            }

            mHowMuchProductService.setVisibility(View.VISIBLE);
            mHowMuchProductService.setText(
                    mContext.getResources().getString(R.string.order_form_list_item_middle_how_much_product_service_1)
                            + (int) productNumber +
                            mContext.getResources().getString(R.string.order_form_list_item_middle_how_much_product_service_2)
                            + serviceNumber +
                            mContext.getResources().getString(R.string.order_form_list_item_middle_how_much_product_service_3));
        }
    }

    /**
     * Swaps between the two layouts; with isShow false the store name and price views are left
     * untouched, only hidden.
     */
    @SuppressLint("SetTextI18n")
    private void showSecondEditionItem(boolean isShow, String storeName, float allPrice) {
        if (isShow) {
            mFirstEditionView.setVisibility(View.GONE);
            mSecondEditionView.setVisibility(View.VISIBLE);

            mSecondEditionStoreName.setText(storeName);
            // allPrice is appended as a float, so 88.0 is shown as the currency string followed by
            // 88.0.
            mSecondEditionPrice.setText(getResources().getString(R.string.rmb) + " " + allPrice);
        } else {
            mFirstEditionView.setVisibility(View.VISIBLE);
            mSecondEditionView.setVisibility(View.GONE);
        }
    }

    // 每个item都是由bean和这里写的参数来决定
    // mOrderFormState为统一标准订单状态，由外界和bean决定
    public void reasonParameterShow(int mOrderFormState, UserOrderFormBean userOrderFormBean,
                                    boolean isDetail, boolean isUseSecond) {
        // Every value from the three beans starts at -1 or empty, so a missing bean leaves the -1
        // sentinels that the bottom-row setters treat as hide.
        UserOrderFormKeepCarBean userOrderFormKeepCarBean = userOrderFormBean.getUserOrderFormKeepCarBean();
        float keepProductNumber = -1;
        int keepServiceNumber = -1;
        float keepProductAllPrice = -1;
        float keepServiceAllPrice = -1;
        // Replaced by the bean's own list when the keep-car bean is present; otherwise it stays an
        // empty list.
        List<String> useProductIconUrls = new ArrayList<>();
        if (userOrderFormKeepCarBean != null) {
            keepProductNumber = userOrderFormKeepCarBean.getUseProductNumber();
            keepServiceNumber = userOrderFormKeepCarBean.getUseServiceNumber();
            keepProductAllPrice = userOrderFormKeepCarBean.getProductAllPrice();
            keepServiceAllPrice = userOrderFormKeepCarBean.getServiceAllPrice();
            useProductIconUrls = userOrderFormKeepCarBean.getUseProductIconUrls();
        }

        // The maintain-car bean supplies two image sources: product icons for states 1 and 2, and
        // user-taken photos for states 0 and 3.
        UserOrderFormMaintainCarBean userOrderFormMaintainCarBean = userOrderFormBean.getUserOrderFormMaintainCarBean();
        int maintainServiceNumber = -1;
        float maintainProductNumber = -1;
        float productAllPrice = -1;
        String maintainDescribe = "";
        ArrayList<String> maintainProductIconUrls = new ArrayList<>();
        ArrayList<String> maintainTakeMaintainPhoto = new ArrayList<>();
        if (userOrderFormMaintainCarBean != null) {
            maintainServiceNumber = userOrderFormMaintainCarBean.getUseServiceNumber();
            maintainProductNumber = userOrderFormMaintainCarBean.getUseProductNumber();
            productAllPrice = userOrderFormMaintainCarBean.getProductAllPrice();
            maintainDescribe = userOrderFormMaintainCarBean.getMaintainDescribe();
            maintainProductIconUrls = userOrderFormMaintainCarBean.getUseProductIconUrls();
            maintainTakeMaintainPhoto = userOrderFormMaintainCarBean.getUserTakeMaintainPhoto();
        }

        // Wash-car values are read only in the wash branches of states 1 and 2, where they fill
        // the service image, both text lines and the right-hand price.
        UserOrderFormWashCarBean userOrderFormWashCarBean = userOrderFormBean.getUserOrderFormWashCarBean();
        float washCarServicePrice = -1;
        String washCarServiceDescribe = "";
        String washCarServiceIcon = "";
        String washCarServiceName = "";
        if (userOrderFormWashCarBean != null) {
            washCarServicePrice = userOrderFormWashCarBean.getWashCarServicePrice();
            washCarServiceDescribe = userOrderFormWashCarBean.getWashCarServiceDescribe();
            washCarServiceIcon = userOrderFormWashCarBean.getWashCarServiceIcon();
            washCarServiceName = userOrderFormWashCarBean.getWashCarServiceName();
        }

        // Outer switch on the order state (-1, 0, 1, 2 or 3); the inner switch on getWhichService
        // picks wash (0), keep (1) or maintain (2). Any other state value matches no case and
        // changes no view.
        switch (mOrderFormState) {
            // For state -1 every service branch is empty, so the row keeps whatever the previous
            // bind left in place.
            case -1:
                switch (userOrderFormBean.getWhichService()) {
                    case 0:
                        break;

                    case 1: // 保
                        break;

                    case 2: // 修
                        break;
                }
                break;

            // State 0 always restores the first-edition layout, then fills it by service type; the
            // wash service makes no further changes.
            case 0:
                showSecondEditionItem(false, "", -1);

                switch (userOrderFormBean.getWhichService()) {
                    case 0:
                        break;

                    case 1: // 保
                        // 中间部分
                        if (keepProductNumber > 0 && keepServiceNumber >= 0) {
                            // Products exist, so the icons drive the image row and both text lines
                            // are cleared, which hides the text container through the
                            // upper-then-next order.
                            setProductImageShow(useProductIconUrls, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart("");
                        } else if (keepProductNumber == 0 && keepServiceNumber > 0) {
                            // With no products, a single placeholder resource URI is wrapped in a
                            // list, so setProductImageShow takes the one-or-two-thumbnail branch,
                            // not the service-image branch.
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903104");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("无产品有服务");
                            setMiddleTextDescribeNextPart("无产品有服务");
                        } else if (keepProductNumber == 0 && keepServiceNumber == 0) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903105");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("到店自选服务");
                            setMiddleTextDescribeNextPart("可提前联系店长简要描述需求哦，以便店长提供更好的服务");
                        }

                        // 右侧统一赠送图片
                        setShowFreeGiveThingImage(userOrderFormBean.getFreeServiceOrProductIconUrl());

                        // 底部汇总
                        setHowMuchProductService(keepProductNumber, keepServiceNumber);
                        // In detail mode the bottom total is parts only; otherwise products and
                        // services are summed. With parts 30.5 and services 20.0 the list row
                        // shows 50.5 under the overall total label.
                        if (isDetail) {
                            mAllOrProductPrice.setText("配件总额");
                            setProductAllPriceNumber(keepProductAllPrice);
                        } else {
                            mAllOrProductPrice.setText("总额");
                            // The sum is passed straight to setProductAllPriceNumber, which hides
                            // the row only when the value is exactly -1.
                            setProductAllPriceNumber(keepProductAllPrice + keepServiceAllPrice);
                        }
                        break;

                    case 2: // 修
                        // 中间部分
                        if (maintainTakeMaintainPhoto.size() == 0 && TextUtils.isEmpty(maintainDescribe)) {
                            // The four maintain branches cover every pair of photo count (zero or
                            // more) and description (empty or not); exactly one runs whenever the
                            // photo list is not null.
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903105");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("到店检查");
                            setMiddleTextDescribeNextPart("可提前联系店长简要描述需求哦，以便店长提供更好的服务");
                        } else if (maintainTakeMaintainPhoto.size() > 0 && !TextUtils.isEmpty(maintainDescribe)) {
                            // User photos go through the same thumbnail path as product icons, so
                            // three or more photos show two thumbnails plus the more indicator.
                            setProductImageShow(maintainTakeMaintainPhoto, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart(maintainDescribe);
                        } else if (maintainTakeMaintainPhoto.size() == 0 && !TextUtils.isEmpty(maintainDescribe)) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903104");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart(maintainDescribe);
                        } else if (maintainTakeMaintainPhoto.size() > 0 && TextUtils.isEmpty(maintainDescribe)) {
                            setProductImageShow(maintainTakeMaintainPhoto, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart("");
                        }

                        // 右侧统一赠送图片
                        setShowFreeGiveThingImage(userOrderFormBean.getFreeServiceOrProductIconUrl());

                        // 底部汇总
                        setHowMuchProductService(-1, -1);
                        // Both bottom-row setters get -1, so maintain orders in this state never
                        // show a count or a total.
                        setProductAllPriceNumber(-1);
                        break;
                }
                break;

            // State 1 can render either layout; with isUseSecond it fills only the second edition
            // and leaves the case early with break.
            case 1:
                if (isUseSecond) { // 使用第二版
                    // The label differs from state 2's, which otherwise runs the same
                    // second-edition code.
                    mAllOrPractical.setText("合计: ");
                    String prefix;
                    // The store name prefix is chosen by service type, with a general one for wash
                    // and any other value.
                    if (userOrderFormBean.getWhichService() == 1) {
                        prefix = "蓝途保养门店 - ";
                    } else if (userOrderFormBean.getWhichService() == 2) {
                        prefix = "蓝途维修中心 - ";
                    } else {
                        prefix = "蓝途门店 - ";
                    }

                    WorkOrderListItem workOrderDataSource = userOrderFormBean.getWorkOrderDataSource();
                    // A null work-order source gives a store name of just the prefix and passes -1
                    // as the price.
                    showSecondEditionItem(true, prefix + (workOrderDataSource == null ? "" : workOrderDataSource.getAbbreviatedStoreName()),
                            workOrderDataSource == null ? -1 : workOrderDataSource.getAllPrice());
                    // This break leaves the outer case, so none of the first-edition setters below
                    // run for a second-edition row.
                    break;
                }

                // First-edition path for state 1; unlike states 0 and 3 it does not call
                // showSecondEditionItem(false, ...) first.
                switch (userOrderFormBean.getWhichService()) {
                    case 0: // 洗车
                        // An empty list forces the service-image branch, so the wash icon URL is
                        // loaded in place of any thumbnails.
                        setProductImageShow(new ArrayList<String>(), washCarServiceIcon);
                        setMiddleTextDescribeUpperPart(washCarServiceName);
                        setMiddleTextDescribeNextPart(washCarServiceDescribe);
                        // Called after the text setters and puts the right side in price mode
                        // instead of gift mode.
                        setShowRightPrice(washCarServicePrice);

                        // Wash orders have no count or total, so both -1 sentinels hide the bottom
                        // row.
                        setHowMuchProductService(-1, -1);
                        setProductAllPriceNumber(-1);
                        break;

                    case 1: // 保
                        // 中间部分
                        if (keepProductNumber > 0 && keepServiceNumber >= 0) {
                            // Same three keep cases as state 0, but the total below is always
                            // parts only, whatever isDetail is.
                            setProductImageShow(useProductIconUrls, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart("");
                        } else if (keepProductNumber == 0 && keepServiceNumber > 0) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903104");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("无产品有服务");
                            setMiddleTextDescribeNextPart("无产品有服务");
                        } else if (keepProductNumber == 0 && keepServiceNumber == 0) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903105");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("到店自选服务");
                            setMiddleTextDescribeNextPart("可提前联系店长简要描述需求哦，以便店长提供更好的服务");
                        }

                        // 右侧统一赠送图片
                        setShowFreeGiveThingImage(userOrderFormBean.getFreeServiceOrProductIconUrl());

                        // 底部汇总
                        setHowMuchProductService(keepProductNumber, keepServiceNumber);
                        // Only the product total is shown; the service total read from the bean is
                        // not used in this state.
                        setProductAllPriceNumber(keepProductAllPrice);
                        break;

                    case 2: // 修
                        // 中间部分
                        if (maintainProductNumber > 0 && maintainServiceNumber >= 0) {
                            // In states 1 and 2 the maintain image row comes from product icons
                            // and counts rather than from user photos and the description.
                            setProductImageShow(maintainProductIconUrls, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart("");
                        } else if (maintainProductNumber == 0 && maintainServiceNumber > 0) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903104");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("无产品有服务");
                            setMiddleTextDescribeNextPart("无产品有服务");
                        } else if (maintainProductNumber == 0 && maintainServiceNumber == 0) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903105");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("到店检查");
                            setMiddleTextDescribeNextPart("可提前联系店长简要描述需求哦，以便店长提供更好的服务");
                        }

                        // 右侧统一赠送图片
                        setShowFreeGiveThingImage(userOrderFormBean.getFreeServiceOrProductIconUrl());

                        // 底部汇总
                        setHowMuchProductService(maintainProductNumber, maintainServiceNumber);
                        // Passes the maintain bean's product total; -1 when that bean is missing,
                        // which hides the bottom row.
                        setProductAllPriceNumber(productAllPrice);
                        break;
                }
                break;

            // State 2 mirrors state 1 case for case; only the second-edition price label differs.
            case 2:
                if (isUseSecond) { // 使用第二版
                    // This label replaces the state 1 label in the same view, so each bind sets it
                    // again.
                    mAllOrPractical.setText("应付: ");
                    String prefix;
                    if (userOrderFormBean.getWhichService() == 1) {
                        prefix = "蓝途保养门店 - ";
                    } else if (userOrderFormBean.getWhichService() == 2) {
                        prefix = "蓝途维修中心 - ";
                    } else {
                        prefix = "蓝途门店 - ";
                    }

                    // Same null handling as state 1: a missing source leaves just the prefix as
                    // the store name and -1 as the price.
                    WorkOrderListItem workOrderDataSource = userOrderFormBean.getWorkOrderDataSource();
                    showSecondEditionItem(true, prefix + (workOrderDataSource == null ? "" : workOrderDataSource.getAbbreviatedStoreName()),
                            workOrderDataSource == null ? -1 : workOrderDataSource.getAllPrice());
                    break;
                }

                // First-edition path for state 2, taken only when isUseSecond is false.
                switch (userOrderFormBean.getWhichService()) {
                    case 0: // 洗车
                        setProductImageShow(new ArrayList<String>(), washCarServiceIcon);
                        setMiddleTextDescribeUpperPart(washCarServiceName);
                        setMiddleTextDescribeNextPart(washCarServiceDescribe);
                        setShowRightPrice(washCarServicePrice);

                        setHowMuchProductService(-1, -1);
                        setProductAllPriceNumber(-1);
                        break;

                    // Keep orders here show the counts and the parts-only total, as in state 1.
                    case 1: // 保
                        // 中间部分
                        if (keepProductNumber > 0 && keepServiceNumber >= 0) {
                            setProductImageShow(useProductIconUrls, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart("");
                        } else if (keepProductNumber == 0 && keepServiceNumber > 0) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903104");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("无产品有服务");
                            setMiddleTextDescribeNextPart("无产品有服务");
                        } else if (keepProductNumber == 0 && keepServiceNumber == 0) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903105");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("到店自选服务");
                            setMiddleTextDescribeNextPart("可提前联系店长简要描述需求哦，以便店长提供更好的服务");
                        }

                        // 右侧统一赠送图片
                        setShowFreeGiveThingImage(userOrderFormBean.getFreeServiceOrProductIconUrl());

                        // 底部汇总
                        setHowMuchProductService(keepProductNumber, keepServiceNumber);
                        // Passes the keep bean's product total; -1 hides the row if that bean was
                        // missing.
                        setProductAllPriceNumber(keepProductAllPrice);
                        break;

                    case 2: // 修
                        // 中间部分
                        if (maintainProductNumber > 0 && maintainServiceNumber >= 0) {
                            setProductImageShow(maintainProductIconUrls, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart("");
                        } else if (maintainProductNumber == 0 && maintainServiceNumber > 0) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903104");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("无产品有服务");
                            setMiddleTextDescribeNextPart("无产品有服务");
                        } else if (maintainProductNumber == 0 && maintainServiceNumber == 0) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903105");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("到店检查");
                            setMiddleTextDescribeNextPart("可提前联系店长简要描述需求哦，以便店长提供更好的服务");
                        }

                        // 右侧统一赠送图片
                        setShowFreeGiveThingImage(userOrderFormBean.getFreeServiceOrProductIconUrl());

                        // 底部汇总
                        setHowMuchProductService(maintainProductNumber, maintainServiceNumber);
                        setProductAllPriceNumber(productAllPrice);
                        break;
                }
                break;

            // State 3 repeats state 0's logic: the first edition is restored, wash makes no
            // changes, and keep and maintain are filled the same way.
            case 3:
                // Hides the second edition in case this recycled view showed it on an earlier
                // bind.
                showSecondEditionItem(false, "", -1);

                switch (userOrderFormBean.getWhichService()) {
                    case 0: // 洗车
                        break;

                    case 1: // 保
                        // 中间部分
                        if (keepProductNumber > 0 && keepServiceNumber >= 0) {
                            setProductImageShow(useProductIconUrls, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart("");
                        } else if (keepProductNumber == 0 && keepServiceNumber > 0) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903104");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("无产品有服务");
                            setMiddleTextDescribeNextPart("无产品有服务");
                        } else if (keepProductNumber == 0 && keepServiceNumber == 0) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903105");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("到店自选服务");
                            setMiddleTextDescribeNextPart("可提前联系店长简要描述需求哦，以便店长提供更好的服务");
                        }

                        // 右侧统一赠送图片
                        setShowFreeGiveThingImage(userOrderFormBean.getFreeServiceOrProductIconUrl());

                        // 底部汇总
                        setHowMuchProductService(keepProductNumber, keepServiceNumber);
                        // Same isDetail switch as state 0 between the parts-only total and the
                        // products-plus-services total.
                        if (isDetail) {
                            mAllOrProductPrice.setText("配件总额");
                            setProductAllPriceNumber(keepProductAllPrice);
                        } else {
                            mAllOrProductPrice.setText("总额");
                            setProductAllPriceNumber(keepProductAllPrice + keepServiceAllPrice);
                        }
                        break;

                    case 2: // 修
                        // 中间部分
                        if (maintainTakeMaintainPhoto.size() == 0 && TextUtils.isEmpty(maintainDescribe)) {
                            // No photos and no description falls back to the placeholder resource
                            // and the fixed in-store check texts.
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903105");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("到店检查");
                            setMiddleTextDescribeNextPart("可提前联系店长简要描述需求哦，以便店长提供更好的服务");
                        } else if (maintainTakeMaintainPhoto.size() > 0 && !TextUtils.isEmpty(maintainDescribe)) {
                            setProductImageShow(maintainTakeMaintainPhoto, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart(maintainDescribe);
                        } else if (maintainTakeMaintainPhoto.size() == 0 && !TextUtils.isEmpty(maintainDescribe)) {
                            ArrayList<String> imageUrl = new ArrayList<>();
                            imageUrl.add("res://com.belrimex.cmaintain/2130903104");
                            setProductImageShow(imageUrl, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart(maintainDescribe);
                        } else if (maintainTakeMaintainPhoto.size() > 0 && TextUtils.isEmpty(maintainDescribe)) {
                            setProductImageShow(maintainTakeMaintainPhoto, "");
                            setMiddleTextDescribeUpperPart("");
                            setMiddleTextDescribeNextPart("");
                        }

                        // 右侧统一赠送图片
                        setShowFreeGiveThingImage(userOrderFormBean.getFreeServiceOrProductIconUrl());

                        // 底部汇总
                        setHowMuchProductService(-1, -1);
                        // Maintain rows in this state hide the bottom summary, as in state 0.
                        setProductAllPriceNumber(-1);
                        break;
                }
                break;
        }
    }

}
