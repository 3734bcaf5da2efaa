/*
 * A password reset screen. The user enters a phone number, requests a verification code, then
 * submits the code with a new password typed twice. Button taps call the presenter, which reads
 * the four inputs through the getter methods. countdownVerificationCode and successChange are view
 * callbacks: the first locks the code button for 120 seconds with a visible countdown, the second
 * toasts and closes. A single CountDownTimer is created on first use, restarted on later requests
 * and cancelled in onDestroy.
 */
package com.dravezo.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravezo.R;
import com.dravezo.base.BaseActivity;
import com.dravezo.contract.ForgetPasswordContract;
import com.dravezo.presenter.ForgetPasswordPresenter;
import com.dravezo.util.PreventClicksProxy;
import com.dravezo.util.Utils;

public final class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordContract.IView {
    private CountDownTimer countDownTimer;
    private ForgetPasswordPresenter presenter = new ForgetPasswordPresenter((ForgetPasswordContract.IView) this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        Utils utils = Utils.INSTANCE;
        utils.transparentStatusBar((AppCompatActivity) this);
        // The logo is only shown for one product flavor
        if ("storefront".equals("marketplace")) {
            ImageView imageView = (ImageView) findViewById(R.id.iv_logo);
            imageView.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView2 = (ImageView) findViewById(R.id.iv_logo);
            imageView2.setVisibility(View.INVISIBLE);
        }
        // Forces the code and password rows visible and sets the confirm label, so the screen
        // shows all four inputs.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_code);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout = (LinearLayout) findViewById(R.id.ll_enter_password);
        linearLayout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.tv_confirm_password);
        textView.setText(getString(R.string.confirmPassword));
        ((Button) findViewById(R.id.btn_code)).setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ForgetPasswordActivity.this.presenter.getVerificationCode();
            }
        }));
        ((Button) findViewById(R.id.btn_determine)).setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ForgetPasswordActivity.this.presenter.forgetPassword();
            }
        }));
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Cancel behaves exactly like the back button.
                ForgetPasswordActivity.this.onBackPressed();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, which would otherwise keep looking up views on this
        // destroyed activity.
        if (this.countDownTimer != null) {
            CountDownTimer countDownTimer = this.countDownTimer;
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void successChange() {
        // Shows a fixed message, then finishes, which returns to the previous screen.
        showToast("修改成功");
        finish();
    }

    @Override
    public void countdownVerificationCode() {
        Button button = (Button) findViewById(R.id.btn_code);
        // Disabled until onFinish re-enables it, so the code cannot be requested again
        // mid-countdown.
        button.setClickable(false);
        if (this.countDownTimer == null) {
            // 120000 ms in total with 1000 ms ticks.
            CountDownTimer timer = new CountDownTimer(120000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates: 119500 ms remaining shows "119s".
                    String text = String.valueOf(millisUntilFinished / ((long) 1000)) + "s";
                    Button button = (Button) ForgetPasswordActivity.this.findViewById(R.id.btn_code);
                    button.setText(text);
                }

                @Override
                public void onFinish() {
                    Button button = (Button) ForgetPasswordActivity.this.findViewById(R.id.btn_code);
                    button.setClickable(true);
                    button = (Button) ForgetPasswordActivity.this.findViewById(R.id.btn_code);
                    String string = ForgetPasswordActivity.this.getString(R.string.getVerificationCode);
                    button.setText(string);
                }
            };
            timer.start();
            this.countDownTimer = timer;
        } else {
            // start() on the existing timer restarts the full 120 s countdown.
            this.countDownTimer.start();
        }
    }

    @Override
    public String getPhone() {
        EditText editText = (EditText) findViewById(R.id.et_phone);
        return editText.getText().toString();
    }

    @Override
    public String getVerificationCode() {
        EditText editText = (EditText) findViewById(R.id.et_code);
        return editText.getText().toString();
    }

    @Override
    public String getEnterPassword() {
        // The first password entry; getPassword below reads the confirmation field.
        EditText editText = (EditText) findViewById(R.id.et_enter_password);
        return editText.getText().toString();
    }

    @Override
    public String getPassword() {
        EditText editText = (EditText) findViewById(R.id.et_confirm_password);
        return editText.getText().toString();
    }
}
