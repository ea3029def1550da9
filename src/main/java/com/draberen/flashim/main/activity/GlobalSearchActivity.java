/*
 * Searches friends, teams and message history as the user types or speaks, shows the matches in a
 * grouped list and opens the chosen chat or record. The search box is a collapsible menu action,
 * and each text change calls filterResults. filterResults toggles the list and passes the query to
 * a ContactDataAdapter grouped by SearchResultType. When voice search is on, the recognized word
 * is fed to the same filterResults, so typed and spoken queries share one path. A tap outside the
 * list, collapsing the search action, or the back button closes the screen.
 */
package com.draberen.flashim.main.activity;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactEntryItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.RecordItem;
import com.jalvivio.messenger.uikit.business.contact.core.viewholder.ContactHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.MsgRecordHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.NicknameHolder;
import com.jalvivio.messenger.uikit.business.search.DisplayMessageActivity;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.jalvivio.messenger.uikit.speech.bean.RecognizeBean;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.session.SessionHelper;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.util.JsonUtils;

public class GlobalSearchActivity extends UI implements AdapterView.OnItemClickListener {
  
  /**
   * Maps result item types to section keys: type 4 goes to FRIEND, 5 to TEAM and 3 to MSG, and any
   * other type gets no group. The constructor registers these sections with their display
   * headings.
   */
  private static class SearchResultType extends ContactLoadHandler {
    SearchResultType() {
      add("?", 0, "");
      add("TEAM", 1, "群组");
      add("FRIEND", 2, "好友");
      add("MSG", 3, "聊天记录");
    }
    
    @Override
    public String belongsGroup(ContactItem item) {
      switch (item.getItemType()) {
      case 4:
        return "FRIEND";
      
      case 5:
        return "TEAM";
      
      case 3:
        return "MSG";
      }
      return null;
    }
  }
  
