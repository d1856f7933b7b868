/*
 * Shows a web page in a WebView inside a fragment, with subclasses supplying the start URL and
 * whether link navigation is allowed. onCreateView inflates the layout and configures the WebView
 * through initWebView, then either loads getURL() through updateView or restores the saved WebView
 * state, which onSaveInstanceState writes back into the same bundle. A chrome client clears the
 * progress icon once loading reaches 100. A view client routes link clicks, reports load errors
 * and serves one stylesheet from local assets. mWebView is null until onCreateView runs, so
 * updateView and onSaveInstanceState check it first.
 */
package es.lorrivel.common.ligagol;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public abstract class WebFragment extends LigaGolFragment {
	
	private static final String LOGGER = WebFragment.class.getSimpleName();
	/**
	 * Progress value meaning a load is finished; the chrome client reports progress on a 0 to 100
	 * scale.
	 */
	private static final int COMPLETED = 100;
	
	private WebView mWebView;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(LOGGER, "onCreateView");
        // The icon is set before any load starts, and MyWebChromeClient unsets it once progress
        // reaches COMPLETED.
        setProgressIcon();
        View view = inflater.inflate(R.layout.weblayout, container, false);
        // Each new view's WebView is found and configured. A fresh create loads the page; on
        // re-creation the saved state is restored into the new WebView.
        mWebView = view.findViewById(R.id.webview);
        initWebView();
        if (savedInstanceState == null) {
        	updateView();
        } else {
  	        mWebView.restoreState(savedInstanceState);
        }
        return view;
    }
	
	@Override
	public void updateView() {
		if (mWebView != null) {
			// Passing true also removes cached files on disk, so each refresh refetches the page.
			// The WebView is shown again in case a load error hid it.
			mWebView.clearCache(true);
			mWebView.setVisibility(View.VISIBLE);
			mWebView.loadUrl(getURL());
		}
	}

	/**
	 * Needs mWebView to be assigned already, so it runs only after findViewById in onCreateView.
	 */
	public void initWebView() {
		mWebView.setSaveEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
		// With no cache and clearCache in updateView, every load goes to the network.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setAllowFileAccess(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.i(LOGGER, "onSaveInstanceState");
		// The WebView state is added to the same bundle that onCreateView later passes to
		// restoreState.
		super.onSaveInstanceState(outState);
        if (mWebView != null) {
        	mWebView.saveState(outState);
        }
	}

	protected abstract String getURL();
	protected abstract boolean allowUrlNavigation();
	
	private class MyWebChromeClient extends WebChromeClient {
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
	        // Using >= means any report at or above 100 clears the icon.
	        if (newProgress >= COMPLETED) {
	        	unsetProgressIcon();
	        }
	     }
		
	}
	
	private class MyWebViewClient extends WebViewClient {
		
		@Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(LOGGER, "shouldOverrideUrlLoading:" + url);
	        if (allowUrlNavigation()) {
	        	view.loadUrl(url);
	        	setProgressIcon();
	        } else {
	        	view.loadUrl(getURL());
	        }
	        // The result is the negation of allowUrlNavigation(), so it returns true only when
	        // navigation is disallowed, which stops the WebView from loading the clicked URL
	        // itself.
	        return !allowUrlNavigation();
	    }
		
		@Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.d(LOGGER, "onReceivedError: " + failingUrl);
            // The message comes from a string resource and is shown with the long duration.
            Toast.makeText(getSherlockActivity(), getString(R.string.errorInternet), Toast.LENGTH_LONG).show();
            // After a load error the WebView stays hidden until the next refresh.
            view.setVisibility(View.GONE);
        }
		
		@Override
        public void onLoadResource(WebView view, String url) {
			Log.d(LOGGER, "onLoadResource: " + url);
			super.onLoadResource(view, url);
		}
		
		@Override
        public WebResourceResponse shouldInterceptRequest(WebView  view, String url) {
			Log.d(LOGGER, "shouldInterceptRequest: " + url);
			// Serve the site's stylesheet from the local assets instead
			if (url.indexOf("http://www.as.com/app_iph/css/iphone.css") != -1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { 
				// The asset stream becomes the response body, declared as CSS in UTF-8.
				return new WebResourceResponse("text/css", "UTF-8", read("iphone.css"));
			} 
			return super.shouldInterceptRequest(view, url);
		}
		
	    /**
	     * Returns the opened asset stream, or null when opening throws IOException, since the
	     * exception is caught and ignored.
	     */
	    private InputStream read(String res){
	        InputStream is = null;
	        try {
	            is = getActivity().getAssets().open(res);
	        } catch (IOException e) {
	        }
	        return is;
	    }
		
		@Override
        public void onPageFinished(WebView view, String url) {
			Log.d(LOGGER, "onPageFinished: " + url);
			super.onPageFinished(view, url);
        }
		
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(LOGGER, "onPageStarted: " + url);
			super.onPageStarted(view, url, favicon);
		}
		
	}

}
