/*
 * Exercises MatchSetupWindow and CopyOrdersWindow. game() and fill() click each player's position
 * button, type the rough and home values into the last eight text fields, and press Submit. The
 * tests then press the popup's buttons and read the saved Matchplan through getSubmission, or the
 * orders text through submit(). Lights 3, 4 and 5 follow games 1, 2 and 3 in that order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JTextArea;

import org.junit.Test;

/** Jobs 5 and 6: match orders for the three games, and copied lineups. */
public class MatchOrdersTest extends WindowTest {

	/** Dirk Three, a defender with four games at forward, plays forward. */
	static final String[][] DIRK_UP_FRONT = { { "Gus Goal", "G" }, { "Sid Sweep", "S" }, { "Dan One", "D" },
			{ "Dave Two", "D" }, { "Mike One", "M" }, { "Matt Two", "M" }, { "Mark Three", "M" },
			{ "Fred One", "F" }, { "Finn Two", "F" }, { "Flo Three", "F" }, { "Dirk Three", "F" } };

	/**
	 * Abe Young, the apprentice, as a defender in place of Dirk Three; and as a forward, a new
	 * position, in place of Flo Three.
	 */
	static final String[][] WITH_ABE = ELEVEN.clone(), ABE_UP_FRONT = ELEVEN.clone();
	static {
		// clone copies only the outer array, so putting a new row here leaves ELEVEN unchanged.
		// The inner rows are shared and must not be edited in place.
		WITH_ABE[4] = new String[] { "Abe Young", "D" };
		ABE_UP_FRONT[10] = new String[] { "Abe Young", "F" };
	}

	@Test
	public void ordersForTheThreeGamesAreCheckedAndSaved() throws Exception {
		StatusWindow st = startWith(stub());
		MatchSetupWindow msw = game(st, 1, ELEVEN, "0 0 0 0 0", "0 0 0");
		// The 8 is the issue data's home advantage; home values "0 0 0" spread none of it.
		assertTrue(shows("This is a home game, and your total home advantage is 8. Currently you have 0 points distributed."));
		assertTrue(shows("One error found."));
		click(msw, "Continue");
		fields(msw).get(5).setText("3");
		fields(msw).get(6).setText("3");
		// 3 + 3 + 2 spends exactly the 8 reported.
		fields(msw).get(7).setText("2");
		msw.actionPerformed("Submit");
		click(msw, "Okay!");
		assertEquals(3, st.showStatus(3));
		assertEquals(3, st.getSubmission().getMatchplan(1).getHome(4));

		st.actionPerformed("Game 2");
		msw = window(MatchSetupWindow.class);
		// Game 2 is away, so its home fields start disabled and the heading reports 0 home
		// advantage.
		assertTrue(shows("Away") && shows("Far Rovers") && shows("Home (0): D:"));
		assertFalse(fields(msw).get(5).isEnabled());
		msw.dispose();
		st.actionPerformed("Game 3");
		assertTrue(shows("Cup (neutral ground)") && shows("Cup City"));
		window(MatchSetupWindow.class).dispose();
		validGame(st, 3, ELEVEN, "0 0 0");
		assertEquals(3, st.showStatus(5));
		// The cup game on neutral ground is saved as not home.
		assertFalse(st.getSubmission().getMatchplan(3).isHome());
	}

	@Test
	public void threeToOneNoticeExplainsAndSavesOnRequest() throws Exception {
		StatusWindow st = startWith(null);
		String[][] lineup = { { "Gus Goal", "G" }, { "Sid Sweep", "S" }, { "Dan One", "D" }, { "Dave Two", "D" },
				{ "Dirk Three", "D" }, { "Mike One", "D" }, { "Matt Two", "D" }, { "Mark Three", "M" },
				{ "Fred One", "F" }, { "Finn Two", "F" }, { "Flo Three", "F" } };
		// Copying ten rows leaves out Flo Three, so the first check finds exactly one error.
		MatchSetupWindow msw = game(st, 1, Arrays.copyOf(lineup, 10), "0 0 0 0 0", "0 0 0");
		assertTrue(shows("One error found."));
		pick(msw, "Flo Three", "F");
		msw.actionPerformed("Submit");
		assertEquals(0, shown("One error found."));
		assertTrue(shows("Initial: G:8 S:6 D:15 (23) M:5 F:15"));
		// Five players at defence add up to 23, which is capped at 15, three times the midfield's
		// 5; 23 − 15 gives the 8 lost.
		assertTrue(shows("You will lose 8 strength due to the 3:1 rule with your current lineup."));
		click(msw, "3:1? Tell me more.");
		assertTrue(shows("The 3:1 rule means"));
		// Asking for the explanation does not save, so light 3 stays at 1 until "That's fine!" is
		// pressed.
		assertEquals(1, st.showStatus(3));
		click(game(st, 1, lineup, "0 0 0 0 0", "0 0 0"), "That's fine!");
		assertEquals(3, st.showStatus(3));
	}

