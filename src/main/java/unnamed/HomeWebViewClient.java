package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbetra.heyuan.activity.HomeWebActivity;

public final class HomeWebViewClient extends WebViewClient {

    public HomeWebViewClient(HomeWebActivity activity) {
	this.activity = activity;
    }

    /**
     * Links starting with "tel:" open the dialer; every other link loads in the same view. Returning
     * true keeps the default handling out.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	if (url.startsWith("tel:")) {
	    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
		    .parse(url));
	    activity.startActivity(intent);
	} else {
	    view.loadUrl(url);
	}
	return true;
    }

    public final void onPageFinished(WebView view, String url) {
	super.onPageFinished(view, url);
	activity.hideProgress();
    }

    /**
     * The progress shown here is hidden in onPageFinished.
     */
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
	super.onPageStarted(view, url, favicon);
	activity.showProgress("");
    }

    final HomeWebActivity activity;
}
