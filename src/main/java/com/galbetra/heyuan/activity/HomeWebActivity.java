/*
 * Full-screen web page. initViews sets the title from the intent_title extra and configures the
 * WebView. loadData then loads the intent_url extra, or shows a toast instead when it is missing
 * or empty. The bottom buttons step forward and back through the WebView history or share a fixed
 * text, and releaseResources loads about:blank.
 */
package com.galbetra.heyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.bcvbcbui.heyuan.R;

import unnamed.HomeWebViewClient;
import unnamed.ToastUtil;
import unnamed.WebDownloadListener;

/**
 * 全屏显示的资讯页
 */
public class HomeWebActivity extends BaseActivity {
	/**
	 * 存放链接的地址
	 */
	private String url;
	private String pageTitle;

	/**
	 * WebView客户端
	 */
	private WebViewClient webClient;

	private WebView webView;
	private Button forwardButton;
	private Button pageBackButton;
	private ImageView shareButton;

	/**
	 * Static accessor for the url read in loadData; it is null until loadData has run.
	 */
	public static String getUrl(HomeWebActivity act) {
		return act.url;
	}

	public HomeWebActivity() {
		super();
		// The client is built in the constructor with this activity but is attached to the WebView
		// only when a url is loaded.
		webClient = new HomeWebViewClient(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.web_main);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void loadData() {
		super.loadData();
		// webview 利用intent 加载当前的url信息
		url = this.getIntent().getStringExtra("intent_url");
		// 判断当前url 不为空
		if (url == null || "".equals(url)) {
			/**
			 * 加载Toast提示信息 当前工程处于建设中
			 */
			ToastUtil.showText(context, "建设中");
		} else {
			// webview加载url
			webView.loadUrl(url);
			// With no url, no client is attached and the WebView shows nothing.
			webView.setWebViewClient(webClient);
		}
	}

	@Override
	protected final void initViews() {
		// webview 利用intent 加载当前的页面标题属性
		pageTitle = this.getIntent().getStringExtra("intent_title");
		/**
		 * 设置当前界面的标题
		 */
		setTitleText(pageTitle, false, true);

		/**
		 * 加载WebView控件
		 */
		webView = (WebView) findViewById(R.id.webView);
		// Gives the WebView focus so it receives key input.
		webView.requestFocus();

		/**
		 * 下边 界面 前进 后退 图标
		 */
		forwardButton = (Button) findViewById(R.id.menu_button_forward);
		pageBackButton = (Button) findViewById(R.id.menu_button_back);
		shareButton = (ImageView) findViewById(R.id.menu_button_share);
		forwardButton.setOnClickListener(this);
		pageBackButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		/**
		 * Java Script执行开关 设置启用
		 */
		webView.getSettings().setJavaScriptEnabled(true);
		/**
		 * 缩放与插件设置
		 */
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// Downloads started from the page go to WebDownloadListener, which is given this activity.
		webView.setDownloadListener(new WebDownloadListener(this));

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.menu_button_forward:// 前进按钮
			// At either end of the history the button only shows a toast. For example, Back on the
			// first loaded page does nothing else.
			if (webView.canGoForward() == true) {
				webView.goForward();
			} else {
				// 加载Toast提示信息
				ToastUtil.showText(context, "当前为最后一页");
			}
			break;
		case R.id.menu_button_back:// 后退按钮
			if (webView.canGoBack() == true) {
				webView.goBack();
			} else {
				// 加载Toast提示信息
				ToastUtil.showText(context, "当前为第一页");
			}

			break;
		case R.id.menu_button_share:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// The flag is set on the inner share intent; the chooser that wraps it is what
			// startActivity launches.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(Intent.EXTRA_TEXT, "我正在使用河源交通...");
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
			startActivity(Intent.createChooser(intent, getString(R.string.share)));
		break;
		}

	}

	/**
	 * 重写 基类的方法，webview 退出
	 */
	@Override
	protected final void releaseResources() {
		super.releaseResources();
		// Runs after the base release and replaces the page with an empty one.
		webView.loadUrl("about:blank");

	}
}
