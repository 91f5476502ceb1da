/*
 * Covers the private trade, broadcast, default coaching and options windows. Each test types into
 * a window, presses its button, and reads the result back through Rosedale's getters or by
 * reopening the window. The options test then starts the program again to see the choices read at
 * start-up.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;

import org.junit.Test;

/** Jobs 9 to 12: private trades, broadcast, default coaching and options. */
public class TextsAndOptionsTest extends WindowTest {

	@Test
	public void privateTradeIsStoredAndTurnsGreen() throws Exception {
		StatusWindow st = startWith(null);
		st.actionPerformed("Trade");
		PrivateTradeWindow pw = window(PrivateTradeWindow.class);
		all(pw, JTextArea.class).get(0).setText("Dan One for Ken Lee, 50 kKj to us");
		pw.actionPerformed("Done");
		assertEquals("Dan One for Ken Lee, 50 kKj to us", rosed.getPrivateTrade());
		// Light 10 belongs to the private trade.
		assertEquals(3, st.showStatus(10));
	}

	@Test
	public void broadcastIsStored() throws Exception {
		StatusWindow st = startWith(null);
		st.actionPerformed("Melding");
		BroadcastWindow bw = window(BroadcastWindow.class);
		all(bw, JTextArea.class).get(0).setText("Good luck to all!");
		bw.actionPerformed("Done");
		assertEquals("Good luck to all!", rosed.getBroadcast());
		st.actionPerformed("Melding");
		// Reopening the window shows the stored text again.
		assertEquals("Good luck to all!", all(window(BroadcastWindow.class), JTextArea.class).get(0).getText());
	}

	@Test
	public void defaultCoachingKeepsPrioritiesAndRefusesDuplicates() throws Exception {
		StatusWindow st = startWith(null);
		st.actionPerformed("Defaults");
		DefaultCoachingWindow dw = window(DefaultCoachingWindow.class);
		combo(dw, 0).setSelectedItem("Finn Two");
		combo(dw, 2).setSelectedItem("Abe Young");
		combo(dw, 5).setSelectedItem("Finn Two");
		dw.actionPerformed("Done");
		assertTrue(shows("You have selected one or more players multiple times."));
		// A duplicate choice is refused whole, so no new default orders are stored.
		assertFalse(rosed.hasNewDefaultOrders());
		combo(dw, 5).setSelectedItem("Sid Sweep");
		dw.actionPerformed("Done");
		// Picks in combos 0, 2 and 5 come back as three names in order, with no gaps.
		assertArrayEquals(new String[] { "Finn Two", "Abe Young", "Sid Sweep" }, rosed.getDefaultOrders());
		st.actionPerformed("Defaults");
		dw = window(DefaultCoachingWindow.class);
		// On reopening, the gaps are closed: combo 2's pick now sits in combo 1 and combo 3 is
		// empty.
		assertEquals("Abe Young", combo(dw, 1).getSelectedItem());
		assertEquals("- No selection -", combo(dw, 3).getSelectedItem());
	}

	@Test
	public void optionsAreAppliedAndReadBackAtTheNextStart() throws Exception {
		StatusWindow st = startWith(null);
		st.actionPerformed("Options");
		OptionsWindow ow = window(OptionsWindow.class);
		for (JCheckBox b : all(ow, JCheckBox.class)) {
			// Help on import and coaching cost off, the five match columns on.
			b.setSelected(!b.isSelected());
		}
		ow.actionPerformed("Okay");
		assertTrue(rosed.showAge() && rosed.showGoals() && rosed.showDP());
		st.actionPerformed("Trene");
		// The coaching cost "[1.0]" is no longer shown beside Finn Two.
		assertFalse(shows("[1.0]"));
		st.actionPerformed("Game 1");
		// "F:4" is Dirk Three's extra matches line from SHEET, now shown as a column.
		assertTrue(shows("- 0 goals") && shows("- 0 DP") && shows("F:4"));
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
		start(null);
		assertFalse(rosed.showCoachShowCost() || rosed.showImportWindowHelp());
		assertTrue(rosed.showAge() && rosed.showGoals() && rosed.showDP() && rosed.showCoached() && rosed.showExtraMatches());
		// With import help off, the import window no longer shows its step text.
		assertFalse(shows("Step 1: Copy"));
	}
}
