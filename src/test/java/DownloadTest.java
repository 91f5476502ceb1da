import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: the week's issue data downloaded at the start. */
public class DownloadTest extends WindowTest {

	@Test
	public void servedIssueDataPutsTheProgramOnline() throws Exception {
		start(stub().replace("Test United", "Example Club"));
		// The example sheet that the import window holds.
		window(MakeGame.class).actionPerformed("Legg til");
		StatusWindow st = window(StatusWindow.class);
		assertTrue(rosed.wasDownloadSuccessful());
		assertFalse(shows("Error downloading issue data"));
		assertEquals("Other Town", rosed.getOpponent(1));
		assertEquals(8, rosed.getHomeAdvantage());
		st.actionPerformed("Buy");
		window(BuyPlayersWindow.class);
		assertTrue(shows("Tom Hanley") && shows("Ron Moss") && shows("900"));
		st.actionPerformed("Game 1");
		window(MatchSetupWindow.class);
		assertTrue(shows("Home (8)") && shows("Other Town"));
	}

	@Test
	public void withNothingListeningTheProgramRunsOffline() throws Exception {
		StatusWindow st = startWith(null);
		assertFalse(rosed.wasDownloadSuccessful());
		assertTrue(shows("Error downloading issue data from webpage."));
		// The notice lies over the status window, not in a window of its own behind it.
		assertEquals(1, all(st, ROPopup.class).size());
		st.actionPerformed("Buy");
		assertTrue(shows("Error: Could not download players from server."));
	}
}