	@Test
	public void checkLegalityListsEachBrokenRuleOnSeveralLines() throws Exception {
		StatusWindow st = startWith(null);
		// The 2 is rough play on the keeper with no keeper picked, which gives the last of the six
		// errors.
		MatchSetupWindow msw = game(st, 1, new String[0][], "2 0 0 0 0", "0 0 0");
		JTextArea errors = all(msw, JTextArea.class).get(0);
		assertEquals(String.join("\n", "No goalkeeper selected.",
				"Less than 11 players selected. You have to field 11 players if you can.",
				"No defenders selected. You must have at least one defender.",
				"No midfielders selected. You must have at least one midfielder.",
				"No forwards selected. You must have at least one forward.",
				"You have added rough play to your keeper, but you don't have a keeper selected.",
				"6 errors found.", ""), errors.getText());
		// The joined text alone would not prove the layout, so the line count shows the errors sit
		// on separate lines of the area.
		assertTrue(errors.getLineCount() > 6);
		// Validating again while the list is up leaves one list and one button.
		msw.actionPerformed("Submit");
		assertEquals(1, shown("errors found."));
		click(msw, "Continue");
		assertEquals(0, shown("errors found."));

		for (String[] p : ELEVEN) {
			pick(msw, p[0], p[1]);
		}
		// Abe Young on top of the full eleven makes twelve players and eleven outfield players,
		// giving both count errors.
		pick(msw, "Abe Young", "D");
		fields(msw).get(2).setText("9");
		// Offline, game 1 starts away, so one press of "Venue" makes it home with no home
		// advantage spent yet.
		msw.actionPerformed("Venue");
		msw.actionPerformed("Submit");
		assertTrue(shows("More than ten field players selected."));
		assertTrue(shows("More than 11 players selected."));
		assertTrue(shows("You have added more than 10 rough play points."));
		assertTrue(shows("Home venue is selected, but home advantage is not distributed."));
		assertTrue(shows("Too little home advantage spent."));
		assertTrue(shows("5 errors found."));
		click(msw, "Continue");
		// Pressing "U" takes Abe back out, as the count errors no longer appear.
		pick(msw, "Abe Young", "U");
		fields(msw).get(2).setText("0");
		fields(msw).get(6).setText("5");
		fields(msw).get(7).setText("5");
		msw.actionPerformed("Submit");
		// 5 + 5 in the home fields overspends, and this is the only error left.
		assertTrue(shows("Too much home advantage spent."));
		assertTrue(shows("One error found."));
	}

	@Test
	public void offlineVenueToggleAndOpponentAreSaved() throws Exception {
		StatusWindow st = startWith(null);
		st.actionPerformed("Game 1");
		MatchSetupWindow msw = window(MatchSetupWindow.class);
		assertTrue(shows("Away"));
		msw.actionPerformed("Venue");
		assertTrue(shows("Home"));
		fields(msw).get(0).setText("Rivals");
		click(fill(msw, ELEVEN, "0 0 0 0 0", "3 3 2"), "Okay!");
		Matchplan mp = st.getSubmission().getMatchplan(1);
		assertTrue(mp.isHome());
		assertEquals("Rivals", mp.getOpponent());
		st.actionPerformed("Game 3");
		msw = window(MatchSetupWindow.class);
		msw.actionPerformed("Venue");
		// Pressing "Venue" on the cup game still leaves it on neutral ground.
		assertTrue(shows("Cup (neutral ground)"));
	}

