package com.jalvivio.messenger.uikit.business.team.helper;

import a.c.a.a_2;
import a.c.p;
import a.c.w;

import android.text.Editable;
import android.widget.EditText;

import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;

/**
 * 将 {@link SearchBar} 的输入文本作为事件流发出，订阅时先发出当前文本。
 */
public final class SearchBarTextObservable extends p<CharSequence> {
    private final SearchBar searchBar;

    public SearchBarTextObservable(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    /**
     * The observer gets the listener through onSubscribe before the listener is attached. This
     * lets it dispose before any text event arrives. Disposal runs g, which clears the search
     * bar's listener.
     */
    protected void subscribeToSearchBar(w<? super CharSequence> observer) {
        SearchBarTextListener listener = new SearchBarTextListener(searchBar, observer);
        observer.onSubscribe(listener);
        searchBar.setListener(listener);
    }

    protected CharSequence getInitialValue() {
        EditText editText = (EditText) searchBar.getSearchEditor();
        Editable text = editText.getText();
        // A null editor text becomes "", so the first emission is never null.
        return text == null ? "" : text.toString();
    }

    @Override
    protected final void subscribeActual(w<? super CharSequence> observer) {
        subscribeToSearchBar(observer);
        observer.onNext(getInitialValue());
    }

    static final class SearchBarTextListener extends a_2 implements SearchBar.SearchListener {
        private final SearchBar searchBar;
        private final w<? super CharSequence> observer;

        SearchBarTextListener(SearchBar searchBar, w<? super CharSequence> observer) {
            this.searchBar = searchBar;
            this.observer = observer;
        }

        // 取消订阅时移除监听
        @Override
        protected void g() {
            searchBar.setListener(null);
        }

        /**
         * The animation, submit, click and start callbacks are deliberately empty; only text
         * changes are emitted.
         */
        @Override
        public void onAnimationStart3() {

        }

        @Override
        public void onAnimationEnd3() {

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
        public void onTextChanged2(String text) {
            // Text changes after disposal are dropped instead of reaching the observer.
            if (!isDisposed()) {
                observer.onNext(text);
            }
        }
    }
}
