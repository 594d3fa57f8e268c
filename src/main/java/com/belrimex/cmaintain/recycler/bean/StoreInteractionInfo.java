/*
 * Pairs one StoreInfoFromF6 with a flag showing whether the user has selected it in a store list.
 * It keeps a reference to the store object instead of a copy and is not Parcelable.
 */
package com.belrimex.cmaintain.recycler.bean;

import com.belrimex.cmaintain.http.result.StoreInfoFromF6;

/**
 * 店面列表加上选中信息的实体类
 */

public class StoreInteractionInfo {
    /**
     * Changed only through the constructor or setUserIsSelected; nothing here clears the flag on
     * other entries.
     */
    private boolean userIsSelected;
    private StoreInfoFromF6 storeBean;

    public StoreInteractionInfo(boolean userIsSelected, StoreInfoFromF6 storeBean) {
        this.userIsSelected = userIsSelected;
        this.storeBean = storeBean;
    }

    public boolean isUserIsSelected() {
        return userIsSelected;
    }

    public void setUserIsSelected(boolean userIsSelected) {
        this.userIsSelected = userIsSelected;
    }

    public StoreInfoFromF6 getStoreBean() {
        return storeBean;
    }

    public void setStoreBean(StoreInfoFromF6 storeBean) {
        this.storeBean = storeBean;
    }
}
