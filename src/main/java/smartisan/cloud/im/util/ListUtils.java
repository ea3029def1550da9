package smartisan.cloud.im.util;

import com.jalvivio.libcommonutil.util.CollectionUtil;

/**
 * CollectionUtil under the name the IM code uses.
 */
public class ListUtils extends CollectionUtil {
}
