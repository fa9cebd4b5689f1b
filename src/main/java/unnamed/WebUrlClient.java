/*
 * Handles link loads for an AdBanner's WebView by starting an activity from the banner's context
 * instead of navigating inside the WebView.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbetra.heyuan.activity.HomeWebActivity;

/**
 * Routes every link clicked inside the ad's WebView. A URL starting with owner.adTypeTel and ":"
 * opens the dialer; any other URL opens in HomeWebActivity.
 */
final class WebUrlClient extends WebViewClient {

    final AdBanner owner;

    WebUrlClient(AdBanner adBanner) {
        owner = adBanner;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            // Without a network nothing is opened and the banner is hidden; an exception while
            // checking or starting an activity also hides it.
            if (SystemUtils.isNetworkAvailable(owner.context)) {
                if (url.startsWith(owner.adTypeTel + ":")) {
                    Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    owner.context.startActivity(call);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(owner.context, HomeWebActivity.class);
                    intent.putExtra("intent_url", url);
                    owner.context.startActivity(intent);
                }
            } else {
                owner.hideAd();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            owner.hideAd();
        }

        // Returned from every path, so the WebView itself never loads the clicked URL.
        return true;
    }
}
