package com.netease.nim.uikit.common.util;

public class VersionUtils {
	// 版本比较
	// 当version1大于version2时，返回正数
	// 当version1等于version2时，返回0
	// 当version1小于version2时，返回负数
	public static int compareVersion(String version1, String version2) {
		int ret = 0;
		// Null input ends up in the catch and returns 0, the same result as equal versions. A
		// non-numeric segment falls back to comparing the whole strings.
		try {
			if (version1.equals(version2)) {
				return 0;
			}
			String[] version1Array = version1.split("\\.");
			String[] version2Array = version2.split("\\.");
			int index = 0;
			int minLen = Math.min(version1Array.length, version2Array.length);
			int diff = 0;

			// 逐段比较公共部分的数字
			while (index < minLen
					&& (diff = Integer.parseInt(version1Array[index])
							- Integer.parseInt(version2Array[index])) == 0) {
				index++;
			}
			// Trailing zero segments don't count: "1.2" vs "1.2.0" gives 0, and "1.2" vs "1.2.1"
			// gives -1.
			if (diff == 0) {
				// 公共部分相同时，剩余段中含非零值的版本更大
				for (int i = index; i < version1Array.length; i++) {
					if (Integer.parseInt(version1Array[i]) > 0) {
						return 1;
					}
				}

				for (int i = index; i < version2Array.length; i++) {
					if (Integer.parseInt(version2Array[i]) > 0) {
						return -1;
					}
				}
			} else {
				if (diff > 0) {
					ret = 1;
				} else {
					ret = -1;
				}
			}
		} catch (Exception e) {
			if (version1 != null && version2 != null) {
				ret = version1.compareTo(version2) > 0 ? 1 : -1;
			}
		}
		return ret;
	}
}
