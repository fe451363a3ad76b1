/*
 * Builds and shows modal dialogs: confirm and cancel prompts, a one-button notice, a notice that
 * closes the current screen, and an update prompt. Each builder inflates a layout, fills its text
 * views, wires the button listeners, shows the dialog and returns it so the caller can dismiss it
 * later. The Dialog-based builders turn off both back-key and outside-touch cancelling, so only
 * their buttons close them. Results reach the caller through the OnCustomeDialog and
 * OnCustomeDialogCancleAndSummit callbacks.
 */
package com.brameria.horseman.utils.dialogutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brameria.horseman.R;

/**
 * 创建弹窗
 */
public class DialogUtil {

	/**
	 * 提交和取消的弹窗
	 */
	public static Dialog showCustomDialog(final Activity activity,
			String remind, final OnCustomeDialog customeDialoginterface) {
		View customView = activity.getLayoutInflater().inflate(
				R.layout.dialog_3parts, null);
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		TextView tvRemind = (TextView) customView.findViewById(R.id.tvRemind);
		tvRemind.setText(remind);
		TextView tvCancle = (TextView) customView.findViewById(R.id.tvCancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog, and the caller gets no callback for it.
				dialog.dismiss();
			}
		});
		TextView tvSumit = (TextView) customView.findViewById(R.id.tvSumit);
		tvSumit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before onSummit runs, so the callback never has to close
				// it.
				dialog.dismiss();
				customeDialoginterface.onSummit();
			}
		});
		dialog.setContentView(customView);
		// With both cancel routes off, the dialog closes only through a button or through the
		// returned reference.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}


	/**
	 * 直接关闭当前页面的弹窗
	 */
	public static Dialog showComfimDialog(final Activity activity,
			String reminds, String remind,int enterAnim,int exitAnim) {
		// Has a single button that closes the dialog and finishes the host activity. reminds fills
		// tvReminds and remind fills tvRemind.
		View customView = activity.getLayoutInflater().inflate(
				R.layout.dialog_confirm, null);
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		TextView tvReminds = (TextView) customView
				.findViewById(R.id.tvReminds);
		tvReminds.setText(reminds);
		TextView tvRemind = (TextView) customView.findViewById(R.id.tvRemind);
		tvRemind.setText(remind);
		TextView tvSumit = (TextView) customView.findViewById(R.id.tvSumit);
		tvSumit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
				// Called right after finish, so the given enter and exit animations replace the
				// default transition when this screen closes.
				activity.overridePendingTransition(enterAnim, exitAnim);
			}
		});
		dialog.setContentView(customView);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 只有确定的弹窗
	 */
	public static Dialog showOneButtonDialog(final Activity activity,
			String remind, final OnCustomeDialog onSummitDialog) {
		View customView = activity.getLayoutInflater().inflate(
				R.layout.dialog_3parts, null);
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		TextView tvRemind = (TextView) customView.findViewById(R.id.tvRemind);
		tvRemind.setText(remind);
		TextView tvCancle = (TextView) customView.findViewById(R.id.tvCancle);
		// GONE rather than INVISIBLE, so the hidden cancel button takes up no space and only the
		// submit button shows.
		tvCancle.setVisibility(View.GONE);
		TextView tvSumit = (TextView) customView.findViewById(R.id.tvSumit);
		tvSumit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onSummitDialog.onSummit();
			}
		});
		dialog.setContentView(customView);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * This interface is separate from PoUtil's interface of the same name, so a callback built for
	 * one class cannot be passed to the other.
	 */
	public interface OnCustomeDialog {
		void onSummit();
	}

	/**
	 * 提交和取消的弹窗
	 */
	public static Dialog showCustomDialog(final Activity activity,
			String remind, String simmit, final OnCustomeDialog customeDialoginterface) {
		// Works like the two-argument showCustomDialog, except that simmit replaces the submit
		// button's label.
		View customView = activity.getLayoutInflater().inflate(
				R.layout.dialog_3parts, null);
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		TextView tvRemind = (TextView) customView.findViewById(R.id.tvRemind);
		tvRemind.setText(remind);
		TextView tvCancle = (TextView) customView.findViewById(R.id.tvCancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView tvSumit = (TextView) customView.findViewById(R.id.tvSumit);
		tvSumit.setText(simmit);
		tvSumit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				customeDialoginterface.onSummit();
			}
		});
		dialog.setContentView(customView);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 提交和取消的弹窗
	 */
	public static Dialog showCustomDialogWithCalcle(final Activity activity,
			String remind, String simmit, final OnCustomeDialogCancleAndSummit customeDialoginterface) {
		View customView = activity.getLayoutInflater().inflate(
				R.layout.dialog_3parts, null);
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		TextView tvRemind = (TextView) customView.findViewById(R.id.tvRemind);
		tvRemind.setText(remind);
		TextView tvCancle = (TextView) customView.findViewById(R.id.tvCancle);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// In this variant cancel also reports back: it dismisses first and then calls
				// onCancle, so the caller hears about both outcomes.
				customeDialoginterface.onCancle();
			}
		});
		TextView tvSumit = (TextView) customView.findViewById(R.id.tvSumit);
		tvSumit.setText(simmit);
		tvSumit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				customeDialoginterface.onSummit();
			}
		});
		dialog.setContentView(customView);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	public interface OnCustomeDialogCancleAndSummit {
		void onCancle();
		void onSummit();
	}

	/**
	 * Builds the update prompt from an AlertDialog with a custom window layout, putting version
	 * into the title and content into the body.
	 */
	public static AlertDialog checkUpdateDialog(Activity activity, String version,
			String content, final OnCustomeDialog summitinterface) {
		final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		// Only outside-touch cancelling is turned off. Unlike the builders above, the back key can
		// still close this dialog.
		alertDialog.setCanceledOnTouchOutside(false);
		// show must come before setContentView. AlertDialog installs its own content when it is
		// first shown, and setting the window content afterwards replaces that with the update
		// layout, whose views are then found through the window.
		alertDialog.show();
		Window window = alertDialog.getWindow();

		window.setContentView(R.layout.dialog_version_control_update);
		TextView tvDownLoad=(TextView) window.findViewById(R.id.tvDownLoad);
		TextView tvNotDownLoad=(TextView) window.findViewById(R.id.tvNotDownLoad);
		TextView tvTitle=(TextView) window.findViewById(R.id.tvTitle);
		TextView tvUpdateContent=(TextView) window.findViewById(R.id.tvUpdateContent);

		tvTitle.setText("当前有最新版本" + version + "，是否更新？");
		tvUpdateContent.setText(content);


		tvDownLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // 提交
                summitinterface.onSummit();
			}
		});

		tvNotDownLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		return alertDialog;
	}
}
