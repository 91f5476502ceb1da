/*
 * Builds a Swing form where the club picks a position and a name for each of its remaining talent
 * slots, then applies the choices to the club. initialise reads the talent count and the maximum
 * from Rosedale. If the club is already at the maximum, the form shows only a message and an Okay
 * button. Otherwise it shows one row for each fresh talent the club already holds, then blank rows
 * for the slots still free. Discover first checks every row, then adds, removes, re-adds or
 * renames talents on the club. It then calls rosed.doneDiscoveries and closes the window.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Popup;

/**
* The discovery window. Lets the club discover up to three fresh talents,
* or edit the ones it already has.
**/

public class DiscoverWindow extends ROFrame implements ActionListener
{
    private static final long serialVersionUID = 3L;
    private Rosedale rosed;
    private Club klubben;
    /**
     * The club's talent count, read once in the constructor and compared with
     * rosed.getMaxTalents() when the form is built.
     */
    private int talenter;

    private JButton okknapp;
    private JButton discoverKnapp;
    private JButton angreKnapp;

    /**
     * Becomes true once an existing fresh talent gets a row; Discover flushes the club's fresh
     * talents first only when it stayed false.
     */
    private boolean hadAnyPlayers;
    /**
     * One entry per row, in screen order: rows for existing talents first, then blank rows.
     * Discover maps row indexes to the club's talent list on the strength of that order.
     */
    private ArrayList<NewTalent> newtalents;

    
    /**
     * Only reads the club and its talent count; initialise must be called afterwards to build and
     * show the form.
     */
    public DiscoverWindow(Rosedale r)
    {
        super("Rosedale Submitter: Discover new talents");
        hadAnyPlayers = false;
        rosed = r;
        klubben = rosed.getClub();
        talenter = klubben.getTalents();
        newtalents = new ArrayList<NewTalent>();
    }
    
