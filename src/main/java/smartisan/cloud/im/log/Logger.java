package smartisan.cloud.im.log;

/**
 * ImLogger under the name some of the IM code calls it by.
 */
public class Logger extends ImLogger {
}
