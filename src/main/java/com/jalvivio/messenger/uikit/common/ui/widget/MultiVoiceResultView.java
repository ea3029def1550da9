/*
 * Shows voice-search contact results inside a VoiceSearchView host. attachTo inflates a layout
 * holding two ViewStubs; the first non-empty search inflates the contact list stub, and an empty
 * result inflates the empty-state stub. The list reports its result count through onDataChanged,
 * which either sizes and reveals the list or shows the empty state. A picked contact hides the
 * results, resets the host and is then passed to the select listener. attachTo must run before
 * search, and setSource and setItemFilter must run before the first non-empty search.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.view.PickContactView;
import com.jalvivio.messenger.uikit.common.util.anim.ViewAnimations;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.util.Analytics;

public class MultiVoiceResultView implements VoiceResultView<String> {

  private ViewGroup controllerLayout;
  private ViewGroup emptyLayout;

  /**
   * Fractions of the display height: the list is at least 30% and, before rounding to rows, at
   * most 55% of the screen.
   */
  private float topRatio = 0.30f;
  private float bottomRatio = 0.55f;

  private View anchorView;

  private ResultSelectListener<ContactItem> selectListener;

  private VoiceSearchView searchView;

  private PickContactView pickContactView;

  private int[] itemTypes;

  /**
   * Height of one contact row, 60 dp converted to pixels once in the constructor; layoutResults
   * sizes the list in multiples of it.
   */
  private int itemHeightPx;

  private ContactFilter itemFilter;

  private View controllerView;

  private ViewStub controllerStub;

  private ViewStub emptyStub;

  public MultiVoiceResultView(View anchorView, ResultSelectListener<ContactItem> listener) {
    this.anchorView = anchorView;
    this.selectListener = listener;
    itemHeightPx = ScreenUtil.dpToPx(60);
  }

  @Override
  public void attachTo(RelativeLayout parent) {
    // The parent must be a VoiceSearchView or this cast throws ClassCastException; the list
    // callbacks later drive this host.
    this.searchView = (VoiceSearchView)parent;
    LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_voice_recognize_result_view, parent);
    // Both stubs are only looked up here and are inflated lazily: the controller stub on the first
    // non-empty search, the empty stub on the first empty result.
    controllerStub = parent.findViewById(R.id.stub_controller_layout);
    emptyStub = parent.findViewById(R.id.stub_empty_layout);

  }

  private void showPickContact(){
    // A ViewStub can be inflated only once, so later searches reuse the existing list, refresh its
    // background and scroll back to the top.
    if(pickContactView != null){
      updateBackground();
      pickContactView.scrollToTop();
      return;
    }
    controllerView = controllerStub.inflate();

    pickContactView = controllerView.findViewById(R.id.pick_contact);
    // Item types and the filter reach the list only at this first inflation; values passed to
    // setSource or setItemFilter afterwards are stored but not applied to it.
    pickContactView.setSourceType(6);
    pickContactView.setItemTypes(itemTypes);
    setItemFilterToPickView(itemFilter);
    controllerLayout = controllerView.findViewById(R.id.controller_layout);


    pickContactView.setOnPickContactListener(new PickContactView.PickItemListener() {
      @Override
      public void onItemPicked(ContactItem contact, View v) {
        // The results hide and the host resets before the listener is told, so the listener runs
        // last.
        hideResults();
        searchView.reset();
        if(selectListener != null) selectListener.select(contact, v);
      }

      @Override
      public void onDataChanged(int size) {
        // A count of zero means the query matched nothing, so the empty state is shown instead of
        // the list.
        if(size == 0){
          showEmpty();
        }else{
          layoutResults(size);
        }

				/**
				 * 这里进行事件跟踪
				 */
				Analytics.getInstance().onEvent("contact_search_btn");
        AppLog.debug("MultiVoiceRecognizeResultView", "size:"+ size);

      }
    });

    updateBackground();
  }

  private void updateBackground(){
    // Puts the anchor's own Drawable on the controller view; nothing happens before the controller
    // stub is inflated or when the anchor has no background.
    if(anchorView != null && anchorView.getBackground() != null && controllerView != null){
      controllerView.setBackgroundDrawable(anchorView.getBackground());
    }
  }

  @Override
  public void hideResults() {
    ViewAnimations.animateHide(controllerLayout);
    ViewAnimations.animateHide(emptyLayout);
  }

  /**
   * Unlike showEmptyResults, this also calls animateToResult on the host, since it is reached from
   * a finished list query.
   */
  private void showEmpty(){
    ensureEmptyLayout();
    searchView.animateToResult(null);
    searchView.setListening(false);
    ViewAnimations.animateShow(emptyLayout);
  }

  @Override
  public void showEmptyResults() {
    ensureEmptyLayout();
    searchView.setListening(false);
    ViewAnimations.animateShow(emptyLayout);
  }

  private void layoutResults(int contactSize) {
    searchView.setHasResult(true);
    searchView.animateToResult(null);
    searchView.setListening(false);

    // Worked example with a 2000 px display and 180 px rows: min is 600 and max is 1100. Two
    // contacts give 360, raised to 600. Ten contacts give 1800, cut to 1100.
    int minHeight = (int) (topRatio * ScreenUtil.getDisplayHeight());
    int maxHeight = (int) (bottomRatio * ScreenUtil.getDisplayHeight());
    int targetHeight = Math.min(maxHeight, Math.max(minHeight, itemHeightPx * contactSize));
    // At the cap, the height is rounded down to whole rows and two thirds of a row is added, so a
    // partial row shows: 1100 / 180 is 6 by integer division, and 6.6666667 * 180 gives 1200,
    // which can exceed maxHeight.
    if(targetHeight ==  maxHeight){
      float extraSize = 0.6666667f;
      targetHeight = (int) ((maxHeight / itemHeightPx + extraSize) * itemHeightPx);
    }
    //set pick contact height
    View pickContactView = controllerLayout.findViewById(R.id.pick_contact);
    pickContactView.getLayoutParams().height = targetHeight;

    //set container height
    View containerView = controllerLayout.findViewById(R.id.pick_contact_container);
    // The container height is the list height plus the container's own vertical padding and the
    // list-top and bottom-mask dimension resources.
    containerView.getLayoutParams().height = containerView.getPaddingBottom() + containerView.getPaddingTop() + targetHeight
        + controllerLayout.getResources().getDimensionPixelSize(R.dimen.voice_search_result_list_top)
        + controllerLayout.getResources().getDimensionPixelSize(R.dimen.voice_search_result_bottom_mask);

    ViewAnimations.animateShow(controllerLayout);
    controllerLayout.setVisibility(View.VISIBLE);
  }


  /**
   * Inflates the empty stub on first use only, since a ViewStub cannot be inflated twice.
   */
  private void ensureEmptyLayout(){
    if(emptyLayout == null){
      View view = emptyStub.inflate();
      emptyLayout = view.findViewById(R.id.empty_layout);
    }
  }

  @Override
  public void search(String query) {
    // A null or empty query shows the no-speech toast and starts no search.
    if(!TextUtils.isEmpty(query)){
      // showPickContact must come first so that pickContactView exists before the query is set.
      showPickContact();
      pickContactView.setSearchQuery(query);
    }else{
      ToastUtils.showToastText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.no_speek), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void hideViews() {
    ViewAnimations.animateHide(controllerLayout);
    ViewAnimations.animateHide(emptyLayout);
  }

  @Override
  public void dismissResults() {
    // Unlike hideViews, this stops any running animation and hides immediately with GONE; a layout
    // that was never inflated is still null and is skipped.
    if(controllerLayout != null) {
      ViewAnimations.cancelAnimation(controllerLayout);
      controllerLayout.clearAnimation();
      controllerLayout.setVisibility(View.GONE);
    }
    if(emptyLayout != null){
      ViewAnimations.cancelAnimation(emptyLayout);
      emptyLayout.clearAnimation();
      emptyLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean isShowing() {
    // False until a stub has been inflated, because both layouts start as null.
    return (controllerLayout != null && controllerLayout.getVisibility() == View.VISIBLE) || (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE);
  }

  @Override
  public void setItemFilter(ContactFilter filter) {
    itemFilter = filter;
  }

  private void setItemFilterToPickView(ContactFilter filter){
    if(pickContactView != null) pickContactView.setContactItemFilters(filter, null);
  }

  @Override
  public void setSource(int... itemTypes) {
    this.itemTypes = itemTypes;
  }

  @Override
  public void cancelSearch() {
    // Does nothing before attachTo has set the host.
    if(searchView != null) {
      hideResults();
      searchView.reset();
    }
  }
}
