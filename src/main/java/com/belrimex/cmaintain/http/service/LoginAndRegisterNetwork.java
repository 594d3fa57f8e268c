package com.belrimex.cmaintain.http.service;

import com.belrimex.cmaintain.http.result.MyResponse;
import com.belrimex.cmaintain.http.result.MyResponseChild;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.belrimex.cmaintain.http.result.VerificationCode;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Description:    专属于注册登录的service
 */

public interface LoginAndRegisterNetwork {

    /**
     * 获取验证码
     * @param phoneNumber 手机号码
     * @param type 1注册 2登录
     * @return 是否获取验证码成功
     */
    @POST("api/f6-app/getMobileMsg")
    @FormUrlEncoded
    Call<MyResponse<VerificationCode>> getVerificationCode(@Field("phone") String phoneNumber, @Field("type") int type);

    /**
     * 通过手机登录
     * @param phoneNumber 手机号码
     * @param verificationCode 验证码
     * @param loginType 登录类型 0验证码，1密码
     */
    @FormUrlEncoded
    @POST("api/f6-app/login")
    Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> userPhoneLogin(@Field("userTel") String phoneNumber, @Field("code") String verificationCode,
                                                                   @Field("loginType") int loginType);

    /**
     * 通过手机注册
     * @param phoneNumber 手机号码
     * @param verificationCode 验证码
     */
    @FormUrlEncoded
    @POST("api/f6-app/regist")
    Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> userRegister(@Field("userTel") String phoneNumber, @Field("code") String verificationCode);

    /**
     * 第三方或者微信或者QQ进行直接登录
     * @param userId 第三方或者微信或者QQ用户唯一id
     * @param type 登录类型 0第三方，1微信，2QQ
     */
    @FormUrlEncoded
    @POST("api/f6-app/login")
    Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> userThirdLogin(@Field("thirdId") String userId,
                                                                    @Field("type") int type, @Field("loginType") int loginType);

    /**
     * 第三方用户绑定手机
     * @param phoneNumber 手机号码
     * @param verificationCode 验证码
     * @param userId 第三方或者微信或者QQ用户唯一id
     * @param type 登录类型 0第三方，1微信，2QQ
     * @param nickName 昵称
     * @param userImgSources 头像地址
     */
    @FormUrlEncoded
    @POST("api/f6-app/bindingLogin")
    Call<MyResponse<MyResponseChild<UserRegisterLoginResult>>> thirdUserBindingPhone(@Field("userTel") String phoneNumber, @Field("code") String verificationCode,
                                                                          @Field("thirdId") String userId, @Field("type") int type, @Field("nickName") String nickName,
                                                                          @Field("imgSource") String userImgSources);
}
