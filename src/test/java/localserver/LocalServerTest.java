/*
 * Drives the app's own client classes against LocalServer over an in-process channel. setUp
 * initialises AppContext and sets the in-process property to the name LocalServer.start returns,
 * so GrpcClientManager's stubs reach that server, and tearDown clears the property. Calls made
 * through AccountService answer on the main thread into a Result, whose await pumps the main
 * looper until an answer arrives. sendCode, login and logIn chain together: ask for a code, read
 * it back from the server's SMS record, then sign in, which saves the access token that later
 * blocking-stub calls carry. Several tests switch accounts part way through by signing in again.
 */
package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Looper;

import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.chat.grpc.FavoriteGrpc;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.chat.grpc.GetFavoritesResponse;
import com.jalvivio.chat.grpc.GetPostponesResponse;
import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.jalvivio.chat.grpc.LoginResponse;
import com.jalvivio.chat.grpc.NimToken;
import com.jalvivio.chat.grpc.PostponeGrpc;
import com.jalvivio.chat.grpc.PostponeProto;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.SendVerificationCodeResponse;
import com.jalvivio.chat.grpc.UpdateFavoritesRequest;
import com.jalvivio.chat.grpc.UpdatePostponesRequest;
import com.jalvivio.redpacket.proto.C2CRedPacketV2Grpc;
import com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Request;
import com.jalvivio.redpacket.c2c.v2.grpc.OpenRequest;
import com.jalvivio.redpacket.c2c.v2.grpc.PacketInfoResult;
import com.jalvivio.redpacket.proto.RedPacketInfo;
import com.jalvivio.redpacket.proto.RedPacketOrder;
import com.jalvivio.redpacket.proto.RedPacketType;

import com.google.protobuf.Empty;

