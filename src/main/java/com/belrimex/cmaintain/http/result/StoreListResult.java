package com.belrimex.cmaintain.http.result;

/**
 * funcation：门店列表接口的数据项（接口没有调用者，没有使用任何字段）
 */

public class StoreListResult {
}
