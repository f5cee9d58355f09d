package com.dalnonor.driver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvarel.lutil2.TextUtil;
import com.dalnonor.driver.fragment.AppBarFragment;

/**
 * Shows the web page of the "url" intent extra under the "title" extra.
 */
public class WebActivity extends AppCompatActivity {

  @BindView(R.id.webView)
  WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_web);
    ButterKnife.bind(this);

    AppBarFragment appbar = (AppBarFragment) getSupportFragmentManager().findFragmentById(R.id
        .appbar);
    if (!TextUtil.isEmpty(getIntent().getStringExtra("title"))) {
      appbar.setTitle(getIntent().getStringExtra("title"));
    }

    // Links open inside this screen rather than in a browser.
    webView.setWebViewClient(new WebViewClient());
    webView.loadUrl(getIntent().getStringExtra("url"));
  }
}
