/*
 * Starts an in-process gRPC server under a generated name whose Account service overrides only
 * getProfiles, and opens a channel to that same name. Through a blocking stub, the test checks
 * that the profile lookup answers while another call fails as UNIMPLEMENTED. setUp builds a new
 * server and channel before each test, and tearDown shuts both down afterwards.
 */
package com.jalvivio.chat.grpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Calls the Account service through its blocking stub over an in-process channel.
 */
public class AccountGrpcTest {

    private Server server;
    private ManagedChannel channel;

    @Before
    public void setUp() throws Exception {
        String name = InProcessServerBuilder.generateName();
        // directExecutor on both the server and the channel runs the handler on the calling
        // thread, so the blocking stub returns once onCompleted has run.
        server = InProcessServerBuilder.forName(name).directExecutor()
                .addService(new AccountGrpc.AccountImplBase() {
                    @Override
                    public void getProfiles(GetProfilesRequest request,
                            StreamObserver<GetProfilesResponse> responseObserver) {
                        GetProfilesResponse.Builder response = GetProfilesResponse.newBuilder();
                        // Only 13800000001 gets a match. Any other number is left out of the map
                        // rather than mapped to an empty profile, so a request for two numbers
                        // yields one entry.
                        for (String cellphone : request.getCellphonesList()) {
                            if (cellphone.equals("13800000001")) {
                                response.putMatchs(cellphone, UserProfile.newBuilder().setAccid("ann").build());
                            }
                        }
                        responseObserver.onNext(response.build());
                        responseObserver.onCompleted();
                    }
                }.bindService())
                .build().start();
        channel = InProcessChannelBuilder.forName(name).directExecutor().build();
    }

    @After
    public void tearDown() {
        channel.shutdownNow();
        server.shutdownNow();
    }

    @Test
    public void getProfilesAnswersThroughTheStubAndOtherCallsAreUnimplemented() {
        AccountGrpc.AccountBlockingStub stub = AccountGrpc.newBlockingStub(channel);
        GetProfilesResponse response = stub.getProfiles(GetProfilesRequest.newBuilder()
                .addCellphones("13800000001").addCellphones("13800000002").build());
        assertEquals(1, response.getMatchsCount());
        assertEquals("ann", response.getMatchsOrThrow("13800000001").getAccid());
        try {
            // login is not overridden in the anonymous AccountImplBase, so the generated base
            // answers UNIMPLEMENTED, which the blocking stub throws as StatusRuntimeException.
            stub.login(LoginRequest.newBuilder().setCellphone("13800000001").build());
            fail("login has no implementation on this server");
        } catch (StatusRuntimeException e) {
            assertEquals(Status.Code.UNIMPLEMENTED, e.getStatus().getCode());
        }
    }
}
