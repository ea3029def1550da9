/*
 * An empty subclass of the support library FileProvider; all content URI handling comes from the
 * parent class.
 */
package com.jalvivio.messenger.uikit.common.media.picker.model;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
