/*
 * Sends team QR code search and refresh requests, each carrying a base string, to the IM gRPC
 * service and returns the server's response through a UserCallback. Both methods follow the same
 * pattern: an anonymous GrpcClient.RpcRequest is passed to GrpcClient.execute, its call() obtains
 * a new stub from GrpcClientManager.newImStub(false) and makes one blocking call, and
 * getUserCallback() returns the caller's callback unchanged. No state is kept apart from the
 * singleton instance.
 */
package smartisan.cloud.im.account;

import com.jalvivio.chat.grpc.ImGrpc;
import com.jalvivio.chat.grpc.TeamQRRefreshRequest;
import com.jalvivio.chat.grpc.TeamQRRefreshResponse;
import com.jalvivio.chat.grpc.TeamQRSearchRequest;
import com.jalvivio.chat.grpc.TeamQRSearchResponse;

import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;

public class TeamQrManager {
  /**
   * Shared instance, created lazily by getInstance.
   */
  private static TeamQrManager instance;

  private TeamQrManager() {
  }

  public static TeamQrManager getInstance() {
    if (instance == null) {
      synchronized (TeamQrManager.class) {
        instance = new TeamQrManager();
      }
    }

    return instance;
  }

  /**
   * Looks up a team QR code by its base string and passes the TeamQRSearchResponse to the
   * callback.
   */
  public void searchTeamQr(final String baseStr, UserCallback<TeamQRSearchResponse> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {
      @Override
      public UserCallback<TeamQRSearchResponse> getUserCallback() {
        return callback;
      }

      @Override
      public Object call() {
        return querySearch();
      }

      public TeamQRSearchResponse querySearch() {
        // A new stub is requested on each call and cast to the blocking type, so newImStub(false)
        // must return an ImBlockingStub or the cast throws ClassCastException.
        ImGrpc.ImBlockingStub stub =
            (ImGrpc.ImBlockingStub) GrpcClientManager.getInstance().newImStub(false);
        return stub.teamQRSearch(TeamQRSearchRequest.newBuilder().setBaseStr(baseStr).build());
      }
    });
  }

  /**
   * Asks the server to refresh the team QR code for the given base string and passes the
   * TeamQRRefreshResponse to the callback.
   */
  public void refreshTeamQr(final String baseStr, UserCallback<TeamQRRefreshResponse> callback) {
    GrpcClient.getInstance().execute(new GrpcClient.RpcRequest() {
      @Override
      public UserCallback<TeamQRRefreshResponse> getUserCallback() {
        return callback;
      }

      @Override
      public Object call() {
        return queryRefresh();
      }

      public TeamQRRefreshResponse queryRefresh() {
        ImGrpc.ImBlockingStub stub =
            (ImGrpc.ImBlockingStub) GrpcClientManager.getInstance().newImStub(false);
        return stub.teamQRRefresh(TeamQRRefreshRequest.newBuilder().setBaseStr(baseStr).build());
      }
    });
  }
}
