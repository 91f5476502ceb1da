/*
 * Lists every player of the club in a window, with one combo box of sale options per row, and
 * writes the chosen options to Rosedale when the save button is pressed. The combo boxes are
 * stored in the order the club's player enumeration returns them. Both insertOldSales and the save
 * handler walk that enumeration again with a counter to pair each player with a box, so that order
 * must stay the same while the window is open. initialise must run first, since it fills the box
 * list and creates the conditions field. Saving checks that enough players are kept and may ask
 * for confirmation through a two-choice ROPopup, whose first choice finishes selling.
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Popup;

public class SellPlayersWindow extends ROFrame implements ActionListener
{
	private JButton ferdigKnapp;
	private static final long serialVersionUID = 3L;
	private JTextArea conditionFelt;

	/**
	 * One box per player, in enumeration order; the index of a box's selected item is the sale
	 * choice saved for that player.
	 */
	private ArrayList<JComboBox<String>> comboboxes;
	private Rosedale rosed;

	public SellPlayersWindow(Rosedale rose){
		super("Sell players");

		rosed = rose;

		comboboxes = new ArrayList<JComboBox<String>>();
	}

	/**
	 * Builds the window from top to bottom: a header row, a scrollable list of player rows, the
	 * conditions label and text area, and the save button. It then restores earlier choices before
	 * the frame is shown.
	 */
	public void initialise()
	{
		JPanel panelet = new JPanel();
		panelet.setLayout(new BoxLayout(panelet, BoxLayout.PAGE_AXIS));
		panelet.add(Box.createRigidArea(new Dimension(3,3)));

		int totWidth = 1170;

		Dimension dim = new Dimension(150, 20); //Navn
		Dimension dim2 = new Dimension(50, 20); //Pos
		Dimension dim3 = new Dimension(40, 20); //Max
		Dimension dim4 = new Dimension(65, 20); //NL value
		Dimension dim5 = new Dimension(100, 20); //Action
		Dimension dim6 = new Dimension(700, 20); //tekstlabel over vilkårsfelt
		Dimension dim7 = new Dimension(700, 70); //vilkårsfelt
		Dimension dim8 = new Dimension(130, 20); //Navn i overskriften
		Dimension dim9 = new Dimension(560, 20); //combobox


		//headline
		JPanel headlinePanel = new JPanel();
		headlinePanel.setLayout(new BoxLayout(headlinePanel, BoxLayout.LINE_AXIS));
		headlinePanel.setMinimumSize(new Dimension(totWidth, 25));
		headlinePanel.setMaximumSize(new Dimension(totWidth, 25));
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

		JLabel hl10 = new JLabel("Action");
		hl10.setMaximumSize(dim5);
		headlinePanel.add(hl10);


		panelet.add(headlinePanel);
		panelet.add(Box.createRigidArea(new Dimension(3,3)));


		//slutt headline
		JPanel playerPanel = new JPanel();
		playerPanel.setLayout(new BoxLayout(playerPanel, BoxLayout.PAGE_AXIS));
		playerPanel.setMaximumSize(new Dimension(totWidth, 300));
		playerPanel.setMinimumSize(new Dimension(totWidth, 300));
		playerPanel.setAlignmentX(0.5f);

		Enumeration<Player> thePlayers = rosed.getClub().getPlayers();		
		while(thePlayers.hasMoreElements())
		{
			Player p = thePlayers.nextElement();
			JPanel jpa = new JPanel();
			jpa.setLayout(new BoxLayout(jpa, BoxLayout.LINE_AXIS));
			jpa.setAlignmentX(0.5f);

			JLabel jlab = new JLabel(p.getName());
			jlab.setMaximumSize(dim);
			jlab.setMinimumSize(dim);
			jpa.add(jlab);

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

			// The figure shown under VP/lvl is getHalfCoachingCosts divided by two, so 30 is shown
			// as 15.0.
			Double vpane = new Double(p.getHalfCoachingCosts());
			vpane = (vpane / 2.0);
			String labeltext = Double.toString(vpane.doubleValue());
			JLabel jl5 = new JLabel(labeltext);
			jl5.setMaximumSize(dim2);
			jpa.add(jl5);

			JLabel jl6 = new JLabel(Integer.toString(p.getNLValue()));
			jl6.setMaximumSize(dim4);
			jpa.add(jl6);

			String[] Options;

			// Only a player with no trade suspension, while Rosedale allows transfer listing, gets
			// all five options; otherwise the box has three, and index 1 is a placeholder that
			// gives the reason. The option indexes are the saved choice values: 0 keep, 1 auction,
			// 2 immediate sale, and 3 and 4 listings with a minimum price.
			if(p.getTradeSuspension() == 0 && rosed.canTransferList())
			{
				Options = new String[5];
			}
			else
			{
				Options = new String[3];
			}
			Options[0] = "[Keep]";
			if(p.getTradeSuspension() == 0 && rosed.canTransferList())
			{
				Options[1] = "Auction on transfer list with NL value as minimum price (recommended)";
			}
			else if (p.getTradeSuspension() > 0)
			{
				// The suspension is reported even when the list is also closed, because this
				// branch is tested first.
				Options[1] = "[Trade suspended - can't be transferlisted]";
			}
			else
			{
				Options[1] = "[Transfer list closed for the season]";
			}
			String nlstring = "Sell immediately for NL value (around ";
			nlstring = nlstring.concat(Integer.toString(p.getNLValue()));
			nlstring = nlstring.concat(")");
			Options[2] = nlstring;

			if(p.getTradeSuspension() == 0 && rosed.canTransferList())
			{
				Options[3] = "Transfer list with minimum price specified below, and keep player if minimum price not met";
				Options[4] = "Transfer list with minimum price specified below, and sell to non league if minimum price not met";
			}
																								    
			JComboBox<String> jcom = new JComboBox<String>(Options);
			jcom.setMaximumSize(dim9);
			jcom.setMinimumSize(dim9);
			jpa.add(jcom);
			comboboxes.add(jcom);

			jpa.add(Box.createRigidArea(dim5));


			playerPanel.add(jpa);

		}
		JScrollPane sp = new JScrollPane(playerPanel);
		sp.setMinimumSize(new Dimension(totWidth, 450));
		sp.setMaximumSize(new Dimension(totWidth, 450));
		sp.setVisible(true);
		panelet.add(sp);
		JLabel positionLabel = new JLabel("If you have a message to the GM about your sales (conditions or minimum bids), write here:");
		positionLabel.setMaximumSize(dim6);
		positionLabel.setMinimumSize(dim6);
		positionLabel.setAlignmentX(1.0f);
		// A null, empty or single-space saved condition is shown as one newline; the save handler
		// treats these same texts as having no comments.
		String tempCond = rosed.getSaleConditions();
		if(tempCond == null)
		{
			tempCond = "\n";
		}
		if(tempCond.equals(""))
		{
			tempCond = "\n";
		}
		if(tempCond.equals(" "))
		{
			tempCond = "\n";
		}
		conditionFelt = new JTextArea(tempCond);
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

		ferdigKnapp = new JButton("Save my sales");
		ferdigKnapp.setAlignmentX(0.5f);
		ferdigKnapp.addActionListener(this);
		ferdigKnapp.setActionCommand("done");
		panelet.add(ferdigKnapp);
		
		// Must come after every combo box exists, since it looks boxes up by player position.
		insertOldSales();

		setContentPane(panelet);
		setSize(totWidth,650);
		setLocation(10,50);
		setVisible(true);
		
		

	}
	/**
	 * Restores the previously saved sale choices in the combo boxes.
	 */
	public void insertOldSales()
	{
		// For each saved sale, rescans the club's players, counting positions until equals matches
		// the sale's player, and then selects that box's stored choice. A sale whose player is no
		// longer in the club selects nothing.
		Enumeration<PlayerSale> ps = rosed.getSales();
		while(ps.hasMoreElements())
		{
			PlayerSale psa = ps.nextElement();
			Enumeration<Player> thePlayers = rosed.getClub().getPlayers();
			int playcount = -1;
			while(thePlayers.hasMoreElements())
			{
				playcount += 1;
				Player p = thePlayers.nextElement();
				if(p.equals(psa.getPlayer())){
					JComboBox<String> jcb = comboboxes.get(playcount);
					// A stored choice of 3 or 4 is out of range on a three-option box, which then
					// stays on "[Keep]".
					if(psa.getValg() < jcb.getItemCount()) jcb.setSelectedIndex(psa.getValg());
				}

			}
		}
	}
	

	public void actionPerformed(ActionEvent e)
	{
		try{
			actionPerformed(e.getActionCommand());
		}catch(IOException ex)
		{
			ex.printStackTrace();
		}
	}
		

	public void actionPerformed(String komm) throws IOException
	{
		if(komm.equals("done"))
		{
			// Earlier sales are cleared first, so the stored set matches exactly the choices now
			// selected.
			rosed.flushSales(); //Then go through all posibilities and add those that exist.
			Enumeration<Player> thePlayers = rosed.getClub().getPlayers();
			int playcount = -1;
			int keptMatureGoalies = 0;
			int keptMatureFielders = 0;
			while(thePlayers.hasMoreElements())
			{
				playcount += 1;
				Player p = thePlayers.nextElement();
				JComboBox<String> jcb = comboboxes.get(playcount);
				int valg = jcb.getSelectedIndex();
				// On suspended players or a closed list, index 1 is only a placeholder: it is not
				// saved, and the player is kept, as with "[Keep]".
				if((p.getTradeSuspension() > 0 || !rosed.canTransferList()) && valg == 1) valg = 0;
				// Any choice above 0 is stored as a sale. A kept player counts toward the squad
				// minimum only when getNumericAge is above -1, with players where
				// playsPosition("G") holds counted as goalkeepers and all others as fielders.
				if(valg > 0)
				{
					rosed.addSale(p,valg);
				}
				else
				{
					if(p.getNumericAge() > -1)
					{
						if(p.playsPosition("G"))
						{
							keptMatureGoalies += 1;
						}
						else
						{
							keptMatureFielders += 1;
						}
					}
				}
			}

			//Her: sjekkes vilkårsfeltet

			boolean hasComments = true;
			// If the field holds one of these texts, setSaleConditions is not called, so whatever
			// Rosedale already holds is not overwritten here.
			if(conditionFelt.getText().equals("")){hasComments = false;}
			if(conditionFelt.getText().equals("\n")){hasComments = false;}
			if(conditionFelt.getText().equals(" ")){hasComments = false;}
			if(hasComments)
			{
				rosed.setSaleConditions(conditionFelt.getText());
			}

			// The check fails when fewer than 1 goalkeeper or fewer than 10 fielders are kept; for
			// example, 1 goalkeeper and 9 fielders kept brings up the popup.
			boolean lacksPlayers = false;
			if(keptMatureGoalies < 1)
			{
				lacksPlayers = true;
			}

			if(keptMatureFielders < 10)
			{
				lacksPlayers = true;
			}

			if(lacksPlayers)
			{
				String errorText = "You need to have at least one goalkeeper and at least ten field players aged ap or older after sales.\nUnless you buy players from the auction or transferlist, not all your sales will go through.";
				// The sales are already stored at this point; the popup only asks whether to
				// finish. Its first choice finishes as if the minimum were met, and its second
				// leaves the window open.
				Popup popp = rosed.makePopup(this, errorText, "That's exactly what I wanted!", "Oops, let me fix that.");
				popp.show();
			}
			else
			{
				rosed.doneSelling();
				dispose();
			}			
		}
		
		// Sent back by the confirmation popup's first button; it finishes selling with the sales
		// already stored.
		if(komm.equals("OneChoice")) //dvs "That's exactly what I wanted!"
		{
			rosed.doneSelling();
			dispose();
		}

		// The second choice does nothing, leaving the stored sales and the open window for the
		// user to change and save again.
		if(komm.equals("TwoChoice"))
		{
		}

	}

}
