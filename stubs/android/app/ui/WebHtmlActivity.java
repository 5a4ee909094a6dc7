// Stand-in for the maker's SDK web page screen WebHtmlActivity: a title bar and a WebView that
// loads the URL given in the intent.
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

public class WebHtmlActivity extends Activity {
    public static final String EXTRA_TITLE = "web_title";
    public static final String EXTRA_URL = "web_url";
    /** Intent extra: whether the title bar shows (default true). */
    public static final String EXTRA_SHOW_TITLE_BAR = "web_show_title_bar";

    private WebView webView;

    public static void openUrl(Activity activity, String title, String url) {
        open(activity, true, title, url);
    }

    public static void openPolicyPage(Activity activity, String title, String url) {
        open(activity, true, title, url);
    }

    public static void openListPage(Activity activity, boolean showTitleBar, String title, String url) {
        open(activity, showTitleBar, title, url);
    }

    private static void open(Activity activity, boolean showTitleBar, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("暂无页面地址");
            return;
        }
        activity.startActivity(new Intent(activity, WebHtmlActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SHOW_TITLE_BAR, showTitleBar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_TITLE_BAR, true)) {
            LinearLayout bar = new LinearLayout(this);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(Color.WHITE);
            TextView back = new TextView(this);
            back.setText("返回");
            back.setPadding(padding, padding, padding, padding);
            back.setOnClickListener(v -> onBackPressed());
            bar.addView(back);
            TextView title = new TextView(this);
            title.setText(getIntent().getStringExtra(EXTRA_TITLE));
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            bar.addView(title);
            root.addView(bar);
        }
        webView = new WebView(this);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
