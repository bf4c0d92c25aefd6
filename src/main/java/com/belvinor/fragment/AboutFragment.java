/*
 * Shows a static about screen with only a title bar: a TitleManager is bound to the included title
 * view and given its text and a back icon. No request is made.
 */
package com.belvinor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvinor.R;
import com.belvinor.base.BaseFragment;
import com.belvinor.manager.TitleManager;

public class AboutFragment extends BaseFragment {

	public static final Fragment newInstance() {

		Fragment fragment = new AboutFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	private TitleManager manager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// baseActivity is set in onAttach, which runs before onCreateView, so it is non-null here.
		manager = new TitleManager(baseActivity);
		View view = View.inflate(baseActivity, R.layout.fragment_about, null);
		manager.init(view.findViewById(R.id.ilTitle));
		manager.changeTitle("关于我们");

		manager.setLeftImage(R.drawable.nav_return_white, TitleManager.FINISH_VIEW_ACTION);

		return view;
	}

}
