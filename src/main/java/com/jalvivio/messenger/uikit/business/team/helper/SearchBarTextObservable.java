/*
 * Turns the text typed into a SearchBar into an RxJava stream of CharSequence values. Each
 * subscription creates one listener that serves as both the bar's callback and the observer's
 * Disposable. The listener is attached to the bar, and then the editor's current text is emitted
 * ahead of any later changes. Disposing the subscription detaches the listener from the bar again.
 */
package com.jalvivio.messenger.uikit.business.team.helper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import android.text.Editable;
import android.widget.EditText;

import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;

/**
 * 将 {@link SearchBar} 的输入文本作为事件流发出，订阅时先发出当前文本。
 */
public final class SearchBarTextObservable extends Observable<CharSequence> {
    private final SearchBar searchBar;

    public SearchBarTextObservable(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    /**
     * The observer gets the listener through onSubscribe before the listener is attached. This
     * lets it dispose before any text event arrives. Disposal runs onDispose, which clears the search
     * bar's listener.
     */
    protected void subscribeToSearchBar(Observer<? super CharSequence> observer) {
        SearchBarTextListener listener = new SearchBarTextListener(searchBar, observer);
        observer.onSubscribe(listener);
        searchBar.setListener(listener);
    }

    /**
     * Reads the current text by casting the bar's editor to EditText. A null Editable yields an
     * empty string, so the first emission is never null.
     */
    protected CharSequence getInitialValue() {
        EditText editText = (EditText) searchBar.getSearchEditor();
        Editable text = editText.getText();
        return text == null ? "" : text.toString();
    }

    /**
     * The listener is attached first and the current text is emitted after it. This means a
     * subscriber receives the existing text even if the user never types.
     */
    @Override
    protected final void subscribeActual(Observer<? super CharSequence> observer) {
        subscribeToSearchBar(observer);
        observer.onNext(getInitialValue());
    }

    /**
     * Holds both the bar and the observer so that it can forward text and also detach itself when
     * disposed.
     */
    static final class SearchBarTextListener extends MainThreadDisposable implements SearchBar.SearchListener {
        private final SearchBar searchBar;
        private final Observer<? super CharSequence> observer;

        SearchBarTextListener(SearchBar searchBar, Observer<? super CharSequence> observer) {
            this.searchBar = searchBar;
            this.observer = observer;
        }

        // 取消订阅时移除监听
        @Override
        protected void onDispose() {
            searchBar.setListener(null);
        }

        /**
         * Only text changes are forwarded to the observer; the other search-bar callbacks are left
         * empty.
         */
        @Override
        public void onSearchAnimationStart() {

        }

        @Override
        public void onSearchAnimationEnd() {

        }

        @Override
        public void onSearchSubmit(String text) {

        }

        @Override
        public void onSearchStart() {

        }

        @Override
        public void onCancelClick() {

        }

        @Override
        public void onFilterClick() {

        }

        @Override
        public void onLeftIconClick() {

        }

        @Override
        public void onSearchTextChanged(String text) {
            // Text that arrives after disposal is dropped instead of being passed to the observer.
            if (!isDisposed()) {
                observer.onNext(text);
            }
        }
    }
}
