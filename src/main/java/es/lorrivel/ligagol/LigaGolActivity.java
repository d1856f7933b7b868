package es.lorrivel.ligagol;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Window;

import es.lorrivel.common.ligagol.WebFragment;

/**
 * Starts the app: shows the page given as the Intent's data. Its boolean extra
 * "allowUrlNavigation" says whether links may leave that page.
 */
public class LigaGolActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new PageFragment()).commit();
		}
	}

	public static class PageFragment extends WebFragment {

		@Override
		protected String getURL() {
			return getActivity().getIntent().getDataString();
		}

		@Override
		protected boolean allowUrlNavigation() {
			return getActivity().getIntent().getBooleanExtra("allowUrlNavigation", false);
		}

	}

}
