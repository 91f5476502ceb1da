/*
 * Drives the import window through WindowTest's helpers and checks what the club holds afterwards.
 * startWith pastes SHEET with nothing listening for issue data. start(null) leaves the import
 * window holding its own text. The tests read results back through Rosedale's getters or count the
 * popups shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

/** Job 2: the team sheet pasted into the import window. */
public class ImportTest extends WindowTest {

	@Test
	public void importReadsClubAndPlayersAndOpensTheStatusWindow() throws Exception {
		StatusWindow st = startWith(null);
		assertTrue(st.getTitle().endsWith(": Test United"));
		assertFalse(isOpen(MakeGame.class));
		Club c = rosed.getClub();
		assertEquals(100, c.getMoney());
		// The sheet's "1.0 VP" line is expected back as 2 here.
		assertEquals(2, c.getOriginalHalfVP());
		assertEquals(12, Collections.list(c.getPlayers()).size());
		// Both values come from Abe Young's block in SHEET: its "3 Matches" line and the "ap" in
		// place of a level.
		assertEquals(3, c.findPlayer("Abe Young").getPlayedIn());
		assertEquals("ap", c.findPlayer("Abe Young").getAge());
	}

	@Test
	public void optionalLinesOfTheSheetAreRead() throws Exception {
		start(null);
		window(MakeGame.class).actionPerformed("Legg til");
		Player p = rosed.getClub().findPlayer("Example Player");
		assertEquals(1, p.getHalfCoachingCosts());
		assertEquals("D:4F:3", p.getExtraMatches());
		assertEquals(3, p.getSuspension());
		assertEquals(2, p.getTradeSuspension());
		assertEquals(796, p.getNLValue());
		assertEquals(1451, p.getTradeValue());
		Player q = rosed.getClub().findPlayer("Example Player Two");
		assertEquals(2, q.getHalfCoachingCosts());
		assertEquals(0, q.getSuspension());
		assertEquals(120, q.getTradeValue());
	}

	@Test
	public void wrongPlayerCountAndUnreadableTextGivePopupsAndExitEnds() throws Exception {
		start(null);
		// The header then claims thirteen players while only twelve player blocks follow.
		importSheet(SHEET.replace("12 players", "13 players"));
		assertTrue(shows("Error: Wrong number of players!"));
		importSheet("Dear manager, here is your sheet.");
		assertTrue(shows("Error importing data. Make sure you copied your entire team sheet."));
		// Neither failed import opens the status window, so the import window stays up and
		// "Avbryt" can still be pressed.
		assertFalse(isOpen(StatusWindow.class));
		window(MakeGame.class).actionPerformed("Avbryt");
		// ended is set by the finished() override in start, so this shows that cancelling ran the
		// program's end hook.
		assertTrue(ended);
		assertFalse(isOpen(MakeGame.class));
	}
}
