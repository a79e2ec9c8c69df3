/*
 * Shows a bundled asset page in a full-screen WebView. Open_Policy puts the asset's name into an
 * intent extra, and onCreate reads that same extra back to build the page's URL.
 */
package core.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows an HTML page of the app's assets, named by the extra MoreAppActivity.POLICY_HTML.
 */
public class TeamPolicyActivity extends AppCompatActivity {

    public static void Open_Policy(Context context, String assetHtml) {
        Intent intent = new Intent(context, TeamPolicyActivity.class);
        intent.putExtra(MoreAppActivity.POLICY_HTML, assetHtml);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra(MoreAppActivity.POLICY_HTML));
    }
}
