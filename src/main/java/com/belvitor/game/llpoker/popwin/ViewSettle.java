package com.belvitor.game.llpoker.popwin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.belvitor.game.llpoker.Game;
import com.belvitor.game.llpoker.ViewGame;
import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.data.GameResult;

/**
 * 结算视图: the round's result inside the large pop-up. txt_settle_status frames: 0 landlord
 * wins, 1 landlord loses, 2 peasant wins, 3 peasant loses (as seen by the human), 4 score change
 * label, 5 new score label.
 */
public final class ViewSettle extends View
{
	private GameResult gr;

	public ViewSettle(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setGameResult(GameResult gr)
	{
		this.gr = gr;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas c)
	{
		if (gr == null)
		{
			return;
		}
		int w = GameR.largePopWinW;
		Bitmap[] num = GameR.numberSScore;
		int dw = num[0].getWidth();
		int dh = num[0].getHeight();

		// 胜负
		Bitmap st = GameR.txtSettleStatus[(gr.landLordID == Game.HUMAN_ID ? 0 : 2) + (gr.HumanSVector > 0 ? 0 : 1)];
		int y = GameR.popWinSpanY;
		c.drawBitmap(st, (w - st.getWidth()) / 2, y, null);

		// Three columns as on the table: AI2 left, human centre, AI1 right; labels on the left
		int yIcon = y + st.getHeight() + GameR.popWinSpanY / 2;
		int yScore = yIcon + GameR.playerIcon[0].getHeight() + GameR.txtIconGape;
		int yNew = yScore + dh + GameR.popWinSpanY / 2;
		Bitmap label = GameR.txtSettleStatus[4];
		c.drawBitmap(label, GameR.popWinSpanX, yScore + (dh - label.getHeight()) / 2, null);
		label = GameR.txtSettleStatus[5];
		c.drawBitmap(label, GameR.popWinSpanX, yNew + (dh - label.getHeight()) / 2, null);

		int[] ids = { Game.AI2_ID, Game.HUMAN_ID, Game.AI1_ID };
		int[] sv = { gr.AI2SVector, gr.HumanSVector, gr.AI1SVector };
		for (int k = 0; k < 3; k++)
		{
			int cx = w * (3 + 2 * k) / 8;
			Bitmap icon = ViewGame.roleIcon(ids[k], gr.landLordID);
			c.drawBitmap(icon, cx - icon.getWidth() / 2, yIcon, null);
			String s = (sv[k] > 0 ? "+" : "") + sv[k];
			ViewGame.drawNumber(c, num, s, cx - s.length() * dw / 2, yScore);
		}
		String s = String.valueOf(gr.HumanNewScore);
		ViewGame.drawNumber(c, num, s, w * 5 / 8 - s.length() * dw / 2, yNew);
	}
}
