package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.Empty;
import com.jalvivio.chat.grpc.AccountGrpc;
import com.jalvivio.chat.grpc.BatchGetRequest;
import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.DeleteStatus;
import com.jalvivio.chat.grpc.DeviceType;
import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.chat.grpc.FavoriteGrpc;
import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.chat.grpc.GetFavoritesResponse;
import com.jalvivio.chat.grpc.GetPostponesResponse;
import com.jalvivio.chat.grpc.InitPasswordRequest;
import com.jalvivio.chat.grpc.LoginRequest;
import com.jalvivio.chat.grpc.LoginResponse;
import com.jalvivio.chat.grpc.NimToken;
import com.jalvivio.chat.grpc.PostponeGrpc;
import com.jalvivio.chat.grpc.PostponeProto;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.UpdateFavoritesRequest;
import com.jalvivio.chat.grpc.UpdatePostponesRequest;

import com.jalvivio.redpacket.proto.C2CRedPacketV2Grpc;
import com.jalvivio.redpacket.proto.PageRequest;
import com.jalvivio.redpacket.proto.RedPacketInfo;
import com.jalvivio.redpacket.proto.RedPacketInfo2;
import com.jalvivio.redpacket.proto.RedPacketMessage;
import com.jalvivio.redpacket.proto.RedPacketOrder;
import com.jalvivio.redpacket.proto.RedPacketType;

import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.StatusRuntimeException;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.stub.MetadataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The app's calls, made as its code makes them (the blocking stubs on the channel that the
 * grpc.target setting names, with the saved access token in the headers), against the stand-in.
 */
public class LocalServerTest {
    private ManagedChannel channel;
    private String token;

    @Before
    public void setUp() {
        System.setProperty("grpc.target", LocalServer.start());
        String target = System.getProperty("grpc.target");
        channel = InProcessChannelBuilder.forName(target.substring("inprocess:".length())).build();
    }

    @After
    public void tearDown() {
        channel.shutdownNow();
    }

    private AccountGrpc.AccountBlockingStub account() {
        AccountGrpc.AccountBlockingStub stub = AccountGrpc.newBlockingStub(channel);
        return token == null ? stub : MetadataUtils.attachHeaders(stub, headers());
    }

    private Metadata headers() {
        Metadata headers = new Metadata();
        headers.put(LocalServer.AUTHORIZATION, token);
        return headers;
    }

    private static int code(StatusRuntimeException e) {
        return Integer.parseInt(e.getStatus().getDescription());
    }

    private LoginResponse loginWithCode(String phone) {
        account().sendVerificationCode(SendVerificationCodeRequest.newBuilder().setCellphone(phone)
                .setScene(SendVerificationCodeRequest.Scene.LOGIN).build());
        LoginResponse response = account().login(LoginRequest.newBuilder().setCellphone(phone)
                .setVerificationCode(LocalServer.get().sms(phone)).setDeviceType(DeviceType.DEVICE_TYPE_ANDROID).build());
        token = response.getAccessToken();
        return response;
    }

    @Test
    public void registersByCodeThenLogsInWithThePasswordItSets() {
        LoginResponse first = loginWithCode("13900000001");
        assertEquals("13900000001", first.getUserProfile().getCellphone());
        NimToken im = account().getNimToken(Empty.getDefaultInstance());
        assertEquals(first.getUserProfile().getAccid(), im.getAccid());

        account().initPassword(InitPasswordRequest.newBuilder().setPassword("secret1").build());
        token = null;
        LoginResponse again = account().login(LoginRequest.newBuilder().setCellphone("13900000001")
                .setPassword("secret1").build());
        assertEquals(first.getUserProfile().getId(), again.getUserProfile().getId());
        try {
            account().login(LoginRequest.newBuilder().setCellphone("13900000001").setPassword("wrong").build());
            fail();
        } catch (StatusRuntimeException e) {
            assertEquals(ErrorCode.ERROR_PASSWORD_ERROR.getNumber(), code(e));
        }
    }

