/*
 * Checks that an F6 request sent with an expired token is repaired. The test logs in against the
 * stub server through the app's own service and saves the login where the app reads its token. It
 * then expires that token and starts queryUserInfo. The main looper is pumped until one of the
 * callbacks fills result, and finally the server's request log is checked for the rejected call,
 * the renewal and the repeated call.
 */
package com.belrimex.cmaintain.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.belrimex.cmaintain.AppTestSupport;
import com.belrimex.cmaintain.http.realize.UserManagerNetworkRealize;
import com.belrimex.cmaintain.http.result.F6UserDetailInfo;
import com.belrimex.cmaintain.http.result.UserRegisterLoginResult;
import com.melbenia.baselibrary.tool.SerializeTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.CMaintainStubServer;

/** An F6 call with an expired token is answered 401, renewed through getToken and repeated with the new token. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void expiredTokenIsRenewedAndTheCallRepeated() throws Exception {
        CMaintainStubServer server = AppTestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        String phone = AppTestSupport.SEEDED_PHONE;

        // log in through the app's own service, with the code the server "sent"
        NetworkServiceFactory.getLoginAndRegister().getVerificationCode(phone, 3).execute();
        UserRegisterLoginResult login = NetworkServiceFactory.getLoginAndRegister()
                .userPhoneLogin(phone, server.smsCode(phone), 0).execute().body().getData().getData();
        // The renewal writes the new token back under this same key, which the later
        // readSingleParcel shows.
        SerializeTool.saveSingleParcel(context, "key_login_success_get_info", login);
        String oldToken = login.getToken();
        // The token is expired after the login is saved, so the first user-info request carries a
        // token the server rejects.
        server.expireToken(oldToken);

        final AtomicReference<Object> result = new AtomicReference<>();
        UserManagerNetworkRealize.queryUserInfo(context, new F6AsyncCallBack() {
            @Override public void requestParameterNull(Bundle bundle) { result.set("parameter null"); }
            @Override public void onSuccess(Bundle bundle) { result.set(bundle.getParcelable("key_transfer_user_detail_info")); }
            @Override public void onFailure(Bundle bundle, Throwable t) { result.set(t); }
        });
        // The callbacks arrive through the main looper, so it is idled in a loop. After 15 seconds
        // result may still be null, and the first assertion then fails with "callback got null".
        for (long end = System.currentTimeMillis() + 15000; result.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue("callback got " + result.get(), result.get() instanceof F6UserDetailInfo);
        assertEquals("示例车主", ((F6UserDetailInfo) result.get()).getNickName());
        String newToken = SerializeTool.readSingleParcel(context, "key_login_success_get_info", UserRegisterLoginResult.class).getToken();
        assertNotEquals(oldToken, newToken);
        List<String> calls = new ArrayList<>();
        // The trailing space in "/api/clientUser " keeps out longer paths that begin the same way.
        for (String line : server.requestLog()) {
            if (line.contains("/api/clientUser ") || line.contains("/getToken ")) calls.add(line);
        }
        // Exactly three calls means one renewal and one retry, with no further repeats.
        assertEquals(3, calls.size());
        assertEquals("GET /open-api/api/clientUser token=" + oldToken + " code=401", calls.get(0));
        assertEquals("POST /api/f6-app/getToken token=" + oldToken + " code=0", calls.get(1));
        assertEquals("GET /open-api/api/clientUser token=" + newToken + " code=200", calls.get(2));
    }
}
