/*
 * Checks the discover and coaching windows. discover() sets each row's position combo by index and
 * then its name. talents() reads the club's fresh talents, and discoveries() reads the
 * submission's list. The tests compare the two to show they change together. Coaching is driven by
 * the window's numbered action commands and its "Free VPs" label.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

/** Jobs 3 and 4: discovering talents and coaching players. */
public class TalentsAndCoachingTest extends WindowTest {

	List<String> talents() {
		List<String> names = new ArrayList<String>();
		for (Player p : Collections.list(rosed.getClub().getFreshTalent())) {
			// Each entry is the name plus its position letters, such as "Alpha D".
			names.add(p.getName() + " " + p.getPositions());
		}
		return names;
	}

	List<String> discoveries(StatusWindow st) {
		List<String> names = new ArrayList<String>();
		for (Player p : Collections.list(st.getSubmission().getDiscoveries())) {
			names.add(p.getName() + " " + p.getPositions());
		}
		return names;
	}

	@Test
	public void talentsAreAddedAndTwoRemovedAtOnce() throws Exception {
		StatusWindow st = startWith(null);
		// Indices 3, 4 and 5 give D, M and F, as the names read back show.
		discover(st, 3, "Alpha", 4, "Beta", 5, "Gamma");
		assertEquals(List.of("Alpha D", "Beta M", "Gamma F"), talents());
		assertEquals(3, st.showStatus(1));
		// Index 0 removes a row's talent, here two at once.
		discover(st, 0, "Alpha", 0, "Beta");
		assertEquals(List.of("Gamma F"), talents());
		assertEquals(talents(), discoveries(st));
	}

	@Test
	public void talentsAreRenamedMovedAndAllRemoved() throws Exception {
		StatusWindow st = startWith(null);
		discover(st, 3, "Alpha", 4, "Beta", 5, "Gamma");
		// Alpha is renamed in place at D, Beta moves to F and Gamma is dropped.
		discover(st, 3, "Al", 5, "Beta", 0, "Gamma");
		assertEquals(List.of("Al D", "Beta F"), talents());
		// Index 1 gives G.
		discover(st, 1, "Al", 3, "Beta");
		assertEquals(List.of("Al G", "Beta D"), talents());
		discover(st, 1, "Beta", 3, "Zed");
		assertEquals(List.of("Beta G", "Zed D"), talents());
		assertEquals(talents(), discoveries(st));
		discover(st, 0, "Beta", 0, "Zed");
		assertEquals(List.of(), talents());
		assertEquals(List.of(), discoveries(st));
	}

	@Test
	public void talentNameErrorsAreShown() throws Exception {
		StatusWindow st = startWith(null);
		// Gus Goal is already in SHEET's squad, and Twin is used twice.
		discover(st, 3, "Gus Goal", 4, "Twin", 5, "Twin");
		assertTrue(shows("You already own a player named Gus Goal."));
		assertTrue(shows("You can't discover more than one talent with the same name."));
		// A row with a position but an empty name keeps the window open. The third row, at index 0
		// with no name, raises no error.
		DiscoverWindow dw = discover(st, 3, "Tom Talent", 5, "", 0, "");
		assertTrue(shows("You need to name your player(s)."));
		assertTrue(dw.isShowing());
		fields(dw).get(1).setText("Ulf Upcoming");
		dw.actionPerformed("Discover");
		assertEquals(List.of("Tom Talent D", "Ulf Upcoming F"), talents());
		assertEquals(talents(), discoveries(st));
		// With talents already found, a press that fails on a name changes none of them.
		dw = discover(st, 0, "Tom Talent", 5, "", 4, "Vic Victor");
		assertTrue(dw.isShowing());
		fields(dw).get(1).setText("Ulf Upcoming");
		dw.actionPerformed("Discover");
		// Tom Talent is removed, Ulf Upcoming stays and Vic Victor is added, all in the one
		// successful press.
		assertEquals(List.of("Ulf Upcoming F", "Vic Victor M"), talents());
		assertEquals(talents(), discoveries(st));
	}

	static String freeVPs(CoachingWindow cw) {
		for (JLabel l : all(cw, JLabel.class)) {
			if (l.getText().startsWith("Free VPs")) {
				return l.getText();
			}
		}
		// null means no showing label starts with "Free VPs".
		return null;
	}

	@Test
	public void coachingStaysWithinTheBudgetAcrossAReopenedWindow() throws Exception {
		StatusWindow st = startWith(null);
		st.actionPerformed("Trene");
		CoachingWindow cw = window(CoachingWindow.class);
		cw.actionPerformed("Coach");
		// The club's 1.0 VP, left unspent, is over the 0.5 that may be saved.
		assertTrue(shows("You cannot save more than 0.5 VP to the next round."));
		cw.actionPerformed("10");
		// "10" coaches Finn Two, whose cost uses the whole 1.0 VP.
		assertEquals("Free VPs: 0.0", freeVPs(cw));
		closeByHand(cw);
		st.actionPerformed("Trene");
		cw = window(CoachingWindow.class);
		// Closing the window by hand keeps the choice, and reopening shows the same balance.
		assertEquals("Free VPs: 0.0", freeVPs(cw));
		cw.actionPerformed("12");
		// "12" coaches a second player for another 1.0, taking the balance to −1.0.
		assertEquals("Free VPs: -1.0", freeVPs(cw));
		cw.actionPerformed("Coach");
		assertTrue(shows("You have used too many VPs. Remove some coaching and try again."));
		assertEquals(1, st.showStatus(2));
		// A second "12" takes that player off again, so only Finn Two is saved.
		cw.actionPerformed("12");
		cw.actionPerformed("Coach");
		assertEquals(3, st.showStatus(2));
		assertEquals(List.of(rosed.getClub().findPlayer("Finn Two")), Collections.list(st.getSubmission().getCoach()));
	}
}
