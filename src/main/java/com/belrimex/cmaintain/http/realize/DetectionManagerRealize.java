/*
 * Fetches detection records over Retrofit and hands the results to an F6AsyncCallBack as Bundles.
 * Each method first reads the stored login result from SerializeTool under
 * "key_login_success_get_info" and calls requestParameterNull if it is missing; otherwise it sends
 * the user's token, app id and user id. A 200 response with data goes to onSuccess. A 401 triggers
 * refreshAuthorization with the request's Authorization header and, if that succeeds, reruns the
 * same method with the same arguments; any other response fails with a generic Throwable. The list
 * method also filters and sorts the records before returning them.
 */
package com.belrimex.cmaintain.http.realize;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belrimex.cmaintain.http.F6AsyncCallBack;
import com.belrimex.cmaintain.http.NetworkServiceFactory;
import com.belrimex.cmaintain.http.result.DetectionDetailData;
import com.belrimex.cmaintain.http.result.DetectionListItemData;
import com.belrimex.cmaintain.http.result.F6Response;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.http.service.GetAuthorizationNetwork;
import com.melbenia.baselibrary.AsyncCallBack;
import com.melbenia.baselibrary.tool.SerializeTool;
import com.melbenia.baselibrary.tool.TimeTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DetectionManagerRealize{
	
	/**
	 * 获取检测信息列表数据
	 * @param licensePlateNumber 车牌号
	 * @param asyncCallBack
	 */
	public static void queryDetectionList(final Context context, final String licensePlateNumber, final F6AsyncCallBack asyncCallBack){
		UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(context,
				"key_login_success_get_info", UserRegisterLoginResult.class);
		
		// A missing login or an empty plate number both stop here before any request is built, and
		// the callback receives a null Bundle.
		if(userRegisterLoginResult==null||TextUtils.isEmpty(licensePlateNumber)){
			asyncCallBack.requestParameterNull(null);
			return;
		}
		
		// The user id is sent twice, as a string built by concatenation, and paging is fixed at
		// page 1 with size 500, so only what this single page returns is filtered below.
		Call<F6Response<List<DetectionListItemData>>> queryDetectionListCall = NetworkServiceFactory.getDetectionManagerNetwork()
				.queryDetectionList(userRegisterLoginResult.getToken(),userRegisterLoginResult.getAppId(),""+userRegisterLoginResult.getfUserId(),""+userRegisterLoginResult.getfUserId(),1,500);
		
		queryDetectionListCall.enqueue(new retrofit2.Callback<F6Response<List<DetectionListItemData>>>() {
			@Override
			public void onResponse(@NonNull Call<F6Response<List<DetectionListItemData>>> call, @NonNull Response<F6Response<List<DetectionListItemData>>> response) {
				// Only code 200 with non-null data counts as success; a null response or a null
				// body falls through to the generic failure branch.
				if(response!=null && response.body()!=null && response.body().getCode()==200 && response.body().getData()!=null){
					List<DetectionListItemData> data=response.body().getData();
					
					ArrayList<DetectionListItemData> checkCarData=new ArrayList<>();//值为'CCD'的检测参数类型
					ArrayList<DetectionListItemData> previewingData=new ArrayList<>();//值为'YJD'的检测参数类型
					
					for(DetectionListItemData detectionItem:data){
						// Parses the entry time with pattern yyyy-MM-dd HH:mm:ss into createTime,
						// which the comparators below sort on; this runs for every returned item,
						// including items the plate check then drops.
						detectionItem.setCreateTime(TimeTool.textTimeToLongTime(detectionItem.getEnterFactoryTime(),"yyyy-MM-dd HH:mm:ss"));
						//以下为获取车检列表详情数据逻辑部分
						if(licensePlateNumber.equals(detectionItem.getLicensePlateNumber())){
							// Only items whose plate exactly equals the requested plate reach this
							// point, and items with a detection type other than CCD or YJD are
							// dropped.
							if("CCD".equals(detectionItem.getDetectionType())){
								checkCarData.add(detectionItem);
							}else if("YJD".equals(detectionItem.getDetectionType())){
								previewingData.add(detectionItem);
							}
						}
					}
					
					//排序
					Collections.sort(checkCarData, new Comparator<DetectionListItemData>() {
						@Override
						public int compare(DetectionListItemData o1, DetectionListItemData o2) {
							long createTime1=o1.getCreateTime();
							long createTime2=o2.getCreateTime();
							// Sorts in descending createTime order: times 200 and 100 give -1, so
							// the newer 200 comes first; comparing instead of subtracting avoids
							// long overflow.
							return createTime1 > createTime2 ? -1 : (createTime1 == createTime2 ? 0 : 1);
						}
					});
					Collections.sort(previewingData, new Comparator<DetectionListItemData>() {
						@Override
						public int compare(DetectionListItemData o1, DetectionListItemData o2) {
							long createTime1=o1.getCreateTime();
							long createTime2=o2.getCreateTime();
							return createTime1 > createTime2 ? -1 : (createTime1 == createTime2 ? 0 : 1);
						}
					});
					
					// Both lists are always put, possibly empty, under fixed keys the receiver
					// reads.
					Bundle bundle=new Bundle();
					bundle.putParcelableArrayList("key_transfer_check_car_list_data",checkCarData);
					bundle.putParcelableArrayList("key_transfer_previewing_list_data",previewingData);
					asyncCallBack.onSuccess(bundle);
				}else if(response!=null && response.body()!=null && response.body().getCode()==401){
					// On 401 the refresh gets the Authorization header that this call actually
					// sent, then the query reruns from the start, which rereads the stored login
					// before it builds the new request.
					GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
						@Override
						public void onSuccess(Bundle result) {
							DetectionManagerRealize.queryDetectionList(context,licensePlateNumber,asyncCallBack);
						}
						
						@Override
						public void onFailure(Bundle failureBundle, Throwable t) {
							asyncCallBack.onFailure(null,t);
						}
					});
				}else {
					asyncCallBack.onFailure(null,new Throwable("服务器异常"));
				}
			}
			
			// Transport failures with no response at all pass their Throwable on unchanged.
			@Override
			public void onFailure(@NonNull Call<F6Response<List<DetectionListItemData>>> call, @NonNull Throwable t) {
				asyncCallBack.onFailure(null,t);
			}
		});
	}
	
	/**
	 * 获取车检详情信息
	 * @param context
	 * @param pkId 检测数据id
	 * @param idOwnOrg 检测档口id
	 * @param asyncCallBack
	 */
	public static void queryDetectionDetail(final Context context, final String pkId, final String idOwnOrg, final F6AsyncCallBack asyncCallBack){
		// Unlike the list query, pkId and idOwnOrg are not checked here, so only a missing login
		// stops the request.
		UserRegisterLoginResult userRegisterLoginResult = SerializeTool.readSingleParcel(context,
				"key_login_success_get_info", UserRegisterLoginResult.class);
		
		if(userRegisterLoginResult==null){
			asyncCallBack.requestParameterNull(null);
		}else{
			Call<F6Response<DetectionDetailData>> queryDetectionDetailCall = NetworkServiceFactory.getDetectionManagerNetwork()
					.queryDetectionDetail(userRegisterLoginResult.getToken(),userRegisterLoginResult.getAppId(),""+userRegisterLoginResult.getfUserId(),pkId,idOwnOrg);
			
			queryDetectionDetailCall.enqueue(new retrofit2.Callback<F6Response<DetectionDetailData>>() {
				@Override
				public void onResponse(@NonNull Call<F6Response<DetectionDetailData>> call, @NonNull Response<F6Response<DetectionDetailData>> response) {
					if(response!=null && response.body()!=null && response.body().getCode()==200 && response.body().getData()!=null){
						Bundle bundle=new Bundle();
						// The detail object is put as a single Parcelable; the 401 and error
						// branches that follow mirror queryDetectionList.
						bundle.putParcelable("key_transfer_detection_detail_data",response.body().getData());
						asyncCallBack.onSuccess(bundle);
					}else if(response!=null && response.body()!=null && response.body().getCode()==401){
						GetAuthorizationNetwork.GetAuthorization.refreshAuthorization(context, call.request().header("Authorization"), new AsyncCallBack() {
							@Override
							public void onSuccess(Bundle result) {
								// After a successful refresh this retries with the same pkId and
								// idOwnOrg.
								DetectionManagerRealize.queryDetectionDetail(context,pkId,idOwnOrg,asyncCallBack);
							}
							
							@Override
							public void onFailure(Bundle failureBundle, Throwable t) {
								asyncCallBack.onFailure(null,t);
							}
						});
					}else {
						asyncCallBack.onFailure(null,new Throwable("服务器异常"));
					}
				}
				
				@Override
				public void onFailure(@NonNull Call<F6Response<DetectionDetailData>> call, @NonNull Throwable t) {
					asyncCallBack.onFailure(null,t);
				}
			});
		}
	}
}