    public void initialise()
    {
        JPanel panelet = new JPanel();
        panelet.setLayout(new BoxLayout(panelet, BoxLayout.PAGE_AXIS));

        // This test and the one below are exact opposites, so only one of the two layouts is
        // built.
        if (talenter == rosed.getMaxTalents())
		{
            panelet.add(new JLabel("Your club has already discovered its three talents this season!"));

			okknapp = new JButton("Okay!");
			okknapp.setAlignmentX(Component.CENTER_ALIGNMENT);
			okknapp.addActionListener(this);
			okknapp.setActionCommand("Okay");
			panelet.add(okknapp);
		}
        if (talenter != rosed.getMaxTalents())
		{
		    // Slots left before existing talents are counted; each existing row then takes one, so
		    // with a maximum of 3, talenter 0 and one existing talent, two blank rows follow.
		    int counter = rosed.getMaxTalents()-talenter;

		    Enumeration<Player> oldlist = klubben.getFreshTalent();
		    while(oldlist.hasMoreElements())
		    {
		        hadAnyPlayers = true;
		        Player p = oldlist.nextElement();
		        counter--;

                JPanel talentpanel = new JPanel();
                talentpanel.setLayout(new BoxLayout(talentpanel, BoxLayout.LINE_AXIS));

                String[] labels = {"-Do not discover-", "Goalkeeper", "Sweeper", "Defender", "Midfielder", "Forward"};
                JComboBox<String> comboBox = new JComboBox<String>(labels);
                comboBox.setMaximumSize( new Dimension(200, 20));

                // The letters are tested in the order G, S, D, M, F and each match overwrites the
                // selection, so the last match wins: positions "DM" select Midfielder, index 4.
                // The indexes follow the labels array.
                if (p.getPositions().contains("G"))
		        {comboBox.setSelectedIndex(1);}
                if (p.getPositions().contains("S"))
		        {comboBox.setSelectedIndex(2);}
                if (p.getPositions().contains("D"))
		        {comboBox.setSelectedIndex(3);}
                if (p.getPositions().contains("M"))
		        {comboBox.setSelectedIndex(4);}
                if (p.getPositions().contains("F"))
		        {comboBox.setSelectedIndex(5);}

                talentpanel.add(comboBox);

                NewTalent n = new NewTalent();
                n.setCombo(comboBox);

                JTextField navnfelt = new JTextField(p.getName());
                // The name and the position are stored as they were when the form was built, so
                // Discover can compare them with the edited field and combo to see what changed.
                n.setName(p.getName());
                n.setPosition(comboBox.getSelectedIndex());
                navnfelt.setMaximumSize(new Dimension(200, 20));
                talentpanel.add(navnfelt);
                n.setField(navnfelt);
                // Only rows built from existing talents make this call; Discover treats such rows
                // as edits rather than new discoveries.
                n.isAPlayer(true);

                newtalents.add(n);
                panelet.add(talentpanel);
		    }
		    while(counter>0)
		    {
		        counter--;
                JPanel talentpanel = new JPanel();
                talentpanel.setLayout(new BoxLayout(talentpanel, BoxLayout.LINE_AXIS));

                String[] labels = {"-Do not discover-", "Goalkeeper", "Sweeper", "Defender", "Midfielder", "Forward"};
                JComboBox<String> comboBox = new JComboBox<String>(labels);
                comboBox.setMaximumSize( new Dimension(200, 20));

                talentpanel.add(comboBox);

                // Blank rows store no name or position, since Discover only uses those for rows
                // marked as existing players.
                NewTalent n = new NewTalent();
                n.setCombo(comboBox);

                JTextField navnfelt = new JTextField("");
                navnfelt.setMaximumSize(new Dimension(200, 20));
                talentpanel.add(navnfelt);
                n.setField(navnfelt);

                newtalents.add(n);
                panelet.add(talentpanel);
		    }

		    discoverKnapp = new JButton("Discover");
		    discoverKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		    discoverKnapp.addActionListener(this);
		    discoverKnapp.setActionCommand("Discover");
		    panelet.add(discoverKnapp);

			angreKnapp = new JButton("Cancel");
			angreKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
			angreKnapp.addActionListener(this);
			angreKnapp.setActionCommand("Cancel");
			panelet.add(angreKnapp);
		}

        setContentPane(panelet);
        setSize(700, 550);
        setLocation(100, 100);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {	try{actionPerformed(e.getActionCommand());}
		catch(IOException ex){ex.printStackTrace();}
	}

    /**
     * Each command is tested separately; Okay and Cancel close the window without touching the
     * club.
     */
    public void actionPerformed(String komm) throws IOException
    {
		if (komm.equals("Okay"))
        {
        dispose();}

        if (komm.equals("Cancel"))
		{dispose();}

		if (komm.equals("Discover"))
		{
		    boolean discoveryFail = false;
		    // With no existing rows listed, the club's fresh talents are flushed before anything
		    // is checked or added.
		    if (!hadAnyPlayers) {klubben.flushFreshTalents();}
		    // This first pass only validates. It checks for names the club already owns, for
		    // repeated names among rows (empty names are skipped there) and for a position without
		    // a name. Every row is checked, so several popups can appear.
		    for (int i = 0; i < newtalents.size(); i++)
		    {
		        NewTalent nt = newtalents.get(i);
		        if (klubben.ownsOldPlayerCalled(nt.myField().getText()))
		        {
		            Popup poppy = rosed.makePopup(this, "You already own a player named " + nt.myField().getText() + "." );
		            discoveryFail = true;
		            poppy.show();
		        }

		        // An index above 0 means a position was chosen, so that row needs a name.
		        if (nt.getCombo().getSelectedIndex() > 0 && nt.myField().getText().equals(""))
		        {
		            Popup poppy = rosed.makePopup(this, "You need to name your player(s).");
		            discoveryFail = true;
		            poppy.show();
		        }

		        // Each row is compared with every earlier row, so three rows with the same name
		        // show three popups (rows 1-0, 2-0 and 2-1).
		        if (i>0) // sjekke for to spillere med samme navn
		        {
		            for (int j = 0; j<i; j++)
		            {
		                if ((nt.myField().getText().equals(
		                (((newtalents.get(j)).myField().getText()))) &&
		                //tomme navn teller ikke
		                (!nt.myField().getText().equals(""))
		                 ))
		                {Popup poppy = rosed.makePopup(this, "You can't discover more than one talent with the same name.");
		                    discoveryFail = true;
		                    poppy.show();
		                }
		            }

		        }
		    }
		    //"endre" eksisterende spillertalenter
		if (discoveryFail == false && newtalents.size() != 0)
		{
		// Counts talents removed in this pass, to shift row indexes onto the club's shrinking
		// list.
		int flushed = 0;
		for (int i1 = 0; i1 < newtalents.size(); i1++)
		{
		    NewTalent nt = newtalents.get(i1);
		    JComboBox<String> jcb = nt.getCombo();
		    // Index 0 is "-Do not discover-"; 1 to 5 are the positions in label order.
		    int sele = jcb.getSelectedIndex();

		    //nye talenter
		    if (sele > 0 && !nt.myField().getText().equals("") && nt.existsAsPlayer() == false)
		        {

		            // A blank row with a position and a name becomes a player added at the end of
		            // the club's fresh talents.
		            nt.setPosition(sele);
                    Player p = nt.makeMePlayable();
		            klubben.addFreshTalent(p);
		        }

		        //flush en talent
                if (sele == 0 && nt.existsAsPlayer() == true)
		        {
		            // Existing-talent rows come first, in getFreshTalent order, so i1 less the
		            // talents flushed before it is the talent's position in that order. A
		            // talent added again goes to the end, behind every row still to come.
		            klubben.flushTalent(i1 - flushed);
		            flushed++;
		        }

        // For existing rows, a change of name or position is detected against the values stored
        // when the form was built; if both match, nothing happens.
        if (nt.existsAsPlayer())
        {
            boolean identical = false;
            if (nt.getName().equals(nt.myField().getText()))
            {
                if (nt.getPosition() == nt.getCombo().getSelectedIndex())
                {
                identical = true;
                }
            }
            if (!identical)
            {
            // Rows set to "-Do not discover-" were already flushed above, so edits need a chosen
            // position and a name.
            if (sele > 0 && !nt.myField().getText().equals(""))
            {
                // Decides between removing and re-adding the talent (new position) and renaming it
                // in place (same position).
                boolean newpos = false;

                if (nt.getPosition() != nt.getCombo().getSelectedIndex())
                    {
                    //posisjonsendring
                    newpos = true;
		            klubben.flushTalent(i1 - flushed);
		            flushed++;
		            // Same order as for new talents: the position is set on the row before the
		            // player is made from it.
		            nt.setPosition(sele);
                    Player p = nt.makeMePlayable();
		            klubben.addFreshTalent(p);
                    }
                // With the same position, only the name changes, on the row's own talent.
                if (newpos == false)
                {
                //nytt navn, gammel posisjon
                Collections.list(klubben.getFreshTalent()).get(i1 - flushed).rename(nt.myField().getText());
                }
            }
        }
        }

		}
		}

	// When any check failed the window stays open with its popups, so the user can correct the
	// rows.
	if (!discoveryFail)
	{
	// Rosedale is told first, and the window is disposed after it.
	rosed.doneDiscoveries();
	dispose();
	}
	}

    }





}
