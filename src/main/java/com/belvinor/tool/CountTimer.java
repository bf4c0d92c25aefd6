/*
 * Counts down 60 s in 1 s ticks on a button, showing the remaining seconds, then restores the
 * button's original text and enables it again.
 */
package com.belvinor.tool;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码按钮 60 秒倒计时, 期间不可点击
 */
public class CountTimer extends CountDownTimer {
	private Button button;
	private CharSequence text;

	public CountTimer(Button button) {
		super(60000, 1000);
		this.button = button;
		// The label is captured at construction so that onFinish can restore what the button
		// showed before the countdown.
		this.text = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(text);
	}
}
