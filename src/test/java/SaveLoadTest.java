import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.Test;

/** Jobs 13 and 14: "Save current" and "Load old". */
public class SaveLoadTest extends WindowTest {

	/** Online orders for all three games, coaching, bids and sales. */
	StatusWindow ordersAndMarket(String saleNote, int... sales) throws Exception {
		StatusWindow st = startWith(stub());
		coachFinn(st);
		validGame(st, 1, ELEVEN, "3 3 2");
		validGame(st, 2, MatchOrdersTest.DIRK_UP_FRONT, "0 0 0");
		validGame(st, 3, ELEVEN, "0 0 0");
		buy(st, "If cheap", "New Guy", "400", "", "", "600");
		click(sell(st, saleNote, sales), "That's exactly what I wanted!");
		return st;
	}

	@Test
	public void everyPartComesBackFromASavedFile() throws Exception {
		StatusWindow st = ordersAndMarket("Min 500\nfor Dirk", 4, 3, 7, 2);
		discover(st, 3, "Alpha");
		st.actionPerformed("Trade");
		PrivateTradeWindow pw = window(PrivateTradeWindow.class);
		all(pw, JTextArea.class).get(0).setText("Swap Dan for Ken");
		pw.actionPerformed("Done");
		st.actionPerformed("Melding");
		BroadcastWindow bw = window(BroadcastWindow.class);
		all(bw, JTextArea.class).get(0).setText("Hello all");
		bw.actionPerformed("Done");
		File plain = folder.newFile("plain.rsu");
		choose(plain, () -> st.actionPerformed("Save"));
		st.actionPerformed("Defaults");
		DefaultCoachingWindow dw = window(DefaultCoachingWindow.class);
		combo(dw, 0).setSelectedItem("Finn Two");
		dw.actionPerformed("Done");
		String before = submit(st);
		File first = folder.newFile("first.rsu");
		choose(first, () -> st.actionPerformed("Save"));
		close();

		StatusWindow st2 = startWith(stub());
		// The buy window filters the lots it shows; loading still finds the transfer list's names.
		st2.actionPerformed("Buy");
		window(BuyPlayersWindow.class).dispose();
		choose(first, () -> st2.actionPerformed("Load"));
		String loaded = submit(st2);
		assertEquals(before.replace("Min 500\nfor Dirk", "Min 500 for Dirk"), loaded);
		assertTrue(loaded, loaded.contains("Alpha (D)") && loaded.contains("2) Ron Moss -->  600")
				&& loaded.contains("Hello all") && loaded.contains("1. Finn Two"));
		// A name typed without ".rsu" in a folder with a dot in its name.
		File second = new File(folder.newFolder("season.12"), "second");
		choose(second, () -> st2.actionPerformed("Save"));
		assertTrue(new File(second.getPath() + ".rsu").exists());
		choose(second, () -> st2.actionPerformed("Load"));
		assertEquals(loaded, submit(st2));
		// A file saved without priorities leaves none from the file loaded before.
		choose(plain, () -> st2.actionPerformed("Load"));
		assertFalse(submit(st2).contains("New default coaching priorities"));
	}

	@Test
	public void aFileThatIsNotASubmissionLeavesTheSessionAsItWas() throws Exception {
		StatusWindow st = startWith(null);
		coachFinn(st);
		discover(st, 3, "Alpha");
		File notes = folder.newFile("notes.rsu");
		Files.write(notes.toPath(), "Shopping list\n".getBytes());
		choose(notes, () -> st.actionPerformed("Load"));
		assertTrue(shows("File format unknown or file corrupt."));
		assertTrue(rosed.getClub().findPlayer("Finn Two").isBeingCoached());
		assertEquals("Alpha", rosed.getClub().getFreshTalent().nextElement().getName());
		st.actionPerformed("Buy");
		File saved = folder.newFile("saved.rsu");
		choose(saved, () -> st.actionPerformed("Save"));
		String text = new String(Files.readAllBytes(saved.toPath()));
		assertTrue(text.startsWith("Rosedale Open Submission#2#1#Alpha#D#1#Finn Two#0#0# #"));
		// A file that isn't there, or can't be written, is told of too.
		choose(new File(folder.getRoot(), "gone.rsu"), () -> st.actionPerformed("Load"));
		assertEquals(2, shown("File format unknown or file corrupt."));
		choose(new File(folder.getRoot(), "gone/saved.rsu"), () -> st.actionPerformed("Save"));
		assertTrue(shows("No access to selected file."));
		assertTrue(rosed.getClub().findPlayer("Finn Two").isBeingCoached());

		// A venue decision (game 2 at home) is saved as it was read.
		String withVenue = text.replace("Finn Two#0#0# #", "Finn Two#0#1#2#1# #");
		Files.write(saved.toPath(), withVenue.getBytes());
		choose(saved, () -> st.actionPerformed("Load"));
		choose(saved, () -> st.actionPerformed("Save"));
		assertEquals(withVenue, new String(Files.readAllBytes(saved.toPath())));
	}

	@Test
	public void anOnlineFileLoadsOfflineAndWithTheTransferListClosed() throws Exception {
		StatusWindow st = ordersAndMarket("\n", 2, 1, 4, 3, 7, 2);
		File f = folder.newFile("market.rsu");
		choose(f, () -> st.actionPerformed("Save"));
		close();

		// Offline, bids made for this issue are dropped and the sales stay.
		StatusWindow offline = startWith(null);
		choose(f, () -> offline.actionPerformed("Load"));
		String orders = submit(offline);
		assertFalse(orders, orders.contains("GM's Auction") || orders.contains("Transfer list:"));
		assertTrue(orders, orders.contains("Dan One, Dirk Three(keep if min bid not met)"));
		offline.actionPerformed("Sell");
		window(SellPlayersWindow.class);
		close();

		// With the transfer list closed, only the non-league sale stays.
		StatusWindow closed = startWith(stub().replace("0#12#7#8#1", "0#12#7#8#0"));
		choose(f, () -> closed.actionPerformed("Load"));
		List<PlayerSale> sales = Collections.list(rosed.getSales());
		assertEquals(1, sales.size());
		assertEquals("Mark Three", sales.get(0).getPlayer().getName());
		closed.actionPerformed("Sell");
		assertEquals(2, combo(window(SellPlayersWindow.class), 7).getSelectedIndex());
	}
}
