/*
 * Shows one message chosen by type from MESSAGES, with cancel and confirm buttons laid out in
 * code. Either button dismisses the dialog and, if a listener is set, passes the type back, so one
 * listener can serve dialogs of several types. The listener is attached through setOnClickListener
 * after construction.
 */
package com.garrino.game.base.abandon;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 防沉迷、登录、实名、支付限制与退出确认的提示框，按 type 显示对应文字，带确定/取消按钮。
 */
public class AbandonBaseDialog extends Dialog {
    public interface BaseDialogClickListener {
        void performCancel(int type);

        void performConfirm(int type);
    }

    // 下标即 type，2 未使用
    private static final String[] MESSAGES = {
            "今日游戏时间已到，请注意休息",
            "每日22时至次日8时不向未成年人提供游戏服务，请注意休息",
            "",
            "未成年人单次充值金额不能达到50元",
            "未成年人累计充值金额已达200元，不能继续充值",
            "您还没有登录，请先登录",
            "您还没有实名认证，请先完成实名认证",
            "确定要退出游戏吗？"
    };

    /**
     * Kept so that the click handlers can report which message was shown.
     */
    private final int type;
    private BaseDialogClickListener listener;

    public AbandonBaseDialog(Context context, int type) {
        super(context);
        this.type = type;
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        // type indexes MESSAGES directly, so it must be 0..7 or the array lookup throws.
        message.setText(MESSAGES[type]);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        // Right-aligned with cancel first, so confirm sits at the far right.
        buttons.setGravity(Gravity.END);
        buttons.addView(button(context, "取消", false));
        buttons.addView(button(context, "确定", true));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * confirm is final so that the anonymous listener can capture it.
     */
    private Button button(Context context, String text, final boolean confirm) {
        Button b = new Button(context);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so it closes even when no listener is set.
                dismiss();
                if (listener == null) {
                    return;
                }
                if (confirm) {
                    listener.performConfirm(type);
                } else {
                    listener.performCancel(type);
                }
            }
        });
        return b;
    }

    public void setOnClickListener(BaseDialogClickListener listener) {
        this.listener = listener;
    }
}
