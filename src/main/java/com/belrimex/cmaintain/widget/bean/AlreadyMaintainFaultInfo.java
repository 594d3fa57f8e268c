/*
 * Holds the data for one fault repaired during a maintenance: its price, a state code, a place
 * name and remark, icon URLs of the products used, and totals for product price, product count and
 * labour count. There is no logic here; the full constructor and the setters store values exactly
 * as given.
 */
package com.belrimex.cmaintain.widget.bean;

import java.util.List;

public class AlreadyMaintainFaultInfo {

    // 保养故障的价位
    private float maintainFaultPriceValue;
    /**
     * Integer state of the fault; this class neither checks nor interprets its value.
     */
    private int malfunctionState;
    private String malfunctionPlaceName;
    private String malfunctionRemark;
    /**
     * The constructor and setter store the caller's list reference and the getter returns that
     * same object, so changes made on either side show up on the other.
     */
    private List<String> useProductIconUrls;
    // 使用配件的总和
    private float productAllPriceNumber;
    // 使用的产品总个数
    private int howMuchProduct;
    // 需要人工收费的个数
    private int howMuchService;

    /**
     * Leaves every float and int at 0 and both strings and the list null until the setters are
     * called, so readers must handle those values.
     */
    public AlreadyMaintainFaultInfo() {
    }

    public AlreadyMaintainFaultInfo(float maintainFaultPriceValue,
                                    int malfunctionState,
                                    String malfunctionPlaceName,
                                    String malfunctionRemark,
                                    List<String> useProductIconUrls,
                                    float productAllPriceNumber,
                                    int howMuchProduct,
                                    int howMuchService) {
        this.maintainFaultPriceValue = maintainFaultPriceValue;
        this.malfunctionState = malfunctionState;
        this.malfunctionPlaceName = malfunctionPlaceName;
        this.malfunctionRemark = malfunctionRemark;
        this.useProductIconUrls = useProductIconUrls;
        this.productAllPriceNumber = productAllPriceNumber;
        this.howMuchProduct = howMuchProduct;
        this.howMuchService = howMuchService;
    }

    public float getMaintainFaultPriceValue() {
        return maintainFaultPriceValue;
    }

    public void setMaintainFaultPriceValue(float maintainFaultPriceValue) {
        this.maintainFaultPriceValue = maintainFaultPriceValue;
    }

    public int getMalfunctionState() {
        return malfunctionState;
    }

    public void setMalfunctionState(int malfunctionState) {
        this.malfunctionState = malfunctionState;
    }

    public String getMalfunctionPlaceName() {
        return malfunctionPlaceName;
    }

    public void setMalfunctionPlaceName(String malfunctionPlaceName) {
        this.malfunctionPlaceName = malfunctionPlaceName;
    }

    public String getMalfunctionRemark() {
        return malfunctionRemark;
    }

    public void setMalfunctionRemark(String malfunctionRemark) {
        this.malfunctionRemark = malfunctionRemark;
    }

    public List<String> getUseProductIconUrls() {
        return useProductIconUrls;
    }

    public void setUseProductIconUrls(List<String> useProductIconUrls) {
        this.useProductIconUrls = useProductIconUrls;
    }

    public float getProductAllPriceNumber() {
        return productAllPriceNumber;
    }

    public void setProductAllPriceNumber(float productAllPriceNumber) {
        this.productAllPriceNumber = productAllPriceNumber;
    }

    public int getHowMuchProduct() {
        return howMuchProduct;
    }

    public void setHowMuchProduct(int howMuchProduct) {
        this.howMuchProduct = howMuchProduct;
    }

    public int getHowMuchService() {
        return howMuchService;
    }

    public void setHowMuchService(int howMuchService) {
        this.howMuchService = howMuchService;
    }
}
