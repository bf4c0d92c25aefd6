/*
 * Holds screen-width scaling and a reusable OK/Cancel dialog.
 */
package com.belvinor.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belvinor.R;
import com.belvinor.manager.ShoShoApplication;

public class WindowTool {

	/** 按 720 宽的设计稿等比换算高度 **/
	public static int getDengBiHeight(int height) {
		// Scales a height from a 720-pixel-wide design to the current screen width. For example,
		// 100 on a 1080-wide screen gives 100*1080/720 = 150. Multiplying first keeps precision,
		// and integer division truncates any remainder.
		return height * ShoShoApplication.ScreenWidth / 720;
	}

	/** 确定/取消对话框 **/
	public static void showCustomMessage(Context context, String title, String message, final DialogListener listener) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.r_okcanceldialogview);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button dismisses the dialog first and then calls the listener, which must
				// not be null.
				dialog.dismiss();
				listener.ok();
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.dismiss();
			}
		});
		dialog.show();
	}

	public interface DialogListener {
		void ok();

		void dismiss();
	}
}
