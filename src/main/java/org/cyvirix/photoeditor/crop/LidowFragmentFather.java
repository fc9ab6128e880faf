/*
 * Base fragment that copies an activity's lifecycle helpers. onCreateView runs the subclass hooks
 * initIntentParam, initContentView and measureNoAd in that order, then returns whatever rootView
 * holds. Subclasses build their layout by calling setContentView inside initContentView; it
 * inflates with the inflater and container saved just before the hooks run, and findViewById then
 * searches that root. finish removes the fragment through the activity's support fragment manager
 * after a 200 ms delay.
 */
package org.cyvirix.photoeditor.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LidowFragmentFather extends Fragment {

	protected int imageContentWidth;

	protected int imageContentHeight;

	protected int screenWidthDp;

	protected int screenHeightDp;

	private Intent intent;

	private int requestCode = -1;

	private int resultCode = -1;

	protected View rootView;

	private Handler handler = new Handler();


	protected abstract void initIntentParam();

	protected abstract void initContentView();

	protected abstract void measureNoAd();

	private ViewGroup container;

	private LayoutInflater inflater;

	protected void showProcessDialog() {
		getActivity();
	}

	protected void dismissProcessDialog() {
		getActivity();
	}

	/**
	 * If initContentView never calls setContentView, rootView stays null and the fragment has no
	 * view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.container = container;
		this.inflater = inflater;
		getActivity();
		initIntentParam();
		initContentView();
		measureNoAd();
		return rootView;
	}

	/**
	 * Uses attachToRoot false, so the view is not added to container here; the fragment manager
	 * attaches the returned view. inflater is null until onCreateView runs, so this must not be
	 * called earlier.
	 */
	protected void setContentView(int resid) {
		rootView = inflater.inflate(resid, container, false);
	}

	/**
	 * Returns null instead of throwing when called before setContentView.
	 */
	protected View findViewById(int id) {
		return rootView != null ? rootView.findViewById(id) : null;
	}

	protected void finish() {
		// The activity is captured now, so the delayed runnable still has it even if getActivity()
		// returns null by then.
		final FragmentActivity activity = getActivity();
		if (resultCode != Activity.RESULT_OK && resultCode == Activity.RESULT_CANCELED) {

		}
		if(handler != null)
		{
			// Detach this fragment from its activity after a short delay
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Any exception from the transaction, such as a commit after the activity
					// saved its state, is printed and swallowed, and the fragment stays attached.
					try
					{
						FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
						transaction.remove(LidowFragmentFather.this);
						transaction.commit();
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			},200);
		}
	}

	protected Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setIntentAndResult(Intent intent, int requestCode) {
		this.intent = intent;
		this.requestCode = requestCode;
	}

	protected void setResult(int resultCode, Intent data) {
		this.resultCode = resultCode;
	}
}
