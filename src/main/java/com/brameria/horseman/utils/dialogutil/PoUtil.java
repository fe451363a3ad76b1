/*
 * Shows confirm and cancel prompts as full-screen PopupWindows anchored to a given view, reusing
 * the dialog_3parts layout. Each builder shows the popup first, then sets animation, touch,
 * background and focus, then fills the text and wires the buttons, and finally returns the window.
 * Unlike DialogUtil, no submit button here dismisses the popup, so the callback or the caller must
 * call dismiss on the returned window.
 */
package com.brameria.horseman.utils.dialogutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.horseman.R;

public class PoUtil {

	/**
	 * 提交和取消的弹窗
	 */
	public static PopupWindow showCustomDialog(View backgroungView,
			final Activity activity, String remind,
			final OnCustomeDialog customeDialoginterface) {
		View customView = activity.getLayoutInflater().inflate(
				R.layout.dialog_3parts, null);
		// MATCH_PARENT in both directions makes the popup cover the whole window. The true flag
		// makes it focusable, so it takes key input ahead of the activity.
		final PopupWindow mPopupWindow = new PopupWindow(customView,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, true);
		// backgroungView supplies the window to attach to. Gravity.CENTER with zero offsets
		// centres the popup in that window.
		mPopupWindow.showAtLocation(backgroungView, Gravity.CENTER, 0, 0);
		mPopupWindow.setAnimationStyle(R.anim.animation_fate_inout);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setTouchable(true);
		// A BitmapDrawable built from a null bitmap draws nothing, so the popup's own background
		// adds nothing over the layout.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity
				.getResources(), (Bitmap) null));
		// Lets the content view itself take focus and receive key events while the popup is
		// focused.
		mPopupWindow.getContentView().setFocusableInTouchMode(true);
		mPopupWindow.getContentView().setFocusable(true);
		TextView tvRemind = (TextView) customView.findViewById(R.id.tvRemind);
		tvRemind.setText(remind);
		TextView tvCancle = (TextView) customView.findViewById(R.id.tvCancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel dismisses the popup without any callback.
				mPopupWindow.dismiss();
			}
		});
		TextView tvSumit = (TextView) customView.findViewById(R.id.tvSumit);
		tvSumit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submit does not dismiss the popup, which stays visible until onSummit or the
				// caller closes it.
				customeDialoginterface.onSummit();
			}
		});
		return mPopupWindow;
	}

	/**
	 * 提交和取消的弹窗
	 */
	public static PopupWindow showCustomDialog(View backgroungView,
			final Activity activity, String remind, String simmit,
			final OnCustomeDialog customeDialoginterface) {
		// Works like the first builder, except that simmit sets the submit button's label.
		View customView = activity.getLayoutInflater().inflate(
				R.layout.dialog_3parts, null);
		final PopupWindow mPopupWindow = new PopupWindow(customView,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.showAtLocation(backgroungView, Gravity.CENTER, 0, 0);
		mPopupWindow.setAnimationStyle(R.anim.animation_fate_inout);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity
				.getResources(), (Bitmap) null));
		mPopupWindow.getContentView().setFocusableInTouchMode(true);
		mPopupWindow.getContentView().setFocusable(true);
		TextView tvRemind = (TextView) customView.findViewById(R.id.tvRemind);
		tvRemind.setText(remind);
		TextView tvCancle = (TextView) customView.findViewById(R.id.tvCancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		TextView tvSumit = (TextView) customView.findViewById(R.id.tvSumit);
		tvSumit.setText(simmit);
		tvSumit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customeDialoginterface.onSummit();
			}
		});
		return mPopupWindow;
	}

	/**
	 * 提交和取消的弹窗
	 */
	public static PopupWindow showCustomDialogWithCalcle(View backgroungView,
			final Activity activity, String remind, String simmit,
			final OnCustomeDialogCancleAndSummit cancleAndSummit) {
		View customView = activity.getLayoutInflater().inflate(
				R.layout.dialog_3parts, null);
		final PopupWindow mPopupWindow = new PopupWindow(customView,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.showAtLocation(backgroungView, Gravity.CENTER, 0, 0);
		mPopupWindow.setAnimationStyle(R.anim.animation_fate_inout);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity
				.getResources(), (Bitmap) null));
		mPopupWindow.getContentView().setFocusableInTouchMode(true);
		mPopupWindow.getContentView().setFocusable(true);
		TextView tvRemind = (TextView) customView.findViewById(R.id.tvRemind);
		tvRemind.setText(remind);
		TextView tvCancle = (TextView) customView.findViewById(R.id.tvCancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In this variant neither button dismisses the popup, so onCancle and onSummit
				// each decide whether to close it through the returned window.
				cancleAndSummit.onCancle();
			}
		});
		TextView tvSumit = (TextView) customView.findViewById(R.id.tvSumit);
		tvSumit.setText(simmit);
		tvSumit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleAndSummit.onSummit();
			}
		});
		return mPopupWindow;
	}

	/**
	 * These interfaces are declared apart from DialogUtil's interfaces of the same names, so
	 * callbacks for the two classes are different types.
	 */
	public interface OnCustomeDialogCancleAndSummit {
		void onCancle();

		void onSummit();
	}

	public interface OnCustomeDialog {
		void onSummit();
	}

}
