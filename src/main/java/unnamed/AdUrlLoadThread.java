package unnamed;

import android.app.Activity;

public final class AdUrlLoadThread extends Thread {
    final AdBanner owner;
    String url;

    public AdUrlLoadThread(AdBanner owner, String url) {
	this.owner = owner;
	this.url = url;
    }

    /**
     * Hands loadUrl to the UI thread, the only thread a WebView may be called on.
     */
    public final void run() {
	((Activity) owner.context).runOnUiThread(new Runnable() {
	    public void run() {
		owner.webView.loadUrl(url);
	    }
	});
    }
}
