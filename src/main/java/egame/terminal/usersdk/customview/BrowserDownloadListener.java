package egame.terminal.usersdk.customview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the browser page to the system, which opens the link in an app
 * that can fetch it.
 */
class BrowserDownloadListener implements DownloadListener {

    private final EgameBrowserActivity activity;

    BrowserDownloadListener(EgameBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
