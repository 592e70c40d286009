/*
 * Shows a web page under a title bar. onCreate reads the URL, the title and a back-navigation flag
 * from the launching Intent, binds the views, configures the WebView and then loads the URL. The
 * title bar's left button and the system back key follow the same rule: go back in the page
 * history while there is history and the flag is set, otherwise close the screen. Links open
 * inside the same WebView, and JavaScript alerts appear as native dialogs.
 */
package com.example.guanning.parking.webbrowser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.R;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.widget.TitleBarView;

public class WebViewActivtiy extends BaseActivity {
	public static final String PARAM_URL = "param_url";
	public static final String PARAM_HEADERTITLE = "param_headertitle";
	public static final String PARAM_MODE = "param_mode";
	@InjectView(R.id.webview)
	WebView webView;
	public static final String PARAM_WEBBACK = "webback";
	@InjectView(R.id.progressBar1)
	ProgressBar progressBar1;
	@InjectView(R.id.header)
	TitleBarView header;
	public boolean isWebBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		ButterKnife.inject(this);
		Intent intent = this.getIntent();
		String url = intent.getStringExtra(PARAM_URL);
		String title = intent.getStringExtra(PARAM_HEADERTITLE);
		// The flag defaults to true, so a caller that omits PARAM_WEBBACK still gets in-page back
		// navigation.
		isWebBack = intent.getBooleanExtra(PARAM_WEBBACK, true);
		header.setmHeaderTitleStr(title);
		header.setLeftBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoBack() && isWebBack) {
					webView.goBack();
				} else {
					finish();
				}

			}
		});
		// initVebView must run before loadUrl so that the first page already loads with JavaScript
		// enabled and both custom clients in place.
		initVebView();
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack() && isWebBack) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	private void initVebView() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps link navigation inside this
				// WebView, which also builds the history that canGoBack checks in the back
				// handling.
				view.loadUrl(url);// 在本WebView中加载url
				return true;// 返回true
			}
		});
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.removeJavascriptInterface("searchBoxJavaBridge_"); // 防止searchBoxJavaBridge_
		settings.setAllowContentAccess(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setUseWideViewPort(true);// 画面合适大小，并出现滚动条
		settings.setLoadWithOverviewMode(true);// 网页全屏

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				// The alert is confirmed at once, so the page script continues without waiting for
				// the user; the dialog only displays the message.
				result.confirm();
				new AlertDialog.Builder(WebViewActivtiy.this)
						.setMessage(message)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				System.out.println("newProgress=" + newProgress);
			}
		});
	}
}
