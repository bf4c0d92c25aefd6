/*
 * Drives a shared title bar: init finds the bar's container and its child views inside a given
 * view, and the setters change the title, icons and right-side text or button. Taps on the left
 * icon, right icon and right text come back to onClick. It maps the view to the action id stored
 * by the setters and runs it in branchServer, where only FINISH_VIEW_ACTION acts, finishing the
 * activity given to the constructor. Setters that take a View.OnClickListener replace this manager
 * as listener for that view. init must run, and find the container, before any setter is used.
 */
package com.belvinor.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvinor.R;
import com.belvinor.base.BaseActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * 公共标题控件管理类
 *
 */
public class TitleManager implements Observer, View.OnClickListener {
	private ImageView ii_title_left;
	private ImageView ii_title_right;
	private TextView ii_title_right_txt;
	private TextView ii_title_content;
	private ViewGroup commonContainer;
	private Button ii_title_right_button;
	/**
	 * Action ids passed to the setters. branchServer handles only FINISH_VIEW_ACTION;
	 * SCANNING_VIEW_ACTION and SEARCH_VIEW_ACTION fall to its default branch and do nothing.
	 */
	public final static int FINISH_VIEW_ACTION = 1;
	public final static int SCANNING_VIEW_ACTION = 2;
	public final static int SEARCH_VIEW_ACTION = 3;
	/**
	 * -1 means no action: branchServer ignores it, so a tap before an id is set does nothing.
	 */
	private int leftClickId = -1;
	private int rightClickId = -1;
	BaseActivity activity;

	public TitleManager(BaseActivity a) {
		activity = a;
	}

	@Override
	public void update(Observable observable, Object data) {

	}

	public void init(View view) {
		// The container is looked up inside the given view; if it is absent the child fields stay
		// null and no listeners are set.
		commonContainer = (ViewGroup) view.findViewById(R.id.ii_common_container);
		if (commonContainer != null) {
			ii_title_right_button = (Button)commonContainer.findViewById(R.id.ii_title_right_button);
			ii_title_left = (ImageView) commonContainer.findViewById(R.id.ii_title_left);
			ii_title_right = (ImageView) commonContainer.findViewById(R.id.ii_title_right);
			ii_title_content = (TextView) commonContainer.findViewById(R.id.tv_title_content);
			ii_title_right_txt = (TextView) commonContainer.findViewById(R.id.ii_title_right_txt);
			
			setListener();
		}
	}

	/**
	 * The right button gets no listener here, only from setRightButtonTxt.
	 */
	private void setListener() {
		ii_title_right.setOnClickListener(this);
		ii_title_left.setOnClickListener(this);
		ii_title_right_txt.setOnClickListener(this);
	}
	
	private void initTitle() {
		commonContainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置左边返回键图标
	 * @param iLeftImageResId
	 */
	public void setLeftImage(int iLeftImageResId) {
		ii_title_left.setImageResource(iLeftImageResId);
		ii_title_left.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置左边返回键图标隐藏
	 */
	public void setLeftImageGone() {
		// INVISIBLE hides the icon but keeps its layout space.
		ii_title_left.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置左边返回键图标和事件
	 * @param leftImageResId
	 * @param leftClickId
	 */
	public void setLeftImage(int leftImageResId, int leftClickId) {
		// onClick reads the id at tap time, so calling this again changes the action of an icon
		// that is already shown.
		this.leftClickId = leftClickId;
		setLeftImage(leftImageResId);
	}

	/**
	 * 设置右边按钮图标和事件
	 * @param rightImageResId
	 * @param rightClickId
	 */
	public void setRightImage(int rightImageResId, int rightClickId) {
		// rightClickId is shared by the right icon and the right text, so this also changes what a
		// tap on the text does.
		this.rightClickId = rightClickId;
		setRightImage(rightImageResId);
	}
	public void setRightImage(int rightImageResId, View.OnClickListener listener) {
		// Replaces this manager as the icon's listener, so rightClickId no longer affects taps on
		// the icon.
		ii_title_right.setOnClickListener(listener);
		setRightImage(rightImageResId);
	}
	/**
	 * 设置右边按键文字和颜色
	 * @param txt
	 * @param color
	 */
	public void setRightTxt(String txt ,int color) {
		ii_title_right_txt.setVisibility(View.VISIBLE);
		ii_title_right_txt.setTextColor(color);
		ii_title_right_txt.setText(txt);
	}
	
	/**
	 * @param rightTxt
	 * @param listener
	 */
	public void setRightTxt(String rightTxt, View.OnClickListener listener) {
		ii_title_right_txt.setVisibility(View.VISIBLE);
		ii_title_right_txt.setText(rightTxt);
		// Replaces this manager as the text's listener, so rightClickId no longer affects taps on
		// the text.
		ii_title_right_txt.setOnClickListener(listener);
	}
	
	public void setRightButtonTxt(String text, View.OnClickListener listener) {
		ii_title_right_button.setVisibility(View.VISIBLE);
		ii_title_right_button.setText(text);
		ii_title_right_button.setOnClickListener(listener);
	}
	/**
	 * 设置右边文字按钮
	 * @param rightTxt
	 */
	public void setRightTxt(String rightTxt) {
		ii_title_right_txt.setVisibility(View.VISIBLE);
		ii_title_right_txt.setText(rightTxt);
	}
	
	/**
	 * Also updates the shared rightClickId, which changes the right icon's action too.
	 */
	public void setRightTxt(String rightTxt, int rightClickId, int color) {
		this.rightClickId = rightClickId;
		setRightTxt(rightTxt ,color);
	}

	/**
	 * 设置右边图标
	 * @param iRightImageResId
	 */
	public void setRightImage(int iRightImageResId) {
		ii_title_right.setImageResource(iRightImageResId);
		ii_title_right.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示标题栏
	 */
	public void showCommonTitle() {
		commonContainer.setVisibility(View.VISIBLE);
	}

	public void changeTitle(String title) {
		ii_title_content.setText(title);
	}

	/**
	 * 返回键和右键的功能
	 */
	@Override
	public void onClick(View v) {
		// The left icon uses leftClickId, and the right icon and right text both use rightClickId.
		// For example, after setLeftImage(res, FINISH_VIEW_ACTION) a left tap calls
		// branchServer(1) and finishes the activity.
		switch (v.getId()) {
		case R.id.ii_title_left:
			branchServer(leftClickId);
			break;
		case R.id.ii_title_right:
			branchServer(rightClickId);
			break;
		case R.id.ii_title_right_txt:
			branchServer(rightClickId);
			break;
		default:
			break;
		}

	}

	private void branchServer(int clickId) { 
		switch (clickId) {
		case FINISH_VIEW_ACTION:
			// If null was passed to the constructor, the tap is ignored.
			if (activity != null) {
				activity.finish();
			}
			break; 
		
		default:
			break;
		} 
	}
}