  private SearchView searchView;
  private ContactDataAdapter resultAdapter;
  private ListView resultList;
  private boolean voiceSearch;
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.global_search_menu, menu);
    
    final MenuItem searchItem = menu.findItem(R.id.action_search);
    // Expanding is posted to the handler so it runs after the menu has been inflated and attached.
    // This opens the search box as soon as the screen appears.
    getHandler().post(new Runnable() {
      @Override
      public void run() {
        MenuItemCompat.expandActionView(searchItem);
      }
    });
    MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
      @Override
      public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
      }
      
      @Override
      public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing the search action closes the whole screen. Returning false stops the item
        // from collapsing while the activity finishes.
        finish();
        return false;
      }
    });
    
    searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
    
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // Submitting only hides the keyboard, because results already update on every keystroke.
        // Returning false leaves the SearchView's default submit handling in place.
        showKeyboard(false);
        return false;
      }
      
      @Override
      public boolean onQueryTextChange(String newText) {
        // Each change runs the query again, so clearing the box hides the list.
        filterResults(newText);
        return true;
      }
    });
    
    return true;
  }
  
  private void filterResults(String newText) {
    // An empty or null query hides the list. The query is still passed on to the adapter in both
    // cases.
    if (StringUtils.isEmpty(newText)) {
      resultList.setVisibility(View.GONE);
    } else {
      resultList.setVisibility(View.VISIBLE);
    }
    // resultAdapter stays null until onCreate creates it.
    if (resultAdapter != null) {
      resultAdapter.query(newText);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.global_search_result);
    initToolbar();
    resultList = findViewById(R.id.searchResultList);
    resultList.setVisibility(View.GONE);
    ViewUtils.replaceEdgeGlow(resultList);
    ContactLoadHandler handler = new SearchResultType();
    // The item adapter is built with types 4, 5 and 3. These are the same types that
    // SearchResultType groups and that each get a view holder below.
    BaseItemAdapter itemAdapter = new BaseItemAdapter(4, 5, 3);
    resultAdapter = new ContactDataAdapter(this, handler, itemAdapter);
    // Type -1 rows use NicknameHolder. Friend and team rows share ContactHolder, and message rows
    // use MsgRecordHolder.
    resultAdapter.addViewHolder(-1, NicknameHolder.class);
    resultAdapter.addViewHolder(4, ContactHolder.class);
    resultAdapter.addViewHolder(5, ContactHolder.class);
    resultAdapter.addViewHolder(3, MsgRecordHolder.class);
    resultList.setAdapter(resultAdapter);
    resultList.setOnItemClickListener(this);
    // Any change in scroll state hides the keyboard.
    resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
      
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        showKeyboard(false);
      }
      
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
      }
    });
    // A down touch that reaches the root view, because no child consumed it, finishes the screen.
    // Returning true claims that gesture.
    findViewById(R.id.global_search_root).setOnTouchListener(new View.OnTouchListener() {
      
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          finish();
          return true;
        }
        return false;
      }
    });
    // Voice listening starts unless the caller passes is_voice_search as false. A missing extra
    // counts as true.
    voiceSearch = getIntent().getBooleanExtra("is_voice_search", true);
    if (voiceSearch) {
      SpeechManager.getInstance()
          .startListening(this, false, true, new RecognizerListener() {
            
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
              
            }
            
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
              // Only callbacks whose isLast is false are used. The one with isLast set to true is
              // skipped.
              if (isLast) {
                return;
              }
              // The loading dialog shown in onBeginOfSpeech is dismissed once a usable result
              // arrives.
              LoadingDialog.dismissLoading();
              // The result JSON is parsed into RecognizeBean, and only getW() of the first getCw()
              // entry of the first getWs() entry becomes the query. If parsing gives null or
              // getWs() is empty, the result is ignored.
              RecognizeBean recognizeBean = JsonUtils.fromJson(recognizerResult.getResultString(),
                  RecognizeBean.class);
              if (recognizeBean != null && CollectionUtil.isNotEmpty(recognizeBean.getWs())) {
                filterResults(
                    recognizeBean.getWs().get(0).getCw().get(0).getW());
              }
            }
            
            @Override
            public void onError(SpeechError speechError) {
              int errorCode = speechError.getErrorCode();
              String errorText;
              // Error code 10118 is shown with the app's own no_speek text, and every other code
              // shows the SDK's description. The loading dialog is dismissed in both cases.
              if (10118 == errorCode) {
                errorText = getString(R.string.no_speek);
              } else {
                errorText = speechError.getErrorDescription();
              }
              ToastUtils.showToastText(GlobalSearchActivity.this, errorText, Toast.LENGTH_SHORT)
                  .show();
              LoadingDialog.dismissLoading();
            }
            
            @Override
            public void onEndOfSpeech() {
              
            }
            
            @Override
            public void onBeginOfSpeech() {
              // A loading dialog with an empty message is shown while speech is captured. It
              // closes on the first non-final result or on an error.
              LoadingDialog.showLoading(GlobalSearchActivity.this, "", true);
            }
            
            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
              
            }
          });
    }
  }
  
  private void initToolbar() {
    TitleBarBackButton leftButton = new TitleBarBackButton(this) {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        onBackPressed();
      }
    };
    
    TitleBarActions.Builder builder = new TitleBarActions.Builder().setLeftAction(leftButton);
    setToolBar(R.id.toolbar, builder.build());
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Focus is cleared on each resume. searchView is null until the options menu has been created.
    if (searchView != null) {
      searchView.clearFocus();
    }
  }
  
  @Override
  @SensorsDataInstrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    // The adapter item at the clicked position is cast to ContactItem and handled by its type.
    // Types other than 4, 5 and 3 do nothing.
    ContactItem contactItem = (ContactItem) resultAdapter.getItem(position);
    switch (contactItem.getItemType()) {
    case 4: // 好友
        // Friend rows open a one-to-one chat with the contact's id.
        ContactEntryItem p2pSession = (ContactEntryItem) contactItem;
        SessionHelper.startP2pSession(this, p2pSession.getContact().getContactId());
        return;
    case 5: // 群
        // Team rows pass the contact id to openP2pSessionFlagged with the flag set to false.
        ContactEntryItem teamSession = (ContactEntryItem) contactItem;
        SessionHelper.openP2pSessionFlagged(this, teamSession.getContact().getContactId(), false);
        break;
    case 3: // 聊天记录
        RecordItem item = (RecordItem) contactItem;
        MsgIndexRecord record = item.getRecord();
        // A record that matched more than one message opens the detail list for that record. A
        // single match opens that message directly.
        if (record.getCount() > 1) {
            GlobalSearchDetailActivity2.start(this, record);
        } else {
            DisplayMessageActivity.start(this, record.getMessage());
        }
        return;
    }
  }
}
