/*
 * Builds signed and encrypted requests with the app's EncryptUtils, CalcKeyIvUtils and AESUtils
 * and sends them through XApi to the stub server, which checks them. login is the shared step: it
 * takes a fresh token, derives a login key and iv from it, encrypts the credentials, signs phone
 * and password, and keeps the key, the iv and the Retrofit response in a Login. Callers use that
 * Login to decrypt the answer or to read the session token from the X-Emp-Token header.
 * sessionHeaders turns that token into a signed session call whose key also depends on the
 * timestamp, and XApiTest reuses both helpers. A net provider has to be registered before XApi.get
 * builds the API, which setUp does.
 */
package com.norvavel.ule.basenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.norvavel.ule.basenet.provider.SimpleNetProvider;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.LoginModel;
import com.selrevio.storecommunity.net.YlxdApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import retrofit2.Response;
import stubs.server.StubServer;

/**
 * Job 162: X-Emp signing and AES fields as the presenters build them, checked by the server's
 * Signature helper (same EncryptUtils/CalcKeyIvUtils/AESUtils code on both sides).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the library on its own, without the app's start
public class SignedRequestTest {

    /**
     * The account the login tests sign in with; its usrOnlyid is 100000001, as the assertions
     * expect.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "abc12345";

    private YlxdApiServer api;

    @Before
    public void setUp() {
        StubServer.start();
        // XApi.get needs a registered provider; this is the library's SimpleNetProvider, not the
        // app's.
        XApi.registerProvider(new SimpleNetProvider());
        api = XApi.get("https://api.mall.example/", YlxdApiServer.class);
    }

    /** A password login signed and encrypted as PLoginImpl does is accepted; its user data decrypts. */
    @Test
    public void signedLoginIsAccepted() throws Exception {
        // The signature and the body use the same password, so the server's check passes.
        Login login = login(api, PHONE, PASSWORD, PASSWORD);

        assertEquals("0000", login.answer.body().getCode());
        String session = login.answer.headers().get("X-Emp-Token");
        assertEquals("100000001", StubServer.state().sessionAccount(session).usrOnlyid());
        // The login answer's data decrypts with the key and iv from the request, with the key
        // passed as a String built from its bytes.
        String user = AESUtils.decode(new String(login.key), login.iv, login.answer.body().getData());
        assertEquals("100000001", JsonParser.parseString(user).getAsJsonObject().get("usrOnlyid").getAsString());
    }

    /** A signature that does not match the body is refused and opens no session. */
    @Test
    public void wrongSignatureIsRefused() throws Exception {
        // The signature covers abc12346 while the encrypted body holds the real password, so the
        // two disagree.
        Login login = login(api, PHONE, "abc12346", PASSWORD);

        assertEquals("0005", login.answer.body().getCode());
        // A refused login gets no token header back, so no session exists for it.
        assertNull(login.answer.headers().get("X-Emp-Token"));
    }

    /** A session call signed with the session key (PMainImpl.updateUserInfo) gets data encrypted for that key. */
    @Test
    public void sessionCallRoundTrip() throws Exception {
        // The session token from a good login is both the signing token and the key source for
        // this call.
        String session = login(api, PHONE, PASSWORD, PASSWORD).answer.headers().get("X-Emp-Token");
        String ts = String.valueOf(System.currentTimeMillis());

        LoginModel answer = api.getUserInfo(sessionHeaders(session, ts, "100000001")).blockingFirst();

        assertEquals("0000", answer.getCode());
        // Decrypts with a key built from the session token and this call's timestamp, the same key
        // that signed the request, and an iv built from the session token alone.
        String user = AESUtils.decode(new String(CalcKeyIvUtils.getKey(session, ts)), CalcKeyIvUtils.getIv(session), answer.getData());
        assertEquals(PHONE, JsonParser.parseString(user).getAsJsonObject().get("mobileNumber").getAsString());
    }

    /** The phone number sent AES-encrypted for an SMS code (PLoginImpl.getVerificationCode) is read by the server. */
    @Test
    public void encryptedPhoneReachesTheServer() throws Exception {
        // There is no session before an SMS code is sent, so a fresh token from getToken serves as
        // the key source.
        String token = EncryptUtils.getToken();
        String ts = String.valueOf(System.currentTimeMillis());
        byte[] key = CalcKeyIvUtils.getKey(token, ts);
        // getFeedbackSign takes a SortedMap, and the TreeMap orders the signed names by their
        // string keys.
        SortedMap<String, Object> signed = new TreeMap<>();
        signed.put("X-EMP-TOKEN", token);
        signed.put("MOBILE", PHONE);
        signed.put("X-EMP-TIMESTAMP", ts);
        // The phone travels encrypted as the form value, while the signature covers its plain
        // text.
        String mobile = EncryptUtils.getEncodeParam(PHONE, key, CalcKeyIvUtils.getIv(token));

        BaseModel answer = api.getVerificationCode(headers(EncryptUtils.getFeedbackSign(key, signed), ts, token), mobile).blockingFirst();

        assertEquals("0000", answer.getCode());
        // The server kept a code under the plain number, which shows that it decrypted the field.
        assertNotNull(StubServer.state().lastSmsCode(PHONE));
    }

    /** PLoginImpl.doLoginByPwd: the signature covers signedPassword, the encrypted body the password. */
    static Login login(YlxdApiServer api, String phone, String signedPassword, String password) throws Exception {
        Login login = new Login();
        String token = EncryptUtils.getToken();
        String ts = String.valueOf(System.currentTimeMillis());
        // The login key and iv come from the token alone, whereas session keys also take the
        // timestamp.
        login.key = CalcKeyIvUtils.getLoginKey(token);
        login.iv = CalcKeyIvUtils.getLoginIv(token);
        Map<String, String> param = new HashMap<>();
        param.put("loginName", phone);
        param.put("password", password);
        param.put("remark", "robolectric");
        param.put("channel", "mobile");
        // The credentials go as one JSON object, AES-encrypted with the login key and iv.
        String p = EncryptUtils.getEncodeParam(new Gson().toJson(param), login.key, login.iv);
        // Signs phone and signedPassword rather than the body's password, so a caller can make the
        // two disagree.
        String signature = EncryptUtils.getLoginSign(phone, signedPassword, login.key, token, ts);
        login.answer = api.login(headers(signature, ts, token), p).blockingFirst();
        return login;
    }

    /** The signed headers of a session call, as PMainImpl.updateUserInfo builds them. */
    static Map<String, Object> sessionHeaders(String session, String ts, String usrOnlyid) {
        // Signs the timestamp, the session and the user id with the key derived from the session
        // and the timestamp.
        SortedMap<String, Object> signed = new TreeMap<>();
        signed.put("X-EMP-TIMESTAMP", ts);
        signed.put("X-EMP-TOKEN", session);
        signed.put("X-EMP-U", usrOnlyid);
        // Copied into a TreeMap because this method returns Map<String, Object>, while headers
        // gives Map<String, String>.
        return new TreeMap<String, Object>(headers(EncryptUtils.getFeedbackSign(CalcKeyIvUtils.getKey(session, ts), signed), ts, session));
    }

    /**
     * The three X-Emp headers of the signed calls here: signature, timestamp and token.
     */
    private static Map<String, String> headers(String signature, String ts, String token) {
        Map<String, String> headers = new TreeMap<>();
        headers.put("X-Emp-Signature", signature);
        headers.put("X-Emp-Timestamp", ts);
        headers.put("X-Emp-Token", token);
        return headers;
    }

    /**
     * Holds what a caller needs after login: the key and iv to decrypt the answer's data, and the
     * full response for its code and headers.
     */
    static class Login {
        byte[] key;
        byte[] iv;
        Response<LoginModel> answer;
    }
}
