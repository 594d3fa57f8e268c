/*
 * Wraps two Retrofit calls on the GT1 manager service and reports their results through Bundles.
 * The push-history query needs no stored login and unwraps a two-level MyResponse/MyResponseChild
 * envelope. The payment-signing call reads the stored login result and forwards the fields of a
 * PayData. Any response that fails the success checks ends in a generic Throwable, network
 * failures pass their Throwable through, and neither method refreshes a token or retries.
 */
package com.belrimex.cmaintain.http.realize;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.belrimex.cmaintain.bean.PayData;
import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.MyResponse;
import com.belrimex.cmaintain.http.result.MyResponseChild;
import com.belrimex.cmaintain.http.result.SignPayInfo;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.recycler.bean.SingleMessage;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.tool.SerializeTool;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GT1ManagerNetworkRealize {

	/**
	 * 查询推送历史消息
	 * @param pageIndex 第几页
	 * @param pageSize 每页显示条数
	 * @param asyncCallBack
	 */
	public static void getJPushHistoryList(final int pageIndex,final int pageSize,final AsyncCallBack asyncCallBack){
		// pageIndex and pageSize go straight into the request with no range checking.
		Call<MyResponse<MyResponseChild<List<SingleMessage>>>> getJPushHistoryCall = NetworkServiceFactory.getGT1ManagerNetwork()
				.getJPushHistory(pageIndex,pageSize);
		
		getJPushHistoryCall.enqueue(new Callback<MyResponse<MyResponseChild<List<SingleMessage>>>>() {
			@Override
			public void onResponse(@NonNull Call<MyResponse<MyResponseChild<List<SingleMessage>>>> call, @NonNull Response<MyResponse<MyResponseChild<List<SingleMessage>>>> response) {
				// Both envelope levels must report code 0 and carry data; for example, errorCode 0
				// with an inner code of 1 still ends in failure.
				if(response!=null && response.body()!=null && response.body().getErrorCode()==0&&response.body().getData()!=null
						&&response.body().getData().getCode()==0&&response.body().getData().getData()!=null){
					// putParcelableArrayList needs an ArrayList, so the parsed list is cast, and
					// this relies on the deserialized list actually being an ArrayList.
					ArrayList<SingleMessage> data=(ArrayList<SingleMessage>) response.body().getData().getData();
					
					Bundle bundle=new Bundle();
					bundle.putParcelableArrayList("key_transfer_jpush_history_list",data);
					asyncCallBack.onSuccess(bundle);
				}else {
					asyncCallBack.onFailure(null,new Throwable("服务器异常"));
				}
			}
			
			@Override
			public void onFailure(@NonNull Call<MyResponse<MyResponseChild<List<SingleMessage>>>> call, @NonNull Throwable t) {
				asyncCallBack.onFailure(null,t);
			}
		});
	}
	
	/**
	 * 获取支付宝支付签名数据
	 * @param context
	 * @param payData
	 * @param asyncCallBack
	 */
	public static void getAliPayInfo(Context context, PayData payData, final F6AsyncCallBack asyncCallBack){
		// The signing request identifies the user by fUserId and ExternalUserId from the stored
		// login, not by its token.
		UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(context,
				"key_login_success_get_info", UserRegisterLoginResult.class);
		
		// A null PayData is rejected along with a missing login, but its individual fields are
		// passed on as they are.
		if(userRegisterLoginResult==null||payData==null){
			asyncCallBack.requestParameterNull(null);
		}else{
			Call<MyResponse<SignPayInfo>> aliPayOrderInfoCall = NetworkServiceFactory.getGT1ManagerNetwork()
					.getAliPayOrderInfo("" + userRegisterLoginResult.getfUserId(), "" + userRegisterLoginResult.getExternalUserId(),
							payData.getWhichPay(),payData.getOrderTitle(),payData.getOrderNumber(),payData.getOrderId(),payData.getPayPrice(),
							payData.getPayNeedVersion(),payData.getProductDescription(),payData.getIpAddress());
			
			aliPayOrderInfoCall.enqueue(new Callback<MyResponse<SignPayInfo>>() {
				@Override
				public void onResponse(@NonNull Call<MyResponse<SignPayInfo>> call, @NonNull Response<MyResponse<SignPayInfo>> response) {
					// Only the outer errorCode and data are checked here; the SignPayInfo is
					// handed on as one Parcelable.
					if(response!=null && response.body()!=null && response.body().getErrorCode()==0 && response.body().getData()!=null){
						Bundle bundle=new Bundle();
						bundle.putParcelable("key_transfer_already_sign_pay_data",response.body().getData());
						asyncCallBack.onSuccess(bundle);
					}else {
						asyncCallBack.onFailure(null,new Throwable("服务器异常"));
					}
				}
				
				@Override
				public void onFailure(@NonNull Call<MyResponse<SignPayInfo>> call, @NonNull Throwable t) {
					asyncCallBack.onFailure(null,t);
				}
			});
		}
	}
}
