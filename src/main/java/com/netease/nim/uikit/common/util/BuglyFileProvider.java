/*
 * Subclasses FileProvider without adding anything, so FileProvider's behavior applies unchanged.
 */
package com.netease.nim.uikit.common.util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {}
