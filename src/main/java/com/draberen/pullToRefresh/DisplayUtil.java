package com.draberen.pullToRefresh;

/**
 * DensityUtils under the name some callers use.
 */
public class DisplayUtil extends DensityUtils {
}
