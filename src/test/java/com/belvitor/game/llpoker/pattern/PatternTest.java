package com.belvitor.game.llpoker.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvitor.game.llpoker.util.Player;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each pattern class: recognition, comparison and the hint's cycle. Cards are written as faces,
 * 3..9 T J Q K A 2, x the black joker (16), X the red joker (17).
 */
public class PatternTest {
	private static final String FACES = "3456789TJQKA2xX";

	private static ArrayList<Card> sel(String s) {
		ArrayList<Card> cs = new ArrayList<>();
		for (char c : s.toCharArray()) cs.add(new Card((byte) (FACES.indexOf(c) + 3), (byte) 1, true));
		return cs;
	}

	/** The first class that takes the cards, in the order Game tries them on a lead. */
	private static Pattern of(String s) {
		for (Pattern p : new Pattern[] {new PSingle(), new PPair(), new PThreeOfAKind(), new PFourOfAKind(), new PStraight()})
			if (p.judgeSelected(sel(s))) return p;
		throw new AssertionError("no pattern: " + s);
	}

	/** Rows "cards max length [B]" (B: a bomb) or "cards -" (refused). */
	private static void recognise(Pattern proto, String... rows) {
		for (String row : rows) {
			String[] f = row.split(" ");
			Pattern p = proto.factory();
			assertEquals(row, !f[1].equals("-"), p.judgeSelected(sel(f[0])));
			if (f[1].equals("-")) continue;
			assertEquals(row, Integer.parseInt(f[1]), p.getMaxValue());
			assertEquals(row, Integer.parseInt(f[2]), p.getLength());
			assertEquals(row, f.length > 3, p.bomb());
		}
	}

	/** Rows "a>b" (a beats b) or "a/b" (a does not). */
	private static void beats(String... rows) {
		for (String row : rows) {
			String[] f = row.split("[>/]");
			assertEquals(row, row.contains(">"), of(f[0]).isLarger(of(f[1])));
		}
	}

	/** A hand sorted by Player, as the game holds it. */
	private static ArrayList<Card> hand(String s) {
		byte[] raw = new byte[s.length()];
		int[] suits = new int[18];
		for (int i = 0; i < raw.length; i++) {
			int v = FACES.indexOf(s.charAt(i)) + 3;
			raw[i] = (byte) (v >= 16 ? v + 36 : (v >= 14 ? v - 14 : v - 1) + 13 * suits[v]++);
		}
		Player p = new Player((byte) 0, (byte) 0, 0);
		p.newGame(raw, 0, raw.length - 1);
		return p.getCardList();
	}

	/** Presses the hint once per expected selection; each selection as faces, smallest first. */
	private static void hints(Pattern target, String hand, String... expected) {
		ArrayList<Card> h = hand(hand);
		List<String> got = new ArrayList<>();
		for (int i = 0; i < expected.length; i++) {
			assertTrue(target.hint(h));
			StringBuilder b = new StringBuilder();
			for (int j = h.size() - 1; j >= 0; j--) if (h.get(j).isSelected()) b.append(FACES.charAt(h.get(j).getValue() - 3));
			got.add(b.toString());
		}
		assertEquals(Arrays.asList(expected), got);
	}

	@Test
	public void single() {
		recognise(new PSingle(), "5 5 1", "2 15 1", "X 17 1", "55 -", "xX -");
		beats("6>5", "5/5", "5/6", "2>A", "x>2", "X>x");
		hints(of("5"), "3444469xX", "6", "9", "x", "X", "4444", "xX", "6");
		assertFalse(of("X").hint(hand("3456")));
	}

	@Test
	public void pair() {
		recognise(new PPair(), "55 5 1", "22 15 1", "xX -", "34 -", "555 -", "5555 -", "3344 -",
				"334455 5 3", "QQKKAA 14 3", "KKAA22 -", "335566 -");
		beats("66>55", "22>AA", "55/66", "445566>334455", "334455/445566", "33445566/445566", "66/334455");
		hints(of("334455"), "333366778899", "667788", "778899", "3333", "667788");
		hints(of("KK"), "3AA22xX", "AA", "22", "xX", "AA");
	}

	@Test
	public void straight() {
		recognise(new PStraight(), "34567 7 5", "TJQKA 14 5", "345678 8 6", "JQKA2 -", "9TJQKAx -",
				"3456 -", "34568 -", "334567 -");
		beats("45678>34567", "34567/45678", "34567/34567", "345678/34567", "45678/345678");
		hints(of("34567"), "3333456789", "45678", "56789", "3333", "45678");
		hints(of("9TJQK"), "TJQKA2", "TJQKA", "TJQKA");
	}

	@Test
	public void threeOfAKind() {
		recognise(new PThreeOfAKind(), "555 5 1", "5553 5 1", "55533 5 1", "222 15 1", "555666 6 2",
				"55566634 6 2", "5556663344 6 2", "555666777 7 3", "55566633 -", "AAA222 -", "55536 -", "55 -");
		beats("6663>5554", "66633>55544", "66633/5554", "666/5554", "5554/6663", "666777>555666",
				"666777/555", "222>AAA", "66677734>55566678");
		hints(of("5553"), "333346777999", "4777", "4999", "3333", "4777");
	}

	@Test
	public void fourOfAKindBombsAndJokerPair() {
		recognise(new PFourOfAKind(), "5555 5 1 B", "2222 15 1 B", "xX 17 1 B", "555534 5 1", "55553344 5 1",
				"55553 -", "5555334 -", "55553334 -", "xX3 -", "555 -");
		beats("6666>5555", "5555/6666", "5555/5555", "xX>2222", "2222/xX",
				// a bomb beats every other type, the joker pair every bomb
				"3333>X", "3333>22", "3333>AAA", "3333>34567", "3333>666634", "xX>22", "xX>TJQKA",
				"X/3333", "22/3333", "AAA2/3333", "34567/xX",
				// four with kickers beats only the same kind
				"666634>555578", "555578/666634", "66663344>55557788", "666634/55557788", "666634/5555",
				"666634/3", "666634/AAA2");
		hints(of("555534"), "3477778888xX", "347777", "348888", "7777", "8888", "xX", "347777");
		hints(of("55553344"), "66888899K", "66888899", "8888", "66888899");
		hints(of("5555"), "333366668xX", "6666", "xX", "6666");
		assertFalse(of("xX").hint(hand("33334")));
	}
}
