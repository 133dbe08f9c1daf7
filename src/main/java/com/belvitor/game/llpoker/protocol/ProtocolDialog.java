/*
 * Builds its layout in code: a title, the caller's content view stretched to fill the middle, and
 * a row of refuse and agree buttons, in a window sized to 80% of the screen. A button click
 * dismisses the dialog and reports to the optional ProtocalDialogCallback. The back key dismisses
 * it and reports to the optional ICloseDlgListener instead, so the two callbacks cover different
 * exits.
 */
package com.belvitor.game.llpoker.protocol;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitor.game.llpoker.R;

/**
 * Agreement dialog: a title, the given content (it scrolls itself), and agree / disagree buttons.
 * Both buttons close it; the callback, when set, hears which was pressed.
 */
public class ProtocolDialog extends Dialog implements View.OnClickListener {

	public interface ProtocalDialogCallback {
		void okCallback(boolean ok);

		void cancelCallback();
	}

	private ProtocalDialogCallback callback;
	private ICloseDlgListener closeListener;
	private Button btnOk;

	public ProtocolDialog(Context context, String title, View content) {
		super(context, R.style.dialog);
		// Views built below use this themed context rather than the one passed in.
		context = getContext();	// themed by the dialog style
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int pad = (int) (12 * dm.density);
		root.setPadding(pad, pad, pad, pad);

		TextView tv = new TextView(context);
		tv.setText(title);
		tv.setTextSize(18);
		tv.setGravity(Gravity.CENTER);
		root.addView(tv);

		// Height 0 with weight 1 gives the content all the height the title and buttons leave.
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout row = new LinearLayout(context);
		Button btnCancel = new Button(context);
		btnCancel.setText(R.string.launch_refuse);
		btnCancel.setOnClickListener(this);
		// Zero width with equal weights splits the row evenly between the two buttons.
		row.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		btnOk = new Button(context);
		btnOk.setText(R.string.launch_agree);
		btnOk.setOnClickListener(this);
		row.addView(btnOk, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(row);

		setContentView(root);
		// E.g. a 1080x1920 screen gives an 864x1536 window.
		getWindow().setLayout(dm.widthPixels * 4 / 5, dm.heightPixels * 4 / 5);
	}

	public void setCallback(ProtocalDialogCallback callback) {
		this.callback = callback;
	}

	public void setICloseDlgListener(ICloseDlgListener listener) {
		this.closeListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes even when no callback is set.
		dismiss();
		if (callback == null) {
			return;
		}
		// Any view other than btnOk counts as cancel. okCallback is only ever passed true.
		if (v == btnOk) {
			callback.okCallback(true);
		} else {
			callback.cancelCallback();
		}
	}

	@Override
	public void onBackPressed() {
		// The back key bypasses the button callback and tells only closeListener.
		dismiss();
		if (closeListener != null) {
			closeListener.onCloseDlg();
		}
	}
}
