/*
 * Runs LigaGolActivity under Robolectric with an Intent whose data is PAGE, then checks its web
 * fragment. The tests cover what the fragment loads and with which settings, and when the progress
 * icon shows. They also cover link handling with and without the allowUrlNavigation extra, the
 * error toast, serving the stylesheet from assets, and restoring state after the activity is
 * recreated. Each test must call start() first, because it stores the controller and activity that
 * fragment() and progressIcon() read.
 */
package es.lorrivel.ligagol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Scanner;

import es.lorrivel.common.ligagol.R;
import es.lorrivel.common.ligagol.WebFragment;

@RunWith(RobolectricTestRunner.class)
public class LigaGolActivityTest {

	private static final String PAGE = "http://www.as.com/app_iph/liga.html";
	private static final String LINK = "http://www.as.com/app_iph/partido.html";

	private ActivityController<LigaGolActivity> controller;
	private LigaGolActivity activity;

	/**
	 * The extra is only put when true, so the false case relies on getBooleanExtra's default of
	 * false. setup() takes the activity through creation to a resumed, visible state before the
	 * WebView is looked up.
	 */
	private WebView start(boolean allowUrlNavigation) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE));
		if (allowUrlNavigation) {
			intent.putExtra("allowUrlNavigation", true);
		}
		controller = Robolectric.buildActivity(LigaGolActivity.class, intent).setup();
		activity = controller.get();
		return (WebView) activity.findViewById(R.id.webview);
	}

	private WebFragment fragment() {
		return (WebFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private int progressIcon() {
		// Looks up the framework view named progress_circular by name, which these tests treat as
		// the action bar's indeterminate progress icon, and returns its visibility.
		int id = Resources.getSystem().getIdentifier("progress_circular", "id", "android");
		return activity.getWindow().getDecorView().findViewById(id).getVisibility();
	}

	@Test
	public void showsThePageWithTheProgressIconUntilItIsLoaded() {
		WebView webView = start(false);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(PAGE, shadow.getLastLoadedUrl());
		assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
		assertTrue(webView.getSettings().getAllowFileAccess());
		assertEquals(View.VISIBLE, progressIcon());
		// At 99 the icon stays visible. It is only hidden once progress reaches 100.
		shadow.getWebChromeClient().onProgressChanged(webView, 99);
		assertEquals(View.VISIBLE, progressIcon());
		shadow.getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, progressIcon());
	}

	@Test
	public void refreshClearsTheCacheAndReloads() {
		// Calling updateView on a fragment that was never attached must not throw, or the test
		// fails here.
		new LigaGolActivity.PageFragment().updateView();
		WebView webView = start(false);
		// Moving to LINK first shows that the refresh goes back to the start URL rather than the
		// current one.
		webView.loadUrl(LINK);
		fragment().updateView();
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
		assertTrue(shadowOf(webView).didClearCacheIncludeDiskFiles());
	}

	@Test
	public void allowedLinkLoadsWithTheProgressIcon() {
		WebView webView = start(true);
		// Finishing the first load hides the icon, so seeing it visible again below proves that
		// following the link set it.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		// The method returns false, yet LINK becomes the last loaded URL.
		assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, LINK));
		assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, progressIcon());
	}

	@Test
	public void blockedLinkLoadsTheStartPageAgain() {
		WebView webView = start(false);
		// A blocked link returns true and reloads PAGE instead.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, LINK));
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void loadErrorShowsTheToastAndHidesThePage() {
		WebView webView = start(false);
		// ERROR_HOST_LOOKUP is passed with an empty description. The page stays hidden until
		// updateView shows it again.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", PAGE);
		assertEquals(activity.getString(R.string.errorInternet), ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertEquals(View.GONE, webView.getVisibility());
		fragment().updateView();
		assertEquals(View.VISIBLE, webView.getVisibility());
	}

	@Test
	public void stylesheetIsAnsweredFromTheAssetsAndNothingElse() throws Exception {
		WebView webView = start(false);
		WebResourceResponse css = shadowOf(webView).getWebViewClient()
				.shouldInterceptRequest(webView, "http://www.as.com/app_iph/css/iphone.css");
		assertEquals("text/css", css.getMimeType());
		Scanner asset = new Scanner(activity.getAssets().open("iphone.css")).useDelimiter("\\A");
		assertEquals(asset.next(), new Scanner(css.getData()).useDelimiter("\\A").next());
		assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, LINK));
	}

	@Test
	public void savedStateIsRestoredIntoTheNewWebView() {
		WebView webView = start(false);
		// The history entry is carried through the saved state, so the new WebView reopens LINK
		// with the same cache mode and a working progress hook.
		shadowOf(webView).pushEntryToHistory(LINK);
		activity = controller.recreate().get();
		webView = (WebView) activity.findViewById(R.id.webview);
		assertEquals(LINK, webView.getUrl());
		assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, progressIcon());
	}

}
