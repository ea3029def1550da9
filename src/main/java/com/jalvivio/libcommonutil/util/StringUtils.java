/*
 * Static string helpers for percent formatting, whitespace and newline cleanup, UUID text, blank
 * checks and a display-width model in which chars 1..126 count 1 and all others count 2.
 * getTruncateRange builds on getCharWidth to find which span to cut so that a string fits a width
 * limit.
 */
package com.jalvivio.libcommonutil.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * 格式化百分比(当前比例/总比例 )
	 *
	 * @param percent 百分比
	 * @return String
	 */
	public static String formatPercent(float percent) {
		// The cast comes after scaling, so the fraction is dropped: 0.456f gives 45 and prints
		// "45%".
		return String.format(Locale.US, "%d%%", (int) (percent * 100));
	}

	/**
	 * 删除字符串中的空格回车换行符
	 *
	 * @param str 要转换的字符串
	 * @return 转换后的字符串
	 */
	public static String removeWhitespace(String str) {
		if (null == str) {
			return null;
		}
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(str);
		// Walks backwards so that deleting a char never shifts indices still to be visited.
		for (int i = strBuilder.length() - 1; i >= 0; i--) {
			if (' ' == strBuilder.charAt(i) || '\n' == strBuilder.charAt(i)
					|| '\t' == strBuilder.charAt(i) || '\r' == strBuilder.charAt(i)) {
				strBuilder.deleteCharAt(i);
			}
		}
		return strBuilder.toString();
	}

	/**
	 * 生成32位的UUID
	 */
	public static String get32UUID() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	public static boolean isEmpty(String string) {
		return TextUtils.isEmpty(string);
	}

	public static boolean isBlank(String string) {
		if (TextUtils.isEmpty(string)) {
			return true;
		} else {
			Pattern pattern = Pattern.compile("\\S");
			Matcher matcher = pattern.matcher(string);
			return !matcher.find();
		}
	}

	/**
	 * 生成36位的UUID
	 */
	public static String get36UUID() {
		return java.util.UUID.randomUUID().toString();
	}

	/**
	 * get the string byte length
	 */
	public static int getByteLength(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0;
		}

		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Same rule as getCharWidth, so code 0 and codes 127 and up count as 2.
			if (0 < c && c < 127) {
				length++;
			} else {
				length += 2;
			}
		}
		return length;
	}

	/**
	 * 计算字符串宽度超过最大宽度时需要截断的区间
	 *
	 * @param str      字符串
	 * @param pos      扫描起始位置
	 * @param maxWidth 最大宽度
	 * @return {start, end}，不需要截断时为 {0, 0}
	 */
	public static int[] getTruncateRange(String str, int pos, int maxWidth) {
		if (TextUtils.isEmpty(str) || maxWidth < 0) {
			/** 空串或者最大宽度为负 不分页 **/
			return new int[]{0, 0};
		}
		int start = 0; // 默认从0开始扫描
		int len = str.length();
		int end = len;
		if (pos < 0 || pos >= len) {
			pos = len - 1;
		}
		int width = 0;
		List<Integer> list = new ArrayList<>();
		for (int i = 0; i < len; i++) {
			width += getCharWidth(str.charAt(i));
			list.add(width);
		}
		if (width <= maxWidth) {
			/** 字符串长度未超过最大长度 不分页 **/
			return new int[]{0, 0};
		}
		int normalize;
		int cacheWidth;
		// normalize is the width that must be removed; for example "ab中c" has cumulative widths
		// 1,2,4,5, so maxWidth 3 gives 2.
		normalize = width - maxWidth;
		if (list.get(pos) >= normalize) {
			width = 0;
			cacheWidth = 0;
			end = pos + 1;
			// Scans back from pos summing single-char widths; for the example with pos 3, c adds
			// 1, then 中 brings the sum to 3 ≥ 2, giving {2, 4}.
			for (int i = pos; i >= 0; --i) {
				cacheWidth = (i == 0 ? 0 : list.get(i - 1));
				width += list.get(i) - cacheWidth;
				if (width >= normalize) {
					start = i;
					break;
				}
			}
			return new int[]{start, end};
		} else {
			// When the prefix through pos is narrower than the excess, the cut starts at 0 and
			// ends after the first index whose cumulative width reaches the excess; pos 0 in the
			// example gives {0, 2}.
			for (int i = pos; i < len; ++i) {
				if (list.get(i) >= normalize) {
					start = 0;
					end = i + 1;
					break;
				}
			}
			return new int[]{start, end};
		}
	}

	/**
	 * 如果字符串是空串或者null返回原字符串；如果去掉空格之后是空串返回空串，否则trim并返回
	 */
	public static String trimOrEmpty(String original) {
		if (TextUtils.isEmpty(original)) {
			return original;
		}
		if (TextUtils.isEmpty(original.replace(" ", ""))) {
			return "";
		} else {
			return original.trim();
		}

	}

	public static String normalizeNewlines(String val) {
		if (TextUtils.isEmpty(val)) {
			return val;
		}
		// \r\n is listed first so that a CRLF pair becomes one \n rather than two.
		return val.replaceAll("(\r\n|\r)", "\n");
	}

	public static int getCharWidth(char c) {
		return (0 < c && c < 127) ? 1 : 2;
	}
}
