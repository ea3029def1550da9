package com.jalvivio.libcommonutil.util;

/**
 * Callback base with empty hooks, so subclasses override only the events they need.
 */
public class SimpleCallback<T> {
  public void onStart() {
  }

  public void onSuccess(T param) {
  }

  public void onCancel() {
  }

  public void onProgress(T param) {
  }

  public void onFinish() {
  }
}
