package com.jalvivio.feed.moments;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * Sends the signed-in user's access token with every moments request (header accessToken): the
 * moments API takes no token parameter of its own.
 */
class BaseInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {
    String token = GrpcClientManager.getInstance().getAccessToken();
    Request request = chain.request();
    if (token != null && !token.isEmpty()) {
      request = request.newBuilder().header("accessToken", token).build();
    }
    return chain.proceed(request);
  }
}
