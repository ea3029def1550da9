/*
 * Tests GrpcClientManager's routing. The first test starts an in-process server under a fresh
 * name, wraps its account service in an interceptor that records the authorization header, sets
 * the name and a token, and checks that the reply and the header arrive as "Bearer token-1". The
 * second clears the setting and expects the call to fail as UNAVAILABLE. tearDown clears the
 * property and stops any server.
 */
package smartisan.cloud.im.account;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jalvivio.chat.grpc.AccountGrpc;
import com.jalvivio.chat.grpc.GetProfilesRequest;
import com.jalvivio.chat.grpc.GetProfilesResponse;
import com.jalvivio.chat.grpc.UserProfile;

import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import smartisan.cloud.im.AppContext;

/**
 * The app's stubs reach the server the setting names, with the saved access token on each call;
 * with no server set, calls fail as unavailable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrpcClientManagerTest {

    private Server server;
    /**
     * Written by the interceptor on each call, and read afterwards by the test.
     */
    private String authorization;

    @After
    public void tearDown() {
        System.clearProperty(GrpcClientManager.PROP_IN_PROCESS);
        if (server != null) {
            server.shutdownNow();
        }
    }

    @Test
    public void callsGoToTheServerOfTheSettingWithTheToken() throws Exception {
        // A generated name keeps this server apart from any other in-process server in the JVM.
        String name = InProcessServerBuilder.generateName();
        AccountGrpc.AccountImplBase account = new AccountGrpc.AccountImplBase() {
            @Override
            public void getProfiles(GetProfilesRequest request, StreamObserver<GetProfilesResponse> observer) {
                // Answers with a profile keyed by the first phone number in the request, so the
                // lookup in the test can use that number.
                observer.onNext(GetProfilesResponse.newBuilder()
                        .putMatchs(request.getCellphones(0), UserProfile.newBuilder().setAccid("ann").build()).build());
                observer.onCompleted();
            }
        };
        ServerInterceptor recordAuth = new ServerInterceptor() {
            @Override
            public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
                // The header is recorded before the call is passed on, so it is set by the time
                // the blocking call returns.
                authorization = headers.get(GrpcClientManager.AUTHORIZATION);
                return next.startCall(call, headers);
            }
        };
        // directExecutor runs the service on the calling thread, so the reply needs no extra
        // threads.
        server = InProcessServerBuilder.forName(name).directExecutor()
                .addService(ServerInterceptors.intercept(account.bindService(), recordAuth)).build().start();
        AppContext.init(RuntimeEnvironment.getApplication());
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, name);
        GrpcClientManager.getInstance().saveAccessToken("token-1");

        GetProfilesResponse response = GrpcClientManager.getInstance().getAccountStub()
                .getProfiles(GetProfilesRequest.newBuilder().addCellphones("13800000001").build());

        assertEquals("ann", response.getMatchsOrThrow("13800000001").getAccid());
        assertEquals("Bearer token-1", authorization);
    }

    @Test
    public void withNoServerSetACallFailsUnavailable() {
        // No server: whatever an earlier test class pointed the setting at.
        System.clearProperty(GrpcClientManager.PROP_IN_PROCESS);
        AppContext.init(RuntimeEnvironment.getApplication());
        try {
            GrpcClientManager.getInstance().getAccountStub().getProfiles(GetProfilesRequest.newBuilder().build());
            fail();
        } catch (StatusRuntimeException e) {
            // With no server set, the call fails with status UNAVAILABLE instead of returning a
            // reply.
            assertEquals(Status.Code.UNAVAILABLE, e.getStatus().getCode());
        }
    }
}
