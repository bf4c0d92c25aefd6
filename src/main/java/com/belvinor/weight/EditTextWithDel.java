/*
 * Behaves exactly as EditText, and only the two-argument inflation constructor exists.
 */
package com.belvinor.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 登录页的手机号输入框
 */
public class EditTextWithDel extends EditText {

	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
