/*
 * Hands WebView downloads to another app: the URL is wrapped in an ACTION_VIEW intent and started
 * from HomeWebActivity. The user agent, disposition, MIME type and length are ignored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.galbetra.heyuan.activity.HomeWebActivity;

public final class WebDownloadListener implements DownloadListener {

    public WebDownloadListener(HomeWebActivity activity) {
	this.activity = activity;
    }

    /**
     * Opens the download URL it is given in an external viewer.
     */
    public final void onDownloadStart(String url, String userAgent,
	    String contentDisposition, String mimetype, long contentLength) {
	Uri uri = Uri.parse(url);
	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	// startActivity throws ActivityNotFoundException when no installed app handles the URI.
	activity.startActivity(intent);
    }

    final HomeWebActivity activity;
}
