/*
 * onCreate sets the layout from @ContentView, fills @FuRunHang fields, wires @OnClick methods and
 * then calls initViewStatic, in that order. Replies split by httpHander reach httpOk or httpError,
 * and both hide the loading dialog, so overrides should call super.
 */
package com.belvinor.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.app_sdk.ioc.ContentView;
import com.app_sdk.ioc.FuRunHang;
import com.app_sdk.ioc.OnClick;
import com.app_sdk.model.respone.BaseResponse;
import com.app_sdk.net_work.http_handler.HttpHandler;
import com.belvinor.R;
import com.belvinor.manager.ShoShoApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 所有页面的基类: 按注解设置布局、控件和点击, 处理网络回调和加载框
 */
public abstract class BaseActivity extends FragmentActivity {

	public ShoShoApplication application;
	public ToastManager toast = new ToastManager();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	private Dialog loadingDialog;

	/**
	 * 网络回调: what 为 -1 交给 httpError, 其余交给 httpOk
	 */
	public Handler httpHander = new Handler() {
		// Runs on the looper of the thread that created the activity, the main thread, so replies
		// posted from pool threads are handled on the UI thread.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HttpHandler.WHAT_ERROR) {
				// Errors always reach httpError with code -1; the reply's handerCode tells which
				// request failed.
				httpError(-1, (BaseResponse) msg.obj);
			} else {
				httpOk((BaseResponse) msg.obj);
			}
		}
	};

	public abstract void initViewStatic(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (ShoShoApplication) getApplication();
		ContentView contentView = getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			setContentView(contentView.value());
		}
		// Must follow setContentView, since findViewById searches the layout just set, and precede
		// initViewStatic, which uses the filled fields.
		injectViews();
		initViewStatic(savedInstanceState);
	}

	private void injectViews() {
		// Walks from the concrete class up to, but not including, BaseActivity, so annotated
		// members of intermediate base classes are wired too.
		for (Class<?> cls = getClass(); cls != BaseActivity.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				FuRunHang view = field.getAnnotation(FuRunHang.class);
				if (view != null) {
					try {
						field.setAccessible(true);
						// An id missing from the layout leaves the field null.
						field.set(this, findViewById(view.value()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
			for (final Method method : cls.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				for (int id : onClick.value()) {
					// Every id in the annotation must be in the layout, or findViewById returns
					// null and this call throws.
					findViewById(id).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// The clicked view is the single argument; any exception from the
								// method is rethrown unchecked.
								method.invoke(BaseActivity.this, v);
							} catch (Exception e) {
								throw new IllegalStateException(e);
							}
						}
					});
				}
			}
		}
	}

	public void httpOk(BaseResponse response) {
		hideDialog();
	}

	public void httpError(int code, BaseResponse response) {
		hideDialog();
		toast.shortToast(response.getMsg());
	}

	public void showDialog() {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this);
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadingDialog.setContentView(R.layout.view_loding_dialog_layout);
		}
		// Skips showing on a finishing activity and avoids a second show while one is up.
		if (!isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void hideDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Dismisses a still-visible dialog before the window goes away.
		hideDialog();
		super.onDestroy();
	}

	/** 短提示 **/
	public class ToastManager {
		public void shortToast(int resId) {
			Toast.makeText(BaseActivity.this, resId, Toast.LENGTH_SHORT).show();
		}

		public void shortToast(String text) {
			Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
		}
	}
}
