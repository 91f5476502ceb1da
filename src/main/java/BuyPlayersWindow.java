/*
 * Lets the user enter bids for two kinds of lots: GM auction players, which need a bid and a name
 * chosen by the bidder, and named transfer-listed players, which need only a bid. initialise()
 * drops each lot whose price exceeds cash plus 1000 of allowed debt, builds one row per remaining
 * lot, and refills the fields from bids already stored in Rosedale. The text fields sit in lists
 * parallel to the filtered player lists, so field i belongs to player i. Saving clears Rosedale's
 * bids, re-adds each acceptable one, then either finishes or shows a popup listing the problems
 * found.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Popup;

/**
 * Window for inputing bids for players in the box and on the transfer list.
 */

public class BuyPlayersWindow extends ROFrame implements ActionListener{

	private JButton leggTilKnapp;
	private JButton ferdigKnapp;
	private static final long serialVersionUID = 3L;
	private JTextArea conditionFelt;
	private Rosedale rosed;
	/**
	 * After initialise() this holds only the affordable GM lots, and its indices match GMNames and
	 * GMBids.
	 */
	private ArrayList<TransferlistedPlayer> GMsAuction;
	/**
	 * After initialise() this holds only the affordable transfer-listed players, and its indices
	 * match transferBids and the index carried by each More... button.
	 */
	private ArrayList<TransferlistedPlayer> transferlist;
	private ArrayList<JTextField> GMNames;
	private ArrayList<JTextField> GMBids;
	private ArrayList<JTextField> transferBids;
	/**
	 * Names accepted so far in the current save pass, read and extended by
	 * hasDuplicateNameAlready.
	 */
	private ArrayList<String> parsedGMnames;


	/**
	 * The lists are copied, since initialise() removes unaffordable players from them and the
	 * caller's lists are still looked up by lot position.
	 */
	public BuyPlayersWindow(Rosedale r, ArrayList<TransferlistedPlayer> gms, ArrayList<TransferlistedPlayer> tr) {
		super("Purchase players");
		rosed = r;
		GMsAuction = new ArrayList<TransferlistedPlayer>(gms);
		transferlist = new ArrayList<TransferlistedPlayer>(tr);
		parsedGMnames = new ArrayList<String>();
	}

