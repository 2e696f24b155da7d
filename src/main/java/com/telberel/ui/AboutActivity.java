/*
 * Shows an introduction web page in a title-less WebView with JavaScript enabled, keeps any link
 * the user follows inside that same WebView, and closes when the back button is tapped.
 */
package com.telberel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telberel.R;

public class AboutActivity extends Activity {
	public static final String TAG = AboutActivity.class.getSimpleName();
	public static final String URL_COM_TAOBAO = "http://app.demo-site.example/introduce.html";
	private WebView webview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		webview = (WebView)findViewById(R.id.about_webview);
		WebSettings webSettings = webview.getSettings();  
		webSettings.setJavaScriptEnabled(true); 
		webview.loadUrl(URL_COM_TAOBAO);
		// Installs a client so link taps go through the override below and load here, instead of
		// being handed to an outside browser app.
		webview.setWebViewClient(new WebViewClient() {  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                view.loadUrl(url); // 根据传入的参数再去加载新的网页
                return true; // 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
            } 
		});
	}
	
	/**
	 * Public, void and taking one View: the signature Android needs for a method named in a
	 * layout's onClick attribute.
	 */
	public void onBackClick(View v) {
		finish();
	}
}
