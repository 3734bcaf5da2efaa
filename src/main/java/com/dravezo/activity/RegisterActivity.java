/*
 * Registration screen whose buttons hand the work to RegisterPresenter: one button asks for a
 * verification code, another registers, and the third goes back. countdownVerificationCode locks
 * the code button and counts down for two minutes. successChange opens the login screen with the
 * new phone and password, then closes this one. One CountDownTimer is created on first use and
 * restarted on later calls, and onDestroy cancels it.
 */
package com.dravezo.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dravezo.R;
import com.dravezo.base.BaseActivity;
import com.dravezo.contract.RegisterContract;
import com.dravezo.presenter.RegisterPresenter;
import com.dravezo.util.PreventClicksProxy;
import com.dravezo.util.Utils;

/**
 * Registration screen: phone, SMS verification code and password. The presenter pulls each value
 * through the getters. On success the login screen opens with the phone and password filled in.
 */
public final class RegisterActivity extends BaseActivity implements RegisterContract.IView {
    /**
     * Null until the first countdown, then reused; onDestroy checks for null before cancelling.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built at field initialization with this screen as its view.
     */
    private RegisterPresenter presenter = new RegisterPresenter((RegisterContract.IView) this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Utils utils = Utils.INSTANCE;
        utils.transparentStatusBar((AppCompatActivity) this);
        ((Button) findViewById(R.id.btn_code)).setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RegisterActivity.this.presenter.getVerificationCode();
            }
        }));
        ((Button) findViewById(R.id.btn_register)).setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RegisterActivity.this.presenter.register();
            }
        }));
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new PreventClicksProxy(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Cancel behaves like the back key.
                RegisterActivity.this.onBackPressed();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Cancel the timer so its ticks cannot reach this screen's views after it is destroyed.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void registerSuccess() {
        // successChange calls this after starting the login screen, so this screen closes behind
        // it.
        showToast(R.string.register_success);
        finish();
    }

    /**
     * The presenter passes the phone first and the password second.
     */
    @Override
    public void successChange(String phone, String password) {
        // The phone goes first and the password second, matching the order they arrive in.
        LoginActivity.Companion.startTo(this, phone, password);
        registerSuccess();
    }

    @Override
    public void countdownVerificationCode() {
        Button button = (Button) findViewById(R.id.btn_code);
        // The button stays unclickable until onFinish turns it back on.
        button.setClickable(false);
        // Only one timer is kept; a later request restarts it from the full 120 seconds.
        if (this.countDownTimer == null) {
            // 120000 ms with 1000 ms ticks; the label counts whole seconds, rounded down.
            CountDownTimer timer = new CountDownTimer(120000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // For example, 119400 ms left gives 119400 / 1000 = 119, shown as "119s".
                    String text = String.valueOf(millisUntilFinished / ((long) 1000)) + "s";
                    Button button = (Button) RegisterActivity.this.findViewById(R.id.btn_code);
                    button.setText(text);
                }

                @Override
                public void onFinish() {
                    Button button = (Button) RegisterActivity.this.findViewById(R.id.btn_code);
                    // When the two minutes are over, the button is clickable again and gets back
                    // its original label.
                    button.setClickable(true);
                    button.setText(RegisterActivity.this.getString(R.string.getVerificationCode));
                }
            };
            timer.start();
            this.countDownTimer = timer;
        } else {
            // Restarting the stored timer begins a new full countdown; the button was already made
            // unclickable above.
            this.countDownTimer.start();
        }
    }

    @Override
    public String getPhone() {
        EditText editText = (EditText) findViewById(R.id.et_phone);
        // The raw field text, untrimmed; an empty field gives an empty string.
        return editText.getText().toString();
    }

    @Override
    public String getVerificationCode() {
        EditText editText = (EditText) findViewById(R.id.et_code);
        return editText.getText().toString();
    }

    @Override
    public String getPassword() {
        EditText editText = (EditText) findViewById(R.id.et_password);
        return editText.getText().toString();
    }
}