	public void initialise() {
		JPanel panelet = new JPanel();
		panelet.setLayout(new BoxLayout(panelet, BoxLayout.Y_AXIS));
		panelet.add(Box.createRigidArea(new Dimension(3,3)));
		int totWidth = 730;

		// On a failed download only an error label is shown and the field lists stay null, so the
		// buttons that use them are never created.
		if (rosed.wasDownloadSuccessful()) {
			boolean noBidOptions = true;
			boolean noAffordableBidOptions = true;

			GMNames = new ArrayList<JTextField>();
			GMBids = new ArrayList<JTextField>();
			transferBids = new ArrayList<JTextField>();

			int cash = rosed.getClub().getMoney();
			Dimension dim = new Dimension(210,20);
			Dimension dim2 = new Dimension(50,20);
			Dimension dim3 = new Dimension(40,20);
			Dimension dim4 = new Dimension(65,20);
			Dimension dim5 = new Dimension(100,20);
			Dimension dim6 = new Dimension(700,20);
			Dimension dim7 = new Dimension(700,70);

			Dimension dim8 = new Dimension(80,20);
			JLabel moneyLabel = new JLabel("Cash available: ".concat(Integer.toString(cash)));
			moneyLabel.setMaximumSize(dim);
			panelet.add(moneyLabel);
			// The cap is cash+1000: with cash 500, the highest allowed bid is 1500, and the same
			// limit is used for filtering and for the save check.
			JLabel moneyLabel2 = new JLabel("Maximum bid (1000 debt): ".concat(Integer.toString(cash+1000)));
			moneyLabel2.setMaximumSize(dim);
			panelet.add(moneyLabel2);
			
			panelet.add(Box.createRigidArea(new Dimension(3,3)));
			JPanel headlinePanel = new JPanel();
			headlinePanel.setLayout(new BoxLayout(headlinePanel, BoxLayout.X_AXIS));
			headlinePanel.setMinimumSize(new Dimension(totWidth,25));
			headlinePanel.setMaximumSize(new Dimension(totWidth,25));
			headlinePanel.setAlignmentX(0.5f);

			JLabel hl1 = new JLabel("Name");
			hl1.setMaximumSize(dim8);
			headlinePanel.add(hl1);

			JLabel hl2 = new JLabel("Pos");
			hl2.setMaximumSize(dim2);
			hl2.setAlignmentX(0.5f);
			headlinePanel.add(hl2);

			JLabel hl3 = new JLabel("Age");
			hl3.setMaximumSize(dim2);
			headlinePanel.add(hl3);

			JLabel hl4 = new JLabel("Skill");
			hl4.setMaximumSize(dim2);
			headlinePanel.add(hl4);

			JLabel hl5 = new JLabel("Max");
			hl5.setMaximumSize(dim3);
			headlinePanel.add(hl5);

			JLabel hl6 = new JLabel("VP/lvl");
			hl6.setMaximumSize(dim2);
			headlinePanel.add(hl6);

			JLabel hl7 = new JLabel("NL value");
			hl7.setMaximumSize(dim4);
			headlinePanel.add(hl7);

			JLabel hl8 = new JLabel("Min bid");
			hl8.setMaximumSize(dim4);
			headlinePanel.add(hl8);

			JLabel hl9 = new JLabel("Bid");
			hl9.setMaximumSize(dim2);
			headlinePanel.add(hl9);
			
			JLabel hl10 = new JLabel("Other info");
			hl10.setMaximumSize(dim5);
			headlinePanel.add(hl10);

			panelet.add(headlinePanel);
			panelet.add(Box.createRigidArea(new Dimension(3,3)));
			
			JPanel playerPanel = new JPanel();
			playerPanel.setLayout(new BoxLayout(playerPanel, BoxLayout.Y_AXIS));
			playerPanel.setMaximumSize(new Dimension(totWidth,400));
			playerPanel.setMinimumSize(new Dimension(totWidth,400));
			playerPanel.setAlignmentX(0.5f);
			
			// Removing by object and stepping i back keeps the element that shifts into slot i
			// from being skipped. noBidOptions turns false as soon as any lot existed, affordable
			// or not.
			for (int i = 0; i < GMsAuction.size(); i++) {
				
				noBidOptions = false;
				
				TransferlistedPlayer p = GMsAuction.get(i);
				if (p.getNLValue() <= cash+1000) {
					
				}
				else {
					GMsAuction.remove(p);
					i--;
				}
			}
			
			
			// Each remaining GM lot gets a row that starts with an empty name field, because these
			// players are named by the bidder.
			for (int i = 0; i < GMsAuction.size(); i++) {
				noAffordableBidOptions = false;

				Player p = GMsAuction.get(i);
				JPanel jpa = new JPanel();
				jpa.setLayout(new BoxLayout(jpa, BoxLayout.X_AXIS));
				jpa.setAlignmentX(0.5f);
				
				JTextField jtf = new JTextField();
				jtf.setMaximumSize(dim);
				jtf.setMinimumSize(dim);
				jpa.add(jtf);
				GMNames.add(jtf);
				
				JLabel jl1 = new JLabel(p.getPositions());
				jl1.setMaximumSize(dim2);
				jpa.add(jl1);
				
				JLabel jl2 = new JLabel(p.getAge());
				jl2.setMaximumSize(dim2);
				jpa.add(jl2);

				JLabel jl3 = new JLabel(Integer.toString(p.getSkill()));
				jl3.setMaximumSize(dim2);
				jpa.add(jl3);
				
				JLabel jl4 = new JLabel(Integer.toString(p.getPotential()));
				jl4.setMaximumSize(dim3);
				jpa.add(jl4);
				
				// The VP/lvl column shows getHalfCoachingCosts() divided by two, so a value of 7
				// is displayed as 3.5.
				Double vpane = new Double(p.getHalfCoachingCosts());
				vpane = vpane/2;
				String labeltext = Double.toString(vpane); 
				JLabel jl5 = new JLabel(labeltext);
				jl5.setMaximumSize(dim2);
				jpa.add(jl5);

				JLabel jl6 = new JLabel(Integer.toString(p.getNLValue()));
				jl6.setMaximumSize(dim4);
				jpa.add(jl6);
				
				// For GM lots the Min bid column repeats the NL value, which matches the save
				// check that requires a bid of at least that value.
				JLabel jl7 = new JLabel(Integer.toString(p.getNLValue()));
				jl7.setMaximumSize(dim4);
				jpa.add(jl7);
				
				JTextField jtf2 = new JTextField();
				jtf2.setMaximumSize(dim2);
				jpa.add(jtf2);
				GMBids.add(jtf2);
				
				jpa.add(Box.createRigidArea(dim5));

				playerPanel.add(jpa);
			}
			
			// Walking backwards means a removal only shifts elements that were already checked, so
			// no index adjustment is needed here.
			for (int i = transferlist.size()-1; i > -1; i--) {
				noBidOptions = false;
				TransferlistedPlayer p = transferlist.get(i);
				if (p.getMinimumBid() <= cash+1000) {
					
				}
				else transferlist.remove(p);
			}
				
			for (int i = 0; i < transferlist.size(); i++ ) {
				noAffordableBidOptions = false;
				
				TransferlistedPlayer p = transferlist.get(i);
				JPanel jpa = new JPanel();
				jpa.setLayout(new BoxLayout(jpa, BoxLayout.X_AXIS));
				
				JLabel jtf = new JLabel(p.getName());
				jtf.setMaximumSize(dim);
				jtf.setMinimumSize(dim);
				jpa.add(jtf);
				
				JLabel jl1 = new JLabel(p.getPositions());
				jl1.setMaximumSize(dim2);
				jpa.add(jl1);
				
				JLabel jl2 = new JLabel(p.getAge());
				jl2.setMaximumSize(dim2);
				jpa.add(jl2);

				JLabel jl3 = new JLabel(Integer.toString(p.getSkill()));
				jl3.setMaximumSize(dim2);
				jpa.add(jl3);
				
				JLabel jl4 = new JLabel(Integer.toString(p.getPotential()));
				jl4.setMaximumSize(dim3);
				jpa.add(jl4);
				
				Double vpane = new Double(p.getHalfCoachingCosts());
				vpane = vpane/2;
				String labeltext = Double.toString(vpane); 
				JLabel jl5 = new JLabel(labeltext);
				jl5.setMaximumSize(dim2);
				jpa.add(jl5);

				JLabel jl6 = new JLabel(Integer.toString(p.getNLValue()));
				jl6.setMaximumSize(dim4);
				jpa.add(jl6);
				
				JLabel jl7 = new JLabel(Integer.toString(p.getMinimumBid()));
				jl7.setMaximumSize(dim4);
				jpa.add(jl7);
				
				
				JTextField jtf2 = new JTextField();
				jtf2.setMaximumSize(dim2);
				jpa.add(jtf2);
				transferBids.add(jtf2);
				
				// Misc text longer than 20 characters is replaced by a More... button whose action
				// command is the row index i, which actionPerformed parses to show the full text
				// in a popup.
				String misc = p.getMisc();
				boolean longText = false;
				if (misc.length() > 20) longText = true;
				if (longText) {
					JButton jbut = new JButton("More...");
					jbut.setMaximumSize(dim5);
					jbut.addActionListener(this);
					jbut.setActionCommand(Integer.toString(i));
					jpa.add(jbut);
				}
				else {
					JLabel jl8 = new JLabel(misc);
					jl8.setMaximumSize(dim5);
					jpa.add(jl8);
				}
				
				playerPanel.add(jpa);
				
			}
			

			// Having no lots at all takes precedence over having lots that were all unaffordable.
			if (noBidOptions) {
				playerPanel.add( new JLabel("There are no players currently for sale."));
			}
			else if (noAffordableBidOptions) {
				playerPanel.add ( new JLabel("Your club can't afford any of the players for sale."));
			}
			
			JScrollPane sp = new JScrollPane(playerPanel);
			sp.setMinimumSize(new Dimension(totWidth,400));
			sp.setVisible(true);
			panelet.add(sp);
			
			JLabel positionLabel = new JLabel("If you have a message to the GM about your bids (conditions or similar), write here:");
			positionLabel.setMaximumSize(dim6);
			positionLabel.setMinimumSize(dim6);
			positionLabel.setAlignmentX(1.0f);
			conditionFelt = new JTextArea("");
			conditionFelt.setMinimumSize(dim7);
			conditionFelt.setMaximumSize(dim7);
			conditionFelt.setAlignmentX(1.0f);
			panelet.add(positionLabel);
			JScrollPane sp2 = new JScrollPane(conditionFelt);
			sp2.setMinimumSize(dim7);
			sp2.setMaximumSize(dim7);
			sp2.setVisible(true);
			sp2.setAlignmentX(1.0f);
			panelet.add(sp2);
			
			leggTilKnapp = new JButton("Clear form");
			leggTilKnapp.setAlignmentX(0.5f);
			leggTilKnapp.addActionListener(this);
			leggTilKnapp.setActionCommand("clear");
			panelet.add(leggTilKnapp);

			panelet.add(Box.createRigidArea(new Dimension(3,3)));
			ferdigKnapp = new JButton("Save my bids");
			ferdigKnapp.setAlignmentX(0.5f);
			ferdigKnapp.addActionListener(this);
			ferdigKnapp.setActionCommand("done");
			panelet.add(ferdigKnapp);
			
			// This must come after every field has been created, since insertOldBids writes into
			// the field lists by index.
			insertOldBids();
		}

		else {
			panelet.add(new JLabel("Error: Could not download players from server."));
		}
		
		setContentPane(panelet);
		setSize(totWidth+30,650);
		setLocation(100,50);
		setVisible(true);
	}
	
	
	/**
	 * Refills the form from Rosedale's stored bids by matching each bid's original lot number
	 * against the filtered lists. A bid whose lot was filtered out has no matching row and is
	 * skipped. If several lots share a lot number, the last match wins. Only GM bids restore a
	 * name; transfer rows show the player's fixed name.
	 */
	public void insertOldBids() {
		Enumeration<PlayerBid> bidsForGMs = rosed.getGMBids();
		Enumeration<PlayerBid> bidsForTransfer = rosed.getTransferBids();

		while (bidsForGMs.hasMoreElements()) {
			PlayerBid pb = bidsForGMs.nextElement();
			
			int detOriginalLotNr = pb.getOriginalLotNr();
			
			int iden = -1;
			
			for (int i=0;i<GMsAuction.size();i++) {
				if (GMsAuction.get(i).getOriginalLotNr() == detOriginalLotNr) {
					iden = i;
				}
			}
			
			if (iden > -1) {
				GMBids.get(iden).setText(Integer.toString(pb.getBid()));
				GMNames.get(iden).setText(pb.getName());
			}
		}
		while (bidsForTransfer.hasMoreElements()) {
			PlayerBid pb = bidsForTransfer.nextElement();
			
			int detOriginalLotNr = pb.getOriginalLotNr();
			
			int iden = -1;
			
			for (int i=0;i<transferlist.size();i++) {
				if (transferlist.get(i).getOriginalLotNr() == detOriginalLotNr) {
					iden = i;
				}
			}
			
			if (iden > -1) {
				transferBids.get(iden).setText(Integer.toString(pb.getBid()));
			}
		}
		conditionFelt.setText(rosed.getPurchaseConditions());
	}
	
	
	/**
	 * Only reachable through the Clear form button, which exists only when the field lists were
	 * built. It empties the form but leaves Rosedale's stored bids untouched until the next save.
	 */
	public void flushFields() {
		conditionFelt.setText("");
		
		for (int i=0;i<GMNames.size();i++) {
			GMNames.get(i).setText("");
		}
		
		for (int i=0;i<GMBids.size();i++) {
			GMBids.get(i).setText("");
		}
		
		for (int i=0;i<transferBids.size();i++) {
			transferBids.get(i).setText("");
		}
	}
	
