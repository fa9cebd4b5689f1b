package unnamed;

public final class AdUrlLoadThread extends Thread {
    final AdBanner owner;
    String url;

    public AdUrlLoadThread(AdBanner paramAdBanner, String paramString) {
	owner = paramAdBanner;
	this.url = paramString;
    }

    /**
     * Calls loadUrl on the shared webView from this thread instead of the UI thread.
     */
    public final void run() {
	AdBanner.webView.loadUrl(url);
    }
}
