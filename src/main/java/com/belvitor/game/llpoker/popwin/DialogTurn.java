/*
 * A small confirmation popup shown over ActivityPoker, sized to GameR's small pop-window
 * dimensions, with a warning image and cancel and confirm buttons placed at absolute coordinates.
 * The constructor fixes the image and captures the activity; onCreate sizes the window before
 * initLayoutElements positions the views, so the GameR values must already be set by then. Both
 * buttons share one listener that dismisses on every click, and only confirm with a human score of
 * at least 3000 switches the activity to its game layout; Back just dismisses.
 */
package com.belvitor.game.llpoker.popwin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;
import com.belvitor.game.llpoker.data.GameR;

public final class DialogTurn extends Dialog {

    /**
     * The warning drawable for the image view, fixed in the constructor and applied in
     * initLayoutElements.
     */
    private int imgID;
    private ActivityPoker ap;
    private clickListener clickHandler;

    public DialogTurn(Context context) {

        super(context, R.style.dialog);
        // The cast requires an ActivityPoker as the context; any other Context throws
        // ClassCastException here.
        ap = (ActivityPoker) context;

        imgID = R.drawable.txt_warning_quit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit);

        // The size is set after setContentView so the window takes the fixed pop-window size
        // instead of wrapping its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = GameR.smallPopWinW;
        lp.height = GameR.smallPopWinH;
        getWindow().setAttributes(lp);

        initLayoutElements();
    }

    private void initLayoutElements() {

        clickHandler = new clickListener();

        ImageView iv = (ImageView) findViewById(R.id.iv_exit_warning);
        // Centered horizontally and dropped 1.5 spans from the top; e.g. popup width 400 and image
        // width 300 give x=(400-300)/2=50, and a span of 15 gives y=(int)22.5=22.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(GameR.txtExitWarningW, GameR.txtExitWarningH, (GameR.smallPopWinW - GameR.txtExitWarningW) / 2, (int) (GameR.popWinSpanY * 1.5f));
        iv.setLayoutParams(params);
        iv.setImageResource(imgID);

        ImageButton iBtn = (ImageButton) findViewById(R.id.btn_exit_cancel);
        // Cancel sits one span in from the left, and its y is the popup height minus the button
        // height minus one span, so it rests one span above the bottom.
        params = new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, GameR.popWinSpanX, GameR.smallPopWinH - GameR.gameBtnH - GameR.popWinSpanY);
        iBtn.setLayoutParams(params);
        iBtn.setBackgroundResource(R.drawable.btn_cancel);
        iBtn.setOnClickListener(clickHandler);

        iBtn = (ImageButton) findViewById(R.id.btn_exit_confirm);
        // Confirm mirrors cancel on the right: width 400, button 120 and span 20 give
        // x=400-120-20=260.
        params = new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, GameR.smallPopWinW - GameR.gameBtnW - GameR.popWinSpanX, GameR.smallPopWinH - GameR.gameBtnH - GameR.popWinSpanY);
        iBtn.setLayoutParams(params);
        iBtn.setBackgroundResource(R.drawable.btn_confirm);
        iBtn.setOnClickListener(clickHandler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the dialog and consumes the key so it goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            dismiss();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    class clickListener implements android.view.View.OnClickListener {

        public void onClick(View v) {

            // Dismissal comes before the id check, so either button closes the popup even when the
            // switch below is skipped.
            dismiss();

            if (v.getId() == R.id.btn_exit_confirm) {

                // Below 3000 points confirm only closes the dialog; the layout change needs 3000
                // or more.
                if (ap.prefs.getHumanScores() >= 3000) {
                    ap.switchToGameLayout();
                }
            }
        }
    }
}
