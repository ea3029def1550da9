package com.jalvivio.feed.moments;

import com.jalvivio.libcommonutil.util.AppConfig;

public class Constants {
  /**
   * Read once at class load. The trailing / lets Retrofit resolve the relative paths in MomentApi.
   */
  public final static String BASE_URL = "https://"+ AppConfig.getRootMomentService()+"."+AppConfig.getRootDomain()+"/";
}
