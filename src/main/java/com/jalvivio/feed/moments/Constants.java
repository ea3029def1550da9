package com.jalvivio.feed.moments;

import com.jalvivio.libcommonutil.util.AppConfig;

public class Constants {
  /**
   * Read once at class load. The trailing / lets Retrofit resolve the relative paths in MomentApi.
   * The setting messenger.moments.url points it elsewhere (e.g. a server on this machine).
   */
  public final static String BASE_URL = System.getProperty("messenger.moments.url",
          "https://"+ AppConfig.getRootMomentService()+"."+AppConfig.getRootDomain()+"/");
}
