/*
 * Checks the buy and sell windows against the issue data that stub() serves. buy() types its
 * values into the name and bid fields in order and presses "done". sell() sets combo boxes,
 * indexed by club place, to a choice. Results are read through getGMBids, getTransferBids and
 * getSales, and each section's light through showStatus, which the tests expect to be 3 once a
 * section is saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Jobs 7 and 8: bids for players, and sales. */
public class MarketTest extends WindowTest {

	@Test
	public void bidsAreCheckedAndStored() throws Exception {
		StatusWindow st = startWith(stub());
		// Lot 1 of the transfer list costs more than 100 kKj and 1000 of debt.
		BuyPlayersWindow bw = buy(st, "", "Gus Goal", "400", "", "1200", "450");
		assertFalse(shows("Tom Hanley"));
		// The maximum is the sheet's 100 kKj plus 1000 of debt: 100 + 1000 = 1100.
		assertTrue(shows("Maximum bid (1000 debt): 1100"));
		assertTrue(shows("higher than your maximum possible bid"));
		assertTrue(shows("lower than the minimum possible bid"));
		assertTrue(shows("bids for players you haven't named"));
		assertTrue(shows("invalid names for players"));
		click(bw, "Oops, let me fix that.");
		// The popup's back button saves nothing, so light 6 keeps its earlier value instead of
		// becoming 3.
		assertEquals(2, st.showStatus(6));
		// "clear" empties every field first, so none of the rejected values is carried into the
		// second attempt.
		bw.actionPerformed("clear");
		fields(bw).get(0).setText("New Guy");
		fields(bw).get(1).setText("300");
		fields(bw).get(4).setText("500");
		bw.actionPerformed("done");
		assertFalse(bw.isShowing());
		assertEquals(3, st.showStatus(6));
		assertEquals(3, st.showStatus(7));
		PlayerBid gm = rosed.getGMBids().nextElement();
		// Field 0 names the GM lot and field 1 holds its bid, stored as lot 1.
		assertEquals("1 New Guy 300", gm.getOriginalLotNr() + " " + gm.getName() + " " + gm.getBid());
		PlayerBid tr = rosed.getTransferBids().nextElement();
		// Field 4 is the bid on Ron Moss, lot 2; lot 1 is hidden.
		assertEquals("2 Ron Moss 500", tr.getOriginalLotNr() + " " + tr.getName() + " " + tr.getBid());
	}

	@Test
	public void aListedPlayerWhoseMinimumBidIsWithinReachCanBeBidOn() throws Exception {
		// Tom Hanley's NL value is above the maximum bid, but his seller asks for less.
		StatusWindow st = startWith(stub().replace("1200#1250", "1200#1100"));
		// With his lot now shown, the sixth value reaches his bid field, and 1100 is exactly the
		// 100 + 1000 maximum.
		buy(st, "", "", "", "", "", "1100");
		PlayerBid tr = rosed.getTransferBids().nextElement();
		assertEquals("1 Tom Hanley 1100", tr.getOriginalLotNr() + " " + tr.getName() + " " + tr.getBid());
	}

	@Test
	public void salesAndConditionsAreStoredAndASmallSquadIsQueried() throws Exception {
		StatusWindow st = startWith(stub());
		// Combo 0 is Gus Goal and combo 4 is Dirk Three. The stored getValg equals the chosen
		// index, and choice 2 is the one read back with isToNL true.
		SellPlayersWindow sw = sell(st, "\nMin 500", 0, 2, 4, 3);
		assertTrue(shows("You need to have at least one goalkeeper and at least ten field players"));
		click(sw, "That's exactly what I wanted!");
		assertFalse(sw.isShowing());
		assertEquals(3, st.showStatus(8));
		assertEquals(3, st.showStatus(9));
		List<PlayerSale> sales = Collections.list(rosed.getSales());
		assertEquals("Gus Goal true 2", sales.get(0).getPlayer().getName() + " " + sales.get(0).isToNL() + " " + sales.get(0).getValg());
		assertEquals("Dirk Three false 3", sales.get(1).getPlayer().getName() + " " + sales.get(1).isToNL() + " " + sales.get(1).getValg());
		// The conditions are stored as typed, leading newline included.
		assertEquals("\nMin 500", rosed.getSaleConditions());

		// Ten field players kept are enough; nine are not.
		sw = sell(st, "\n", 0, 0, 4, 1);
		assertFalse(sw.isShowing());
		// Mike One at place 5 is sold as well.
		sw = sell(st, "\n", 0, 0, 4, 1, 5, 2);
		assertTrue(shows("You need to have at least one goalkeeper"));
		click(sw, "Oops, let me fix that.");
		// The back button leaves the sell window open for editing.
		assertTrue(sw.isShowing());
	}
}