import io.grpc.StatusRuntimeException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountService;
import smartisan.cloud.im.account.GrpcClientManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own client classes (AccountService, GrpcClientManager's stubs on the channel its
 * setting names, with the saved access token) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalServerTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
    }

    @After
    public void tearDown() {
        // Cleared so that test classes run later in the same JVM do not reach this server.
        System.clearProperty(GrpcClientManager.PROP_IN_PROCESS);
    }

    /** Records what GrpcClient hands back on the main thread. */
    static final class Result<T> extends UserCallback<T> {
        /**
         * At most one of value and error is set, by whichever callback runs; await stops as soon
         * as either is no longer null.
         */
        T value;
        Integer error;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            error = errorCode;
        }

        Result<T> await() {
            // Up to 500 rounds of idling the main looper, where callbacks are delivered, and
            // sleeping 10 ms, so about 5 s in all; past that it returns with both fields still
            // null.
            for (int i = 0; i < 500 && value == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // The interrupt becomes an AssertionError, so await needs no throws clause and
                    // the test fails at once.
                    throw new AssertionError(e);
                }
            }
            return this;
        }
    }

    /**
     * Waits for the send to succeed before reading the code, so the server has stored it for this
     * phone number.
     */
    private static String sendCode(String phone) {
        Result<SendVerificationCodeResponse> sent = new Result<>();
        AccountService.getInstance().sendVerificationCode(phone, SendVerificationCodeRequest.Scene.LOGIN, sent);
        assertNotNull(sent.await().value);
        return LocalServer.get().sms(phone);
    }

    private static Result<LoginResponse> login(String phone, String code) {
        Result<LoginResponse> login = new Result<>();
        AccountService.getInstance().loginWithVerificationCode(RuntimeEnvironment.getApplication(), phone, code, login);
        return login.await();
    }

    /**
     * Returns the account's accid, which the red packet test uses as the sender.
     */
    private static String logIn(String phone) {
        LoginResponse response = login(phone, sendCode(phone)).value;
        return response.getUserProfile().getAccid();
    }

    @Test
    public void aNewNumberRegistersByItsCodeAndGetsItsImAccount() {
        LoginResponse first = login("13900000001", sendCode("13900000001")).value;
        assertEquals("13900000001", first.getUserProfile().getCellphone());
        // Signing in saves the response's access token in GrpcClientManager, where the later calls
        // get it.
        assertEquals(first.getAccessToken(), GrpcClientManager.getInstance().getAccessToken());

        Result<NimToken> im = new Result<>();
        AccountService.getInstance().getNimToken(im);
        assertEquals(first.getUserProfile().getAccid(), im.await().value.getAccid());

        // the same number logs in again to the same account
        assertEquals(first.getUserProfile().getId(),
                login("13900000001", sendCode("13900000001")).value.getUserProfile().getId());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheSentOneSignsInOnce() {
        String sent = sendCode("13900000002");
        // Picks a code that surely differs from the sent one: "000001" if the sent code is
        // "000000", and "000000" otherwise.
        String wrong = sent.equals("000000") ? "000001" : "000000";
        assertEquals(ErrorCode.ERROR_VERIFACTION_CODE_ERROR.getNumber(), (int) login("13900000002", wrong).error);
        assertNotNull(login("13900000002", sent).value);
        // The same correct code is refused the second time, so a code signs in only once.
        assertEquals(ErrorCode.ERROR_VERIFACTION_CODE_ERROR.getNumber(), (int) login("13900000002", sent).error);
    }

    @Test
    public void aQrCodeSignsInADesktopThatThePhoneCanThenSignOut() {
        logIn("13900000008");
        Result<Empty> qr = new Result<>();
        AccountService.getInstance().qrCodeLogin(LocalServer.get().newQrToken(), qr);
        assertNotNull(qr.await().value);
        Result<Empty> reused = new Result<>();
        // A token the server never issued is refused as an invalid QR code.
        AccountService.getInstance().qrCodeLogin("not-shown", reused);
        assertEquals(ErrorCode.ERROR_INVALID_QR_CODE.getNumber(), (int) reused.await().error);

        Result<ListLoginedDevicesResponse> devices = new Result<>();
        AccountService.getInstance().listLoginedDevices(devices);
        // The phone and the desktop signed in by QR make two devices.
        assertEquals(2, devices.await().value.getDevicesCount());
        for (ListLoginedDevicesResponse.Device device : devices.value.getDevicesList()) {
            Result<Empty> kick = new Result<>();
            AccountService.getInstance().kickLoginedDevice(device, kick);
            // The current device can't sign itself out, so only the other device is removed, and
            // the later list holds just the phone.
            if (device.getIsCurrent()) {
                assertEquals(ErrorCode.ERROR_KICK_OUT_ONESELF_ERROR.getNumber(), (int) kick.await().error);
            } else {
                assertNotNull(kick.await().value);
            }
        }
        Result<ListLoginedDevicesResponse> left = new Result<>();
        AccountService.getInstance().listLoginedDevices(left);
        assertEquals("Android", left.await().value.getDevices(0).getOs());
        assertEquals(1, left.value.getDevicesCount());
    }

    @Test
    public void addsAFavouriteAndSyncsItFromTheStoredVersion() {
        logIn("13900000003");
        // A blocking stub answers on the test thread, so this test needs no looper pumping.
        FavoriteGrpc.FavoriteBlockingStub stub = GrpcClientManager.getInstance().getFavoriteStub();
        long id = GrpcClientManager.getInstance().getIds();
        BatchUpdateResponse added = stub.updateFavorites(UpdateFavoritesRequest.newBuilder().addFavorites(
                FavoriteProto.newBuilder().setId(id).setMessageId("m1").setDeleteStatus(DeleteStatus.STATUS_NORMAL)
                        .setText(FavoriteProto.Text.newBuilder().setText("hello"))).build());
        assertEquals(id, added.getItems(0).getId());

        // Start version 0 asks for everything; getIsDone true means no further page is pending.
        GetFavoritesResponse all = stub.getFavorites(BatchGetRequest.newBuilder().setStartVersion(0).build());
        assertEquals(1, all.getItemsCount());
        assertEquals("hello", all.getItems(0).getText().getText());
        assertTrue(all.getIsDone());
        // the app asks again from the version it stored: nothing new
        assertEquals(0, stub.getFavorites(BatchGetRequest.newBuilder()
                .setStartVersion(all.getNextPageVersion()).build()).getItemsCount());
    }

    @Test
    public void createsAToDoAndListsItForItsOwnerOnly() {
        logIn("13900000004");
        BatchUpdateResponse created = GrpcClientManager.getInstance().getPostponeStub().updatePostpones(
                UpdatePostponesRequest.newBuilder().addPostpones(
                        PostponeProto.newBuilder().setId(5).setMessageId("m2").setPostponeTime(1234L)).build());
        // Each listed item's version matches the max version the update returned.
        GetPostponesResponse list = GrpcClientManager.getInstance().getPostponeStub()
                .getPostpones(BatchGetRequest.newBuilder().setStartVersion(0).build());
        assertEquals(1, list.getItemsCount());
        assertEquals(1234L, list.getItems(0).getPostponeTime());
        assertEquals(created.getMaxVersion(), list.getItems(0).getVersion());

        // Signing in as another account swaps the saved token, and that account sees no items.
        logIn("13900000005");
        assertEquals(0, GrpcClientManager.getInstance().getPostponeStub()
                .getPostpones(BatchGetRequest.newBuilder().setStartVersion(0).build()).getItemsCount());
    }

    @Test
    public void aRedPacketOpensOnlyOnceItsOrderIsPaid() {
        String sender = logIn("13900000006");
        // channel() reuses the channel that carries the saved token, so the order belongs to the
        // account signed in.
        RedPacketOrder order = C2CRedPacketV2Grpc.newBlockingStub(channel()).createOrder(RedPacketInfo.newBuilder()
                .setRedPacketType(RedPacketType.C2C).setAmount("1.50").setCount(1).setMessage("hi").build());

        logIn("13900000007");
        OpenRequest open = OpenRequest.newBuilder().setRedPacketId(order.getRedPacketId()).setFromAccid(sender).build();
        try {
            C2CRedPacketV2Grpc.newBlockingStub(channel()).open(open);
            fail("the order was never paid");
        } catch (StatusRuntimeException e) {
            // The server puts the error code number, as text, in the status description.
            assertEquals(String.valueOf(ErrorCode.ERROR_RED_ENVELOP_INVALID.getNumber()), e.getStatus().getDescription());
        }
        LocalServer.get().setPaid(order.getOrderId());
        PacketInfoResult opened = C2CRedPacketV2Grpc.newBlockingStub(channel()).open(open);
        assertEquals("1.50", opened.getGrabAmount());
        assertTrue(opened.getIsReceived());
        // After the receiver opens it, one incoming record is listed for the receiver.
        assertEquals(1, C2CRedPacketV2Grpc.newBlockingStub(channel()).getRecordListV2(GetRecordListV2Request.newBuilder()
                .setType(GetRecordListV2Request.Direction.IN).setPageNo(1).setPageSize(20).build()).getRedPacketRecordsCount());
    }

    /** The app's channel (with its token) as GrpcClientManager holds it. */
    private static io.grpc.Channel channel() {
        return GrpcClientManager.getInstance().getAccountStub().getChannel();
    }
}
