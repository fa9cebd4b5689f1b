/*
 * Sets up an ad banner inside the activity that owns the given context. It finds the ad layout,
 * the close button and the WebView by id, configures the WebView, and then does one of two things:
 * it starts AdUrlLoadThread with the stored ad URL, or it collapses the layout. The close button
 * leads to hideAd through onClick, and so does every failure path, so the layout is removed rather
 * than left empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bcvbcbui.heyuan.R;

public final class AdBanner implements View.OnClickListener, StoragePaths {
    protected WebView webView;
    public String adTypeKey = "AdType";
    public String adTypeApp = "app";
    public String adTypeTel = "tel";
    public String adTypeWeb = "web";
    public Button closeButton;
    public Context context;
    public RelativeLayout adLayout;

    /**
     * Each banner holds its own screen's webView. The ad is hidden with no network, with
     * no stored "AD_URL", or on any setup error.
     */
    public AdBanner(Context context) {
	this.context = context;
	try {
	    // The context is cast to Activity, so a context that is not an Activity throws
	    // ClassCastException, which the catch below turns into hideAd.
	    this.adLayout = ((RelativeLayout) ((Activity) this.context)
		    .findViewById(R.id.ad_layout));
	    this.closeButton = ((Button) ((Activity) this.context).findViewById(R.id.shouqi));
	    this.closeButton.setOnClickListener(this);
	    webView = (WebView) ((Activity) this.context).findViewById(R.id.netView);
	    webView.setFocusable(false);
	    // The ad is fetched fresh each time.
	    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setSupportZoom(false);
	    // WebUrlClient gets this banner, so it can reach the layout and the WebView held here.
	    webView.setWebViewClient(new WebUrlClient(this));
	    webView.getSettings().setBuiltInZoomControls(false);
	    webView.setHorizontalScrollBarEnabled(false);
	    webView.setVerticalScrollBarEnabled(false);
	    if (SystemUtils.isNetworkAvailable(this.context)) {
		String adUrl = ConfigPrefs.readString(this.context, "AD_URL", "");
		// An empty stored URL counts as no ad; "" is also the default when the key is absent.
		if (adUrl.equals(""))
		    hideAd();
		else
		{
		    // The thread posts loadUrl back to the UI thread; it is started only after all WebView
		    // settings above are applied.
		    new AdUrlLoadThread(this, adUrl).start();
		}
		// Returning here skips the hideAd below, which runs only when there is no network.
		return;
	    }
	    hideAd();
	} catch (Exception e) {
	    e.printStackTrace();
	    hideAd();
	}
    }

    /**
     * adLayout stays null if findViewById found nothing, or if setup failed before it was
     * assigned.
     */
    final void hideAd() {
	if (this.adLayout != null)
	    this.adLayout.setVisibility(View.GONE);
    }

    public final void onClick(View view) {
	switch (view.getId()) {
	case R.id.shouqi:
	    hideAd();
	    return;
	}
    }
}