	@Test
	public void derbyAndMissingCupGiveNoticesAndAnUnqualifiedApprenticeBlocksSubmit() throws Exception {
		// An offline file: Abe Young plays game 1, then forward, a new position, in game 2.
		StatusWindow st = startWith(null);
		validGame(st, 1, WITH_ABE, "0 0 0");
		validGame(st, 2, ABE_UP_FRONT, "0 0 0");
		// The save below writes this state, with Abe in both league games.
		validGame(st, 1, WITH_ABE, "0 0 0");
		assertEquals(3, st.showStatus(4));
		assertTrue(rosed.allOkay());
		java.io.File f = folder.newFile("derby.rsu");
		choose(f, () -> st.actionPerformed("Save"));
		String[][] withoutAbe = Arrays.copyOf(ELEVEN, 12);
		withoutAbe[11] = new String[] { "Abe Young", "U" };
		validGame(st, 1, withoutAbe, "0 0 0");
		// Leaving Abe out of game 1 turns game 2's light back to 1, so game 2's check reads game
		// 1's lineup.
		assertEquals(1, st.showStatus(4));
		close();

		// Here the club is named as both sides of a league game and no cup line is given, which
		// produces the two notices below.
		String derby = "0#12#7#8#1\n3#101#Test United#Test United#1\n3#102#Far Rovers#Test United#0\n4#8018\n5#6\n";
		StatusWindow st2 = startWith(derby);
		assertEquals(3, st2.showStatus(3));
		assertEquals(3, st2.showStatus(5));
		st2.actionPerformed("Game 1");
		assertTrue(shows("This game is a matchup against yourself, a 'derby'."));
		st2.actionPerformed("Game 3");
		assertTrue(shows("No cup match found."));
		coachFinn(st2);
		choose(f, () -> st2.actionPerformed("Load"));
		// Loading the earlier file into this issue data leaves the second league game failing the
		// apprentice check, so Submit shows the notice instead of opening the submit window.
		st2.actionPerformed("Submit");
		assertTrue(shows("An unqualified apprentice has been entered for a new position in your second league game."));
		assertFalse(isOpen(SubmitWindow.class));
	}

	@Test
	public void copiedLineupKeepsItsChecksAndOutOfPositionRecords() throws Exception {
		StatusWindow st = startWith(stub());
		st.actionPerformed("Copy");
		// With no valid plan saved, the copy window can only report that.
		assertTrue(shows("You currently have no valid match orders."));
		window(CopyOrdersWindow.class).dispose();
		coachFinn(st);
		validGame(st, 1, DIRK_UP_FRONT, "3 3 2");
		st.actionPerformed("Copy");
		window(CopyOrdersWindow.class).actionPerformed("entilto");
		assertEquals(3, st.showStatus(4));
		Matchplan copy = st.getSubmission().getMatchplan(2);
		assertFalse(copy.isHome());
		// The copy lands on an away game, so the 3, 3 and 2 home points of game 1 are not carried
		// over.
		assertEquals(0, copy.getHome(3) + copy.getHome(4) + copy.getHome(5));
		validGame(st, 3, DIRK_UP_FRONT, "0 0 0");
		String orders = submit(st);
		assertTrue(orders, orders.contains("5) League match 102: Far Rovers vs. Test United\n\nG Gus Goal"));
		// Forward games 1 and 2 make Dirk Three newly qualified there for the cup: 5+6+5+4+1.
		assertTrue(orders, orders.contains("6) Cup match 301: Test United vs. Cup City\n\n"));
		assertTrue(orders, orders.substring(orders.indexOf("6) Cup")).contains("Initial: G:8 S:6 D:10 M:15 F:21"));
	}

	@Test
	public void aCopyThatFailsTheApprenticeCheckLeavesNoRecordBehind() throws Exception {
		StatusWindow st = startWith(null);
		coachFinn(st);
		validGame(st, 1, ELEVEN, "0 0 0");
		validGame(st, 2, WITH_ABE, "0 0 0");
		validGame(st, 3, ABE_UP_FRONT, "0 0 0");
		st.actionPerformed("Copy");
		CopyOrdersWindow cw = window(CopyOrdersWindow.class);
		// Copying the cup plan puts Abe at forward into game 1, which fails the check and drops
		// light 3 to 1.
		cw.actionPerformed("cuptilen");
		assertEquals(1, st.showStatus(3));
		// Copying game 2, with Abe at defence, passes again. The Submit that follows opens the
		// submit window, so the failed copy left nothing behind that blocks it.
		cw.actionPerformed("totilen");
		assertEquals(3, st.showStatus(3));
		st.actionPerformed("Submit");
		assertTrue(isOpen(SubmitWindow.class));
	}

	@Test
	public void aPlanCopiesToAndLoadsForAGameTheIssueDataDoesNotList() throws Exception {
		// Swapping the club's name for another in the second and third fixtures takes those games
		// off the club's list.
		StatusWindow st = startWith(stub().replace("Far Rovers#Test United", "Far Rovers#Nobody").replace("Test United#Cup City", "Nobody#Cup City"));
		validGame(st, 1, ELEVEN, "3 3 2");
		st.actionPerformed("Copy");
		window(CopyOrdersWindow.class).actionPerformed("entilto");
		assertFalse(st.getSubmission().getMatchplan(2).isHome());
		java.io.File f = folder.newFile("one.rsu");
		choose(f, () -> st.actionPerformed("Save"));
		choose(f, () -> st.actionPerformed("Load"));
		// The save and load round trip still leaves game 1 green.
		assertEquals(3, st.showStatus(3));
	}
}
