/*
 * Fetches the wallet balance through WalletReqSender and passes the cash string to a
 * MoneyCallback. A loading indicator is shown while the request runs. The subscription is
 * registered with addDisposable.
 */
package com.jalvivio.messenger.uikit.business.redpacket.presenter;

import com.jalvivio.invite.Wallet;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.redpacket.request.WalletReqSender;
import com.jalvivio.messenger.uikit.common.presenter.BasePresenter;
import smartisan.cloud.im.rx.ErrorConsumer;

public class BalancePresenter extends BasePresenter {

    private WalletReqSender walletModel;
    private MoneyCallback callback;

    public BalancePresenter(MoneyCallback callback) {
        this.callback = callback;
        walletModel = new WalletReqSender();
    }

    /**
     * The loading indicator is hidden when a balance arrives or the request fails. Errors go to
     * ErrorConsumer bound to the current activity.
     */
    public void loadBalance() {
        showLoading(true);
        // Created before the request starts, so it is bound to the activity present at that
        // moment.
        final ErrorConsumer errorConsumer = new ErrorConsumer(getActivity());
        addDisposable(walletModel.getWalletBalance()
                .subscribe(this::onBalanceLoaded,
                        throwable -> {
                            showLoading(false);
                            errorConsumer.accept(throwable);
                        }));
    }

    private void onBalanceLoaded(Wallet wallet) throws Exception {
        showLoading(false);
        // An empty cash string is shown as the default_money resource text.
        if (wallet.getCash().isEmpty()) {
            callback.showMoney(getActivity().getString(R.string.default_money));
        } else {
            callback.showMoney(wallet.getCash());
        }
    }

    public interface MoneyCallback {
        void showMoney(String money);
    }
}
