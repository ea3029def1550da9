/*
 * Dialog-style screen that asks the user to link an Alipay account. It shows a description taken
 * from the launching intent, and the bind button subscribes to AliPayAuthService.bindAccount,
 * which authorises with Alipay and then binds the result on the server. That work runs on the gRPC
 * client's executor, and results come back on the main thread. On success it shows a toast, sets
 * RESULT_OK and finishes. The error callbacks defined here only show a toast and leave the dialog
 * open. Subscriptions are gathered in one CompositeDisposable, which onDestroy clears.
 */
package com.jalvivio.messenger.uikit.business.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.google.protobuf.Empty;
import com.draberen.libstyle.BaseAppCompatActivity;
import com.draberen.libstyle.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.rx.ErrorConsumer;

public class AliPayAuthDialogActivity extends BaseAppCompatActivity {

    private static final String CLASS_NAME = "com.jalvivio.messenger.uikit.business.alipay.AliPayAuthDialogActivity";
    private AliPayAuthService authService;
    private CompositeDisposable disposables;

    private TextView descTextView;
    private Button bindButton;
    private Button cancelButton;

    /**
     * Created with the instance, so both exist before onCreate, and one service serves every bind
     * attempt on this screen.
     */
    public AliPayAuthDialogActivity() {
        authService = new AliPayAuthService();
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay_auth);
        // Views must be bound before setListeners and showDesc, because both dereference them.
        bindViews();
        setListeners();
        showDesc();
    }

    private void bindViews() {
        descTextView = findViewById(R.id.tv_alipay_desc);
        bindButton = findViewById(R.id.bind_btn);
        cancelButton = findViewById(R.id.cancel_btn);
    }

    private void setListeners() {
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBind();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void showDesc() {
        // A missing or empty key_desc extra falls back to the default description string.
        String desc = getIntent().getStringExtra("key_desc");
        if (StringUtils.isEmpty(desc)) {
            desc = getResources().getString(R.string.ali_auth_desc_default);
        }
        descTextView.setText(desc);
    }
    private void startBind() {
        // Each tap starts a new subscription; network and Alipay work runs off the main thread,
        // and callbacks return to the main thread so they can touch the UI.
        Disposable aliDisposable = authService.bindAccount(this)
                .subscribeOn(Schedulers.from(GrpcClient.getInstance().getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBindSuccess, new ErrorConsumer(this) {
                    @Override
                    public void showToast(int code, String errMsg) {
                        // ERROR_THIRD_PARTY_IS_BIND gets its own message; every other code gets the
                        // generic failure toast.
                        if (code != ErrorCode.ERROR_THIRD_PARTY_IS_BIND_VALUE) {
                            AliPayAuthDialogActivity.this.showToast("绑定失败");
                        } else {
                            //已经存在绑定支付宝账户
                            AliPayAuthDialogActivity.this.showToast("支付宝账户已绑定其他账号");
                        }
                    }

                    @Override
                    public void handleOtherError(Throwable e) {
                        AliPayAuthDialogActivity.this.showToast(e.getMessage());
                    }
                });
        // Kept so onDestroy clears it with the others.
        disposables.add(aliDisposable);
    }

    /**
     * The signature matches RxJava's success Consumer; RESULT_OK is set before finish so the
     * launching screen can tell the bind succeeded.
     */
    private void onBindSuccess(Empty empty) throws Exception {
        showToast("绑定成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showToast(String msg) {
        ToastUtils.showToastText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // clear disposes any pending bind, so no callback reaches this destroyed activity.
            disposables.clear();
        }
    }
}
