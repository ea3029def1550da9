/*
 * Checks that ForwardMsgPresenter reads forwarded messages back from an in-process gRPC server and
 * turns them into one view object per message, or reports failure. Before each test, logIn asks
 * the local server for a login code, reads that code back from the server, logs in with it and
 * saves the returned access token. store serialises containers to one JSON string, sends it with
 * transferMS and gets back an id, which the presenter is then given as text. View records
 * whichever callback arrives, and await drives the main looper until one does, since the server
 * answers on its own threads.
 */
package com.jalvivio.messenger.uikit.business.forward.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.jalvivio.chat.grpc.ImGrpc;
import com.jalvivio.chat.grpc.DeviceType;
import com.jalvivio.chat.grpc.LoginRequest;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.TransferMSRequest;
import com.jalvivio.messenger.uikit.business.forward.model.ForwardContainer;
import com.jalvivio.messenger.uikit.business.forward.model.ImageObject;
import com.jalvivio.messenger.uikit.business.forward.model.OtherMsgModel;
import com.jalvivio.messenger.uikit.business.forward.model.TextObject;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.account.GrpcClientManager;

/** The multi-forward viewer's data: the forwarded messages stored on the server, read back by id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForwardMsgPresenterTest {

    /** What the presenter hands the viewer. */
    static final class View implements ForwardMsgPresenter.ForwardMsgView {
        /**
         * Stays null until dataLoaded runs, which lets await tell a finished load from a pending
         * one; an empty list still counts as finished.
         */
        List<?> data;
        boolean failed;

        @Override
        public void dataLoaded(List<?> data) {
            this.data = data;
        }

        @Override
        public void loadDataFailed() {
            failed = true;
        }

        /**
         * Returns the same view so a test can read its data or failed field straight away; after
         * five seconds it returns even if neither callback came.
         */
        View await() {
            idleUntil(() -> data != null || failed);
            return this;
        }
    }

    /** Runs the main looper while the server answers on its own threads, for up to five seconds. */
    private static void idleUntil(BooleanSupplier done) {
        // The deadline is wall-clock milliseconds, and the loop ends at whichever comes first, the
        // condition or the deadline.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs what the presenter posted to the main thread, and yield gives the server
            // threads a turn between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    @Before
    public void logIn() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // The property points GrpcClientManager at the in-process server before getInstance is
        // called; tearDown removes it so other test classes do not inherit it.
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        GrpcClientManager grpc = GrpcClientManager.getInstance();
        String phone = "13800000042";
        grpc.getAccountStub().sendVerificationCode(SendVerificationCodeRequest.newBuilder().setCellphone(phone)
                .setScene(SendVerificationCodeRequest.Scene.LOGIN).build());
        // The code is the one the local server recorded for this phone during
        // sendVerificationCode, so that call must come first.
        LoginRequest login = LoginRequest.newBuilder().setCellphone(phone).setVerificationCode(LocalServer.get().sms(phone))
                .setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).build();
        grpc.saveAccessToken(grpc.getAccountStub().login(login).getAccessToken());
    }

    @After
    public void tearDown() {
        System.clearProperty(GrpcClientManager.PROP_IN_PROCESS);
    }

    private static long store(ForwardContainer... containers) {
        ImGrpc.ImBlockingStub stub = (ImGrpc.ImBlockingStub) GrpcClientManager.getInstance().newImStub(false);
        // The containers become one JSON array, so three containers store an array of three; the
        // id in the response is what loadData later gets as a string.
        return stub.transferMS(TransferMSRequest.newBuilder().setData(JSON.toJSONString(Arrays.asList(containers))).build()).getId();
    }

    @Test
    public void storedForwardIsShownOneObjectPerMessage() {
        ForwardContainer text = new ForwardContainer();
        text.textObject = new TextObject("meet at noon");
        ForwardContainer image = new ForwardContainer();
        image.imageObject = new ImageObject();
        image.imageObject.url = "full.jpg";
        // The third container has neither text nor image set, and the presenter is expected to
        // show it as OtherMsgModel.
        long id = store(text, image, new ForwardContainer());

        View view = new View();
        new ForwardMsgPresenter(view).loadData(String.valueOf(id));

        List<?> data = view.await().data;
        // There is one object per stored container, in stored order: the text at 0, the image at 1
        // and the empty container at 2.
        assertEquals(3, data.size());
        assertEquals("meet at noon", ((TextObject) data.get(0)).text);
        assertEquals("full.jpg", ((ImageObject) data.get(1)).url);
        assertTrue(data.get(2) instanceof OtherMsgModel);
    }

    @Test
    public void unknownOrMalformedIdFails() {
        View unknown = new View();
        // store() with no containers stores an empty array and returns its id, and 1000 past that
        // is an id the server is not expected to have.
        new ForwardMsgPresenter(unknown).loadData(String.valueOf(store() + 1000));
        assertTrue(unknown.await().failed);

        View malformed = new View();
        new ForwardMsgPresenter(malformed).loadData("not-a-number");
        // This is checked without await, so loadDataFailed must already have run by the time
        // loadData returns for an id that is not a number.
        assertTrue(malformed.failed);
    }
}
