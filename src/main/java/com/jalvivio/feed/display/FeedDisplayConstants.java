/*
 * Builds the feature base URL once at class load; the trailing slash lets Retrofit resolve
 * relative paths.
 */
package com.jalvivio.feed.display;

import com.jalvivio.libcommonutil.util.AppConfig;

class FeedDisplayConstants {
  public static final String BASE_URL = AppConfig.getConfigUrl() + "/features/";

  private FeedDisplayConstants() {

  }
}
