package es.lorrivel.common.ligagol;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Base of the app's fragments: a view that can be refreshed, and the action bar's progress icon.
 */
public abstract class LigaGolFragment extends SherlockFragment {

	public abstract void updateView();

	protected void setProgressIcon() {
		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(true);
	}

	protected void unsetProgressIcon() {
		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);
	}

}
