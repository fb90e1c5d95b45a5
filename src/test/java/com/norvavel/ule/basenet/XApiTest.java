/*
 * Checks the request pipeline that XApi and RxApiUtil put around a call, against the stub server.
 * setUp registers AppProvider and a progress dialog listener. AppProvider stamps the app's headers
 * on each request, counts attempts with an interceptor and takes 0023 errors in handleError. The
 * listener records the dialog it shows. call builds a Flowable from a form endpoint, adds
 * defaultTransformer and, if asked, progressDialogTransformer, then subscribes a Recorder whose
 * onNext and onError fill atomic slots that the tests poll with waitFor. The slots shared with the
 * provider, the listener and the Recorder are atomics because their callbacks may run on other
 * threads.
 */
package com.norvavel.ule.basenet;

import static com.norvavel.ule.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.norvavel.ule.baseframe.utils.ChannelUtil;
import com.norvavel.ule.basenet.exception.ExceptionHandle;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.interfaces.IRequestHandler;
import com.norvavel.ule.basenet.provider.SimpleNetProvider;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.LoginModel;
import com.selrevio.storecommunity.net.YlxdApiServer;
import com.selrevio.storecommunity.widget.CommonProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Flowable;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import stubs.server.StubServer;

/**
 * Job 161 and the rules behind every API call: the provider's common headers, the progress dialog,
 * answers other than 0000 handed to the subscriber, 0023 taken by the provider, retries on a
 * failed connection.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class) // the library on its own, without the app's start
public class XApiTest {

    /** A form endpoint of the server stand-in that answers {returnCode, returnMessage}. */
    interface PushDeviceService {
        /**
         * A form-encoded POST of the fields, reached through different base URLs so it can hit the
         * stub server or a refused port.
         */
        @FormUrlEncoded
        @POST("pushmsg-api/app/saveAppDeviceInfo.do")
        Flowable<BaseModel> saveAppDeviceInfo(@FieldMap Map<String, String> fields);
    }

    /**
     * Set only when AppProvider.handleError takes a 0023 error; null means no such error reached
     * the provider.
     */
    private final AtomicReference<ResponseThrowable> handledByProvider = new AtomicReference<>();
    /**
     * Raised by the provider's interceptor on each attempt, retries included; the retry test
     * expects 4.
     */
    private final AtomicInteger attempts = new AtomicInteger();
    /**
     * The dialog the listener showed, recorded only if it was actually showing.
     */
    private final AtomicReference<Dialog> shownDialog = new AtomicReference<>();
    private Activity activity;

    @Before
    public void setUp() {
        StubServer.start();
        // A started Activity gives the transformers and the dialog a window context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The market id comes from the manifest's channel, which the header test expects to be
        // yingyongbao.
        XApi.registerProvider(new AppProvider(ChannelUtil.getChannel(activity)));
        // AppManager.setProgressDialog
        IProgressDialogTransfer.INSTANCE.setProgressDialogListener(new IProgressDialogTransfer.IProgressDialogListener() {
            // Kept between showDialog and dismissDialog; dismissDialog relies on showDialog having
            // run first.
            private CommonProgressDialog dialog;

            @Override
            public void showDialog(Context context) {
                dialog = new CommonProgressDialog(context, R.style.global_progress_dialog, "");
                dialog.show();
                if (dialog.isShowing()) {
                    shownDialog.set(dialog);
                }
            }

            @Override
            public void dismissDialog() {
                dialog.dismiss();
            }
        });
    }

    /** Job 161: a call carries the provider's headers while the progress dialog shows. */
    @Test
    public void callCarriesCommonHeadersUnderProgressDialog() throws Exception {
        // deviceToken tok-161 lets the test find the server's record of this push device and the
        // headers it arrived with.
        Recorder recorder = call("https://track.example/", Collections.singletonMap("deviceToken", "tok-161"), true);

        assertEquals("0000", waitFor(recorder.answer::get).getCode());
        // Yields TRUE only once the recorded dialog is no longer showing, which shows that the
        // progress transformer closed it.
        waitFor(() -> shownDialog.get().isShowing() ? null : Boolean.TRUE); // shown while the call ran, gone after
        Map<String, String> headers = StubServer.state().pushDevices().get("tok-161").headers();
        assertEquals(Config.getAppKey(), headers.get("appkey"));
        // session_id and the other headers are the fixed values AppProvider adds, and they arrive
        // unchanged.
        assertEquals("dev-161", headers.get("session_id"));
        assertEquals("yingyongbao", headers.get("market_id"));
        assertEquals("2.0.7", headers.get("version"));
        assertEquals("ylxdsq", headers.get("client_type"));
        assertEquals("android", headers.get("type"));
    }

    /** An answer other than 0000 reaches the subscriber's onNext, which shows its message. */
    @Test
    public void failureAnswerReachesTheSubscriber() throws Exception {
        // With no fields, the server answers 0002 with its message, and that answer goes to
        // onNext, not onError.
        Recorder recorder = call("https://track.example/", Collections.<String, String>emptyMap(), false);

        BaseModel answer = waitFor(recorder.answer::get);
        assertEquals("0002", answer.getCode());
        assertEquals("参数错误", answer.getMessage());
        // The provider stored nothing, so it did not treat this answer as a 0023.
        assertNull(handledByProvider.get());
    }

    /** 0023: once the back office disables the account, its next call goes to the provider (AppManager logs out), not to the subscriber. */
    @Test
    public void disabledAccountGoesToTheProvider() throws Exception {
        // A separate account, 13800000003, is used so that disabling it leaves the other tests'
        // account untouched.
        YlxdApiServer api = XApi.get("https://api.mall.example/", YlxdApiServer.class);
        String session = SignedRequestTest.login(api, "13800000003", "pwd33333", "pwd33333").answer.headers().get("X-Emp-Token");
        // Disabled after login, so the session exists and the next call on it meets the disabled
        // account.
        StubServer.state().setAccountDisabled("13800000003", true);
        // The finally clears the flag so the server state does not carry it into later tests.
        try {
            Recorder recorder = new Recorder();
            api.getUserInfo(SignedRequestTest.sessionHeaders(session, String.valueOf(System.currentTimeMillis()), "100000003"))
                    .compose(RxApiUtil.<LoginModel>defaultTransformer(activity)).subscribe(recorder);

            // The 0023 answer surfaces as a ResponseThrowable whose type is the code and whose
            // message is the server's text.
            ResponseThrowable error = waitFor(handledByProvider::get);
            assertEquals("0023", error.getType());
            assertEquals("账号已被禁用，请联系客服", error.getMessage());
            // Both slots stay empty because handleError returned true, which kept the error from
            // the subscriber.
            assertNull(recorder.answer.get());
            assertNull(recorder.error.get());
        } finally {
            StubServer.state().setAccountDisabled("13800000003", false);
        }
    }

    /** A refused connection is tried 1 + 3 times, then the subscriber gets a connect error. */
    @Test
    public void refusedConnectionIsRetriedThenReported() throws Exception {
        // Port 1 on localhost refuses the connection, so no attempt gets an answer.
        Recorder recorder = call("https://localhost:1/", Collections.singletonMap("deviceToken", "tok-retry"), false);

        ResponseThrowable error = waitFor(recorder.error::get);
        assertEquals(ExceptionHandle.ERROR.CONNECT_ERROR, error.getType());
        // The first attempt and three retries each pass the counting interceptor: 1 + 3 = 4.
        assertEquals(4, attempts.get());
    }

    /**
     * defaultTransformer is applied first, and the progress transformer goes over it only when
     * asked; subscribing starts the call, and the Recorder is returned at once for polling.
     */
    private Recorder call(String baseUrl, Map<String, String> fields, boolean progressDialog) {
        Recorder recorder = new Recorder();
        Flowable<BaseModel> flowable = XApi.get(baseUrl, PushDeviceService.class).saveAppDeviceInfo(fields)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(activity));
        if (progressDialog) {
            flowable = flowable.compose(RxApiUtil.<BaseModel>progressDialogTransformer(activity));
        }
        flowable.subscribe(recorder);
        return recorder;
    }

    /**
     * Each callback overwrites its own slot and does not rethrow, so the test reads whatever
     * arrived last.
     */
    private static class Recorder extends ApiSubscriber<BaseModel> {
        final AtomicReference<BaseModel> answer = new AtomicReference<>();
        final AtomicReference<ResponseThrowable> error = new AtomicReference<>();

        @Override
        public void onNext(BaseModel model) {
            answer.set(model);
        }

        @Override
        public void onError(ResponseThrowable throwable) {
            error.set(throwable);
        }
    }

    /** The provider AppManager.initNetBase registers, counting the attempts that leave the app. */
    private class AppProvider extends SimpleNetProvider {
        private final String marketId;

        AppProvider(String marketId) {
            this.marketId = marketId;
        }

        @Override
        public IRequestHandler configHandler() {
            return new IRequestHandler() {
                @Override
                public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
                    // Each request gets the app's fixed header set; only market_id comes from the
                    // constructor, and session_id is fixed to dev-161 for the header test.
                    return request.newBuilder()
                            .addHeader("Content-Type", "application/json; charset=UTF-8")
                            .addHeader("Connection", "keep-alive")
                            .addHeader("Accept", "*/*")
                            .addHeader("Charset", "UTF-8")
                            .addHeader("version_no", "apr_2010_build01")
                            .addHeader("appkey", Config.getAppKey())
                            .addHeader("session_id", "dev-161")
                            .addHeader("market_id", marketId)
                            .addHeader("uuid", "")
                            .addHeader("webp", "0")
                            .addHeader("version", "2.0.7")
                            .addHeader("app_version", "207")
                            .addHeader("client_type", "ylxdsq")
                            .addHeader("type", "android")
                            .build();
                }

                @Override
                public Response onAfterRequest(Response response, Interceptor.Chain chain) {
                    return null;
                }
            };
        }

        @Override
        public Interceptor[] configInterceptors() {
            // The counter rises before proceed, so an attempt that fails to connect is still
            // counted.
            return new Interceptor[]{chain -> {
                attempts.incrementAndGet();
                return chain.proceed(chain.request());
            }};
        }

        @Override
        public boolean handleError(ResponseThrowable error) {
            // Calling equalsIgnoreCase on the constant keeps a null type from throwing; returning
            // true marks the error as handled, and anything else falls through to
            // SimpleNetProvider's handling.
            if ("0023".equalsIgnoreCase(error.getType())) {
                handledByProvider.set(error); // AppManager: toast, setUserInfo(null), StoreEntryActivity
                return true;
            }
            return super.handleError(error);
        }
    }
}
