/*
 * Shows one bottom-anchored, full-width dialog at a time through a shared static field. showAlert
 * dismisses any previous dialog before building the new one.
 */
package com.belvinor.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出的选择框
 */
public class MMAlert {
	/**
	 * Because this field is static, at most one alert exists across the app. It keeps a reference
	 * to the dialog, and through it to its context, until hideAlert runs.
	 */
	private static Dialog dialog;

	public static void showAlert(Context context, String title, View view) {
		hideAlert();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	public static void hideAlert() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
