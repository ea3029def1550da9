/*
 * Contract between a voice-search host and its result display: attach once, search on data of type
 * T, show, hide or dismiss results, and set filters and sources; ResultSelectListener reports the
 * chosen item and its view.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;

public interface VoiceResultView<T> {

  void attachTo(RelativeLayout parent);

  void search(T data);

  void showEmptyResults();

  void hideResults();

  void hideViews();

  void dismissResults();

  boolean isShowing();

  void cancelSearch();

  void setItemFilter(ContactFilter filter);

  void setSource(int... itemTypes);

  interface ResultSelectListener<S>{
    void select(S data, View selectedView);
  }
}