	/**
	 * Rejects the name of a current club player, the name of a player the club owned before, a
	 * single space, the empty string and "#".
	 */
	public boolean validateName(String s) {
		boolean isValid = true;
		if (rosed.getClub().findPlayer(s) != null) isValid = false;
		if (rosed.getClub().ownsOldPlayerCalled(s)) isValid = false;
		if (s.equals(" ")) isValid = false;
		if (s.equals("")) isValid = false;
		if (s.equals("#")) isValid = false;
		return isValid;
	}
	
	/**
	 * Returns whether the name was already recorded and records it either way, so the second call
	 * with the same name returns true. The list must be cleared before each save pass, or names
	 * from an earlier pass count as duplicates.
	 */
	public boolean hasDuplicateNameAlready(String name) {
		boolean hasDuplicate = false;
		
		for (int i=0; i<parsedGMnames.size();i++) {
			String compa = parsedGMnames.get(i);
			if (compa.equals(name)) hasDuplicate = true;
		}
		
		parsedGMnames.add(name);

		return hasDuplicate;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			actionPerformed(e.getActionCommand());
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Dispatches on the command string: "clear", "done", "OneChoice", "TwoChoice", or a row index
	 * coming from a More... button.
	 */
	public void actionPerformed(String komm) throws IOException {
		boolean handled = false;
		if (komm.equals("clear")) {
			handled = true;
			flushFields();
		}
		if (komm.equals("done")) {
			boolean hasDuplicateBidNames = false;
			boolean encounteredErrors = false;
			boolean overBidding = false;
			boolean underBidding = false;
			boolean numberFormatError = false;
			boolean unnamedBids = false;
			boolean unbiddedNames = false;
			boolean invalidNames = false;
			// Clearing the name list and resetting Rosedale's bids means each save rebuilds the
			// stored bids from the current form alone.
			parsedGMnames.clear();
			handled = true;
			rosed.resetBidding();
			for (int i=0;i<GMBids.size();i++) {
				JTextField jtf = GMBids.get(i);
				// The value -1 marks an empty or unparsable field. It fails both the acceptance
				// check and the underbid check, so empty rows are ignored; only non-empty
				// unparsable text raises numberFormatError.
				int theBid = -1;
				try {
					theBid = Integer.parseInt(jtf.getText());
				}
				catch (Exception e) {
					if (!jtf.getText().equals("")) numberFormatError = true;
				}
				// Accepts bids of at least the NL value: with NL value 300, a bid of 300 passes
				// and 299 falls to the underbid check below. Bids above cash+1000 are not stored.
				if (theBid > GMsAuction.get(i).getNLValue()-1) {
					if (theBid > rosed.getClub().getMoney()+1000) overBidding = true;
					else {
						String theName = Rosedale.sanitizeString(GMNames.get(i).getText());
						if (validateName(theName)) {
							// The lot number passed is the 1-based row in the filtered list. The
							// original lot number is set separately so insertOldBids can find the
							// row again after the list is filtered.
							PlayerBid pb = new PlayerBid(i+1,theName,theBid);
							pb.setOriginalLotNr(GMsAuction.get(i).getOriginalLotNr());
							rosed.addGMBid(pb);
							// A duplicate name is still stored; it only raises a warning.
							if (hasDuplicateNameAlready(theName)) hasDuplicateBidNames = true;
						}
						else invalidNames = true;
					}
				}
				if (theBid < GMsAuction.get(i).getNLValue() && theBid > -1) {
					underBidding = true;
				}
				// These checks look at the raw text, so a bid without a name, or a name without a
				// bid, is flagged whether or not anything was stored.
				if (!jtf.getText().equals("") && GMNames.get(i).getText().equals("")) unnamedBids = true;
				if (jtf.getText().equals("") && !GMNames.get(i).getText().equals("")) unbiddedNames = true;
			}
			for (int i=0;i<transferBids.size();i++) {
				JTextField jtf = transferBids.get(i);
				int theBid = -1;
				try {
					theBid = Integer.parseInt(jtf.getText());
				}
				catch (Exception e) {
					if (!jtf.getText().equals("")) numberFormatError = true;
				}
				if (theBid > transferlist.get(i).getMinimumBid()-1) {
					if (theBid > rosed.getClub().getMoney()+1000) overBidding = true;
					else {
						// Transfer bids use the listed player's own name, so no name validation or
						// duplicate check applies to them.
						PlayerBid pb = new PlayerBid(i+1,transferlist.get(i).getName(),theBid);
						pb.setOriginalLotNr(transferlist.get(i).getOriginalLotNr());
						rosed.addTransferBid(pb);
					}
				}
				if (theBid < transferlist.get(i).getMinimumBid() && theBid > -1) {
					underBidding = true;
				}
			}
			// The conditions text is saved on every pass, with or without errors.
			rosed.addPurchaseConditions(conditionFelt.getText());
			if (hasDuplicateBidNames) encounteredErrors = true;
			if (overBidding) encounteredErrors = true;
			if (underBidding) encounteredErrors = true;
			if (numberFormatError) encounteredErrors = true;
			if (unnamedBids) encounteredErrors = true;
			if (unbiddedNames) encounteredErrors = true;
			if (invalidNames) encounteredErrors = true;
			// Bids that passed the checks are already stored in Rosedale either way. The flags
			// only decide whether to finish at once or ask the user first.
			if (!encounteredErrors) {
				rosed.doneBuying();
				dispose();
			}
			else {
				String errorText = "The program has encountered the following potential problems:";
				if (hasDuplicateBidNames) {
					errorText = errorText.concat("\n* You have entered the same name for more than one bid. This means that at most one of these bids will go through.");
				}
				if (overBidding) {
					errorText = errorText.concat("\n* You have one or more bids which are higher than your maximum possible bid. These will be removed from your bid list automatically.");
				}
				if (underBidding) {
					errorText = errorText.concat("\n* You have one or more bids which are lower than the minimum possible bid. These will be removed from your bid list automatically.");
				}
				if (numberFormatError) {
					errorText = errorText.concat("\n* You have one or more bids which are not numbers. These will be removed from your bid list automatically.");
				}
				if (unnamedBids) {
					errorText = errorText.concat("\n* You have one or more bids for players you haven't named. These will be removed from your bid list automatically.");
				}
				if (unbiddedNames) {
					errorText = errorText.concat("\n* You have named one or more players without entering a bid. These will be removed from your bid list automatically.");
				}
				if (invalidNames) {
					errorText = errorText.concat("\n* You have entered one or more invalid names for players. Usually, these are either system characters or the name of a player already in your club. These will be removed from your bid list automatically.");
				}
				// The popup offers two choices. The "OneChoice" command handled below finishes
				// with the bids stored in this pass, and "TwoChoice" does nothing, so the window
				// stays open for editing.
				Popup popp = rosed.makePopup(this,errorText,"That's exactly what I wanted!","Oops, let me fix that.");
				popp.show();
				
			}
		}
		// Same ending as the error-free save: buying is completed with the bids stored during the
		// last save pass and the window closes.
		if (komm.equals("OneChoice")) {
			rosed.doneBuying();
			dispose();
		}
		if (komm.equals("TwoChoice")) {
			
		}
		
		// Any other command is the index of a transfer-listed player whose info should be shown
		if (!handled) {
			handled = true;
			try {
				// Numeric commands come from the More... buttons. A command that is not a number,
				// or an index outside transferlist, is caught here, and no popup is shown.
				int infoNumber = Integer.parseInt(komm);
				Popup ropo = rosed.makePopup(this, transferlist.get(infoNumber).getMisc());
				ropo.show();
			}
			catch (Exception e) {
				handled = false;
			}
		}
	}

}
