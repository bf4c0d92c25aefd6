/*
 * Shows a web page in a WebView: the intent's "url" and "title" extras set the page and the title
 * bar, whose left button finishes the activity. JavaScript is enabled, while password and
 * form-data saving are turned off.
 */
package com.belvinor.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app_sdk.ioc.ContentView;
import com.app_sdk.ioc.FuRunHang;
import com.belvinor.R;
import com.belvinor.base.BaseActivity;
import com.belvinor.manager.TitleManager;

@ContentView(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {

	/** 积分商城URL **/
	public final static int URl_INTEGRATION = 1;

	private TitleManager manager;
	private String url;
	private String title;
	@FuRunHang(R.id.wv_html)
	WebView wv_html;

	@Override
	public void initViewStatic(Bundle savedInstanceState) {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		manager = new TitleManager(this);
		manager.init(findViewById(R.id.ilTitle));
		manager.changeTitle(title);
		manager.setLeftImage(R.drawable.nav_return_white, TitleManager.FINISH_VIEW_ACTION);
		// Settings are applied before loadUrl so the first page already runs with JavaScript and
		// the custom client.
		webSetting(wv_html);
		wv_html.loadUrl(url);
	}

	/**
	 * 初始化webView
	 */
	private void webSetting(WebView wv_html) {
		wv_html.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load every link itself instead of handing it
				// to an outside browser.
				return false;
			}
		});
		WebSettings setting = wv_html.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setSavePassword(false);
		setting.setSaveFormData(false);
	}

}
