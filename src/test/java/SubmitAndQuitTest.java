/*
 * Reads the orders text that submit() takes from the submit window, and drives the status window's
 * help and quit buttons. The confirmation for quitting decides whether the finished() override
 * sets ended.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 15 and 16: the orders text, help, and quitting. */
public class SubmitAndQuitTest extends WindowTest {

	@Test
	public void submitGivesTheOrdersWithTheStrengthsOfTheRules() throws Exception {
		StatusWindow st = startWith(null);
		st.actionPerformed("Submit");
		// With sections unfinished, Submit only shows this notice and opens no submit window.
		assertTrue(shows("Please finish all necessary sections (shows by red traffic lights) and try again."));
		assertFalse(isOpen(SubmitWindow.class));
		coachFinn(st);
		// Half the keeper's rough play counts, and the keeper total stops at 10.
		click(game(st, 1, ELEVEN, "6 0 2 1 1", "0 0 0"), "Okay!");
		String[][] heavyDefence = { { "Gus Goal", "G" }, { "Sid Sweep", "S" }, { "Dan One", "D" }, { "Dave Two", "D" },
				{ "Dirk Three", "D" }, { "Mike One", "D" }, { "Matt Two", "D" }, { "Mark Three", "M" },
				{ "Fred One", "F" }, { "Finn Two", "F" }, { "Flo Three", "F" } };
		click(game(st, 2, heavyDefence, "0 0 2 0 0", "0 0 0"), "That's fine!");
		String orders = submit(st);
		// The header says offline because startWith(null) left nothing listening for issue data.
		assertTrue(orders, orders.startsWith("Orders for: Test United\n(Created in offline mode)\nRosedale Submitter v0.6"));
		assertTrue(orders, orders.contains("3) I coach the following players:\nFinn Two\n\n4) Match 1: Away against \n\nG Gus Goal\n"));
		// Each total is initial plus rough: D 15 + 2 = 17, M 15 + 1 = 16, F 16 + 1 = 17.
		assertTrue(orders, orders.contains("Initial: G:8 S:6 D:15 M:15 F:16\nRough: G:6 S:0 D:2 M:1 F:1\nHome: D:0 M:0 F:0\n"
				+ "Total: G:10 S:6 D:17 M:16 F:17\n"));
		// The 3:1 cap takes the initial line first, then the total built on it.
		assertTrue(orders, orders.contains("Initial: G:8 S:6 D:15 (23) M:5 F:15 (16)\nRough: G:0 S:0 D:2 M:0 F:0\n"
				+ "Home: D:0 M:0 F:0\nTotal: G:8 S:6 D:15 (17) M:5 F:15"));
		// No sales or trades were made, so both closing sections stay empty.
		assertTrue(orders, orders.endsWith("9) Non league sales:\n\n10) Private trades:\n\n"));
	}

	@Test
	public void helpIsShownAndClosedAndQuitAsksFirst() throws Exception {
		StatusWindow st = startWith(null);
		st.actionPerformed("Hjelp");
		assertTrue(shows("1) What do I do?"));
		st.actionPerformed("Hjelp");
		// A second "Hjelp" press does not add another help panel.
		assertEquals(1, shown("Close help"));
		click(st, "Close help");
		assertFalse(shows("1) What do I do?"));
		st.actionPerformed("Avslutt");
		assertTrue(shows("This will end the program and you will lose all your changes. Are you sure?"));
		click(st, "No");
		// "No" keeps the program running and the status window up.
		assertFalse(ended);
		assertTrue(st.isShowing());
		st.actionPerformed("Avslutt");
		click(st, "Yes");
		assertTrue(ended);
		assertFalse(st.isShowing());
	}
}