    @Test
    public void aWrongCodeIsRefusedAndTheSentOneStillWorks() {
        String phone = "13900000002";
        account().sendVerificationCode(SendVerificationCodeRequest.newBuilder().setCellphone(phone)
                .setScene(SendVerificationCodeRequest.Scene.SIGNUP).build());
        String sent = LocalServer.get().sms(phone);
        String wrong = sent.equals("000000") ? "000001" : "000000";
        try {
            account().login(LoginRequest.newBuilder().setCellphone(phone).setVerificationCode(wrong).build());
            fail();
        } catch (StatusRuntimeException e) {
            assertEquals(ErrorCode.ERROR_VERIFACTION_CODE_ERROR.getNumber(), code(e));
        }
        assertNotNull(account().login(LoginRequest.newBuilder().setCellphone(phone).setVerificationCode(sent)
                .build()).getAccessToken());
        try {
            // a code signs in once
            account().login(LoginRequest.newBuilder().setCellphone(phone).setVerificationCode(sent).build());
            fail();
        } catch (StatusRuntimeException e) {
            assertEquals(ErrorCode.ERROR_VERIFACTION_CODE_ERROR.getNumber(), code(e));
        }
    }

    @Test
    public void addsAFavouriteAndSyncsItFromTheStoredVersion() {
        loginWithCode("13900000003");
        FavoriteGrpc.FavoriteBlockingStub stub = MetadataUtils.attachHeaders(FavoriteGrpc.newBlockingStub(channel), headers());
        BatchUpdateResponse added = stub.updateFavorites(UpdateFavoritesRequest.newBuilder().addFavorites(
                FavoriteProto.newBuilder().setId(77).setMessageId("m1").setDeleteStatus(DeleteStatus.STATUS_NORMAL)
                        .setText(FavoriteProto.Text.newBuilder().setText("hello"))).build());
        assertEquals(77, added.getItems(0).getId());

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
        loginWithCode("13900000004");
        PostponeGrpc.PostponeBlockingStub stub = MetadataUtils.attachHeaders(PostponeGrpc.newBlockingStub(channel), headers());
        BatchUpdateResponse created = stub.updatePostpones(UpdatePostponesRequest.newBuilder().addPostpones(
                PostponeProto.newBuilder().setId(5).setMessageId("m2").setPostponeTime(1234L)).build());
        GetPostponesResponse list = stub.getPostpones(BatchGetRequest.newBuilder().setStartVersion(0).build());
        assertEquals(1, list.getItemsCount());
        assertEquals(1234L, list.getItems(0).getPostponeTime());
        assertEquals(created.getMaxVersion(), list.getItems(0).getVersion());

        loginWithCode("13900000005");
        assertEquals(0, MetadataUtils.attachHeaders(PostponeGrpc.newBlockingStub(channel), headers())
                .getPostpones(BatchGetRequest.newBuilder().setStartVersion(0).build()).getItemsCount());
    }

    @Test
    public void aRedPacketOpensOnlyOnceItsOrderIsPaid() {
        String sender = loginWithCode("13900000006").getUserProfile().getAccid();
        C2CRedPacketV2Grpc.BlockingStub stub = MetadataUtils.attachHeaders(C2CRedPacketV2Grpc.newBlockingStub(channel), headers());
        RedPacketOrder order = stub.createOrder(RedPacketInfo.newBuilder().setRedPacketType(RedPacketType.C2C)
                .setAmount("1.50").setCount(1).setMessage("hi").build());

        loginWithCode("13900000007");
        C2CRedPacketV2Grpc.BlockingStub receiver = MetadataUtils.attachHeaders(C2CRedPacketV2Grpc.newBlockingStub(channel), headers());
        RedPacketMessage open = RedPacketMessage.newBuilder().setRedPacketId(order.getRedPacketId()).setFromAccid(sender).build();
        try {
            receiver.open(open);
            fail("the order was never paid");
        } catch (StatusRuntimeException e) {
            assertEquals(ErrorCode.ERROR_RED_ENVELOP_INVALID.getNumber(), code(e));
        }
        LocalServer.get().setPaid(order.getOrderId());
        RedPacketInfo2 opened = receiver.open(open);
        assertEquals("1.50", opened.getGrabAmount());
        assertTrue(opened.getIsReceived());
        assertEquals(1, receiver.getRecordListV2(PageRequest.newBuilder().setType(PageRequest.Direction.IN)
                .setPageNo(1).setPageSize(20).build()).getRedPacketRecordsCount());
    }
}
