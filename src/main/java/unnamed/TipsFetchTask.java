package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Loads the announcement in the background into AppCache.announcement and returns nothing.
 */
public final class TipsFetchTask extends AsyncTask implements LoadTask {
    private String extra = "";
    private String platformType = "PlatformType-Android";
    private Context context;

    @Override
    protected final Object doInBackground(final Object[] args) {
        this.context = (Context) args[0];
        final AnnouncementLoader announcementRequest = new AnnouncementLoader(
                context, "1", this.platformType,
                this.extra);
        // getResult() is called twice; the cache is updated only when the first call is
        // non-null.
        if (announcementRequest.getResult() != null) {
            AppCache.announcement = announcementRequest.getResult();
        }
        return null;
    }
}
