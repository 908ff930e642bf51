/*
 * Base for DialogFragments. onCreateDialog supplies a DialogTheme dialog, and onCreateView wraps
 * the subclass layout in a FrameLayout with a LoadingView above it, binds views and runs the three
 * init hooks in order. onStart hands the dialog to setupDialog before super.onStart shows it, and
 * onDestroyView releases the ButterKnife bindings.
 */
package com.pelmevex.app167925.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.LoadingView;

public abstract class BaseDialogFragment extends DialogFragment {
	// Layout id
	protected abstract int getLayoutId();

	// 初始化View
	protected abstract void initViews();

	protected abstract void setupDialog(Dialog dialog);

	// 初始化数据
	protected abstract void initData();

	protected abstract void initListeners();

	private LoadingView loadingView;
	private Unbinder unbinder;

	protected LoadingView getLoadingView() {
		return loadingView;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		return new Dialog(getContext(), R.style.DialogTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout frameLayout=null;
		// Failures are logged and rethrown, so the fragment never continues with a null view or
		// partially initialised state.
		try {
			View view = LayoutInflater.from(getContext()).inflate(getLayoutId(),
                     null, false);
			// Added after the layout, so it draws on top; subclasses reach it through
			// getLoadingView.
			loadingView = new LoadingView(getContext());

			frameLayout= new FrameLayout(
					getContext());
			frameLayout.addView(view);
			frameLayout.addView(loadingView);
			unbinder = ButterKnife.bind(this, view);
			initViews();
				initData();
			initListeners();
		} catch (Exception e) {
		e.printStackTrace();
		throw new RuntimeException(e);
		}
		return frameLayout;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The unbinder is set only in onCreateView; unbinding clears the bound view references
		// once the view is gone.
		unbinder.unbind();
	}

	@Override
	public void onStart() {
		// Called before super.onStart, where DialogFragment shows the dialog, so window settings
		// apply before it appears.
		setupDialog(getDialog());
		super.onStart();
	}

}
