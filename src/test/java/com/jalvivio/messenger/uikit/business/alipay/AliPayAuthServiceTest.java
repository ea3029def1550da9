/*
 * Starts LocalServer in process and hands its value to GrpcClientManager through a system
 * property. It also sets the app's APP_CHANNEL metadata to Test and builds a plain Activity for
 * AliPayAuthService to pay from. pay() subscribes on the io scheduler and waits up to ten seconds,
 * so the test reads a finished TestObserver. An unpaid attempt fails and leaves a recorded order
 * whose packet can be neither opened nor listed. The next order is then marked paid on both
 * LocalServer and PayTask. The second attempt yields a red packet id that only the receiver can
 * open, and only once.
 */
package com.jalvivio.messenger.uikit.business.alipay;

import static com.jalvivio.messenger.uikit.business.redpacket.TestAccounts.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.messenger.uikit.business.redpacket.database.RPDatabaseManager;
import com.jalvivio.messenger.uikit.business.redpacket.database.RPOrderEntity;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.redpacket.CreateRedPacketOrderRequest;
import com.jalvivio.redpacket.RedPacketMessage;
import com.jalvivio.redpacket.RedPacketType;
import com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Request;
import com.jalvivio.redpacket.c2c.v2.grpc.GetRecordListV2Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.grpc.StatusRuntimeException;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import localserver.LocalServer;
import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.ErrorHelper;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * A one-to-one red packet paid through Alipay (AliPayAuthService): the order is made on the server
 * stand-in, Alipay answers unpaid until the test pays, and only a paid packet opens and is listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliPayAuthServiceTest {
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        UIKitImpl.setContext(app);
        // LocalServer.start()'s return value is handed to GrpcClientManager through this property,
        // so it is set before any stub is requested below.
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
        // the debug channel, whose orders RPDatabaseManager records
        Bundle meta = new Bundle();
        meta.putString("APP_CHANNEL", "Test");
        // Writes the metadata into the package info Robolectric keeps, so the app reads
        // APP_CHANNEL as Test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TestObserver<String> pay(CreateRedPacketOrderRequest request) {
        TestObserver<String> result = new AliPayAuthService().payRedPacket(request, activity)
                .subscribeOn(Schedulers.io()).test();
        // If no terminal event comes within ten seconds, the observer is returned unfinished and
        // the value and error checks that follow fail.
        result.awaitTerminalEvent(10, TimeUnit.SECONDS);
        return result;
    }

    private static List<RPOrderEntity> recordedOrders() {
        // The order table is read on the io scheduler, and blockingFirst waits for the single list
        // the callable emits.
        return Observable.fromCallable(RPDatabaseManager::getAllOrders).subscribeOn(Schedulers.io()).blockingFirst();
    }

    private static GetRecordListV2Response records(GetRecordListV2Request.Direction direction) {
        // Reads only the first page of up to 20 records, which covers the two packets this test
        // creates.
        return GrpcClientManager.getInstance().doRedPacketStubV2().getRecordListV2(
                GetRecordListV2Request.newBuilder().setType(direction).setPageNo(1).setPageSize(20).build());
    }

    private static boolean listed(GetRecordListV2Response records, String redPacketId) {
        for (GetRecordListV2Response.RedPacketRecord record : records.getRedPacketRecordsList()) {
            if (record.getRedPacketId().equals(redPacketId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs in with the given phone first, so that account is the opener. A result of 0 means
     * opened; a gRPC failure is turned into its error code by ErrorHelper.
     */
    private static int openAs(String phone, String sender, String redPacketId) {
        logIn(phone);
        try {
            GrpcClientManager.getInstance().getPayStub().openRedPacket(RedPacketMessage.newBuilder()
                    .setRedPacketId(redPacketId).setFromAccid(sender).setOriginMessageId("msg-" + redPacketId).build());
            return 0;
        } catch (StatusRuntimeException e) {
            return ErrorHelper.getErrorCode(e);
        }
    }

    @Test
    public void refusedWhileUnpaidThenSentOncePaidAndOpenedByTheReceiver() {
        // The sender logs in last and is also set on UIKitImpl, so it is the active account when
        // paying.
        String receiver = logIn("13922220002");
        String sender = logIn("13922220001");
        UIKitImpl.setAccount(sender);
        CreateRedPacketOrderRequest request = CreateRedPacketOrderRequest.newBuilder().setAmount("1.00")
                .setMessage("for you").setReceivedAccid(receiver).setRedPacketType(RedPacketType.TYPE_SINGAL).build();

        TestObserver<String> unpaid = pay(request);
        unpaid.assertNoValues();
        // Alipay answers unpaid, so the stream ends with this error and emits no id.
        unpaid.assertErrorMessage("支付失败");
        List<RPOrderEntity> orders = recordedOrders();
        assertEquals(1, orders.size());
        RPOrderEntity refused = orders.get(0);
        // The order id appears inside the signed string, which the replace below relies on.
        assertTrue(refused.getSign().contains(refused.getOrderId()));
        // The unpaid order has a red packet id, but opening it as the receiver gives the
        // invalid-packet error.
        assertEquals(ErrorCode.ERROR_RED_ENVELOP_INVALID.getNumber(),
                openAs("13922220002", sender, refused.getRedpacketId()));
        logIn("13922220001");
        // openAs left the receiver logged in, so the sender logs in again before reading its
        // outgoing records.
        assertTrue(!listed(records(GetRecordListV2Request.Direction.OUT), refused.getRedpacketId()));

        // The user pays the next order in Alipay: the stand-in numbers its orders in sequence.
        String next = "order" + (Long.parseLong(refused.getOrderId().substring("order".length())) + 1);
        // The next order id is the refused one's number plus one, so "order7" becomes "order8".
        // LocalServer is told that order is paid, and PayTask is given the sign the next attempt
        // will carry, with the new id swapped in.
        LocalServer.get().setPaid(next);
        PayTask.markPaidForTest(refused.getSign().replace(refused.getOrderId(), next));
        TestObserver<String> paid = pay(request);
        paid.assertNoErrors();
        // Exactly one red packet id is emitted for the paid order.
        assertEquals(1, paid.valueCount());
        String redPacketId = paid.values().get(0);
        boolean recorded = false;
        // Some stored order must pair the emitted red packet id with the next order id.
        for (RPOrderEntity order : recordedOrders()) {
            recorded |= order.getRedpacketId().equals(redPacketId) && order.getOrderId().equals(next);
        }
        assertTrue(recorded);

        // The sender cannot open its own packet. The receiver opens it once, after which it
        // appears in the receiver's incoming records and a second open gives the already-received
        // error.
        assertEquals(ErrorCode.ERROR_RED_ENVELOP_ACCESS_DENIED.getNumber(), openAs("13922220001", sender, redPacketId));
        assertEquals(0, openAs("13922220002", sender, redPacketId));
        assertTrue(listed(records(GetRecordListV2Request.Direction.IN), redPacketId));
        assertEquals(ErrorCode.ERROR_RED_ENVELOP_RECEIVED.getNumber(), openAs("13922220002", sender, redPacketId));
        // The sender logs in again to read its outgoing records, which now list the paid packet.
        logIn("13922220001");
        assertTrue(listed(records(GetRecordListV2Request.Direction.OUT), redPacketId));
    }
}
