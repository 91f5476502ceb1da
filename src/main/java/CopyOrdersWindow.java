/*
 * Offers one button for each allowed copy between the three match plans: 1 and 2 for the league
 * matches and 3 for the cup. Each button's action command maps to one Rosedale.copyMatchplan(from,
 * to) call. initialise asks Rosedale which plans are valid and builds buttons only for copies out
 * of a valid plan, dropping the cup buttons in one case. The window stays open after a copy, so
 * several copies can be made; only Done closes it.
 */
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CopyOrdersWindow extends ROFrame implements ActionListener {

	private static final long serialVersionUID = 3L;
	private Rosedale rosed;
	private JButton entiltoknapp;
	private JButton entilcupknapp;
	private JButton cuptiltoknapp;
	private JButton totilcupknapp;
	private JButton totilenknapp;
	private JButton cuptilenknapp;
	private JButton angreKnapp;
	private JLabel gyldigOverskrift;
	
	
	// Main constructor
	public CopyOrdersWindow(Rosedale r) {
		super("Rosedale Submitter: Copy lineups");
		rosed = r;
	}
	
	
	// Initialiser used for setting up buttons
	public void initialise() {
		
		boolean hadAnyValid = false;
		// firstValid makes the heading appear once, above the first group of buttons, whichever
		// plan is valid first.
		boolean firstValid = true;
		
		JPanel panelet = new JPanel();
		panelet.setLayout(new BoxLayout(panelet,BoxLayout.PAGE_AXIS));
		
		
		boolean cupKnapp = true;
		
		// Cup buttons are hidden only when there is no cup and the download succeeded; after a
		// failed download they are shown anyway.
		if(!rosed.hasCup() && rosed.wasDownloadSuccessful()) cupKnapp = false;
		
		if(rosed.hasValidMatchplan(1)) {
			hadAnyValid = true;
			if(firstValid) {
				firstValid = false;
				gyldigOverskrift = new JLabel("Select matches to copy:");
				panelet.add(gyldigOverskrift);
			}
			
			entiltoknapp = new JButton("Match 1 --> Match 2");
			entiltoknapp.setAlignmentX(Component.CENTER_ALIGNMENT);
			entiltoknapp.addActionListener(this);
			entiltoknapp.setActionCommand("entilto");
			panelet.add(entiltoknapp);
			
			if(cupKnapp) {
				entilcupknapp = new JButton("Match 1 --> Cup match");
				entilcupknapp.setAlignmentX(Component.CENTER_ALIGNMENT);
				entilcupknapp.addActionListener(this);
				entilcupknapp.setActionCommand("entilcup");
				panelet.add(entilcupknapp);
			}
		}
		
		if(rosed.hasValidMatchplan(2)) {
			hadAnyValid = true;
			if(firstValid) {
				firstValid = false;
				gyldigOverskrift = new JLabel("Select matches to copy:");
				panelet.add(gyldigOverskrift);
			}
			
			
			totilenknapp = new JButton("Match 2 --> Match 1");
			totilenknapp.setAlignmentX(Component.CENTER_ALIGNMENT);
			totilenknapp.addActionListener(this);
			totilenknapp.setActionCommand("totilen");
			panelet.add(totilenknapp);
			
			
			if(cupKnapp) {
				totilcupknapp = new JButton("Match 2 --> Cup match");
				totilcupknapp.setAlignmentX(Component.CENTER_ALIGNMENT);
				totilcupknapp.addActionListener(this);
				totilcupknapp.setActionCommand("totilcup");
				panelet.add(totilcupknapp);
			}
		}
		// Copies out of the cup plan need cup buttons, so a valid plan 3 with cup buttons off adds
		// the heading and counts as valid but adds no buttons.
		if(rosed.hasValidMatchplan(3)) {
			hadAnyValid = true;
			if(firstValid) {
				firstValid = false;
				gyldigOverskrift = new JLabel("Select matches to copy:");
				panelet.add(gyldigOverskrift);
			}
			
			if(cupKnapp) {
				cuptilenknapp = new JButton("Cup match --> Match 1");
				cuptilenknapp.setAlignmentX(Component.CENTER_ALIGNMENT);
				cuptilenknapp.addActionListener(this);
				cuptilenknapp.setActionCommand("cuptilen");
				panelet.add(cuptilenknapp);
				
				cuptiltoknapp = new JButton("Cup match --> Match 2");
				cuptiltoknapp.setAlignmentX(Component.CENTER_ALIGNMENT);
				cuptiltoknapp.addActionListener(this);
				cuptiltoknapp.setActionCommand("cuptilto");
				panelet.add(cuptiltoknapp);
			}
		}
		// This is shown when none of the three plans is valid, so the window then holds only this
		// message and Done.
		if(!hadAnyValid) {
			JLabel ingenGylden = new JLabel("You currently have no valid match orders. Make");
			JLabel ingenGylden2 = new JLabel("or load valid match orders, then try again.");
			
			panelet.add(ingenGylden);
			panelet.add(ingenGylden2);
		}
		
		
		// Done sends Cancel, the only command that disposes the window.
		angreKnapp = new JButton("Done");
		angreKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		angreKnapp.addActionListener(this);
		angreKnapp.setActionCommand("Cancel");
		
		panelet.add(angreKnapp);
		
		setContentPane(panelet);
		setSize(700,360);
		setLocation(100,100);
		setVisible(true);
		
		}
	
	// Wrapper for the true actionPerformed method
	// which catches its IOExceptions.
	public void actionPerformed(ActionEvent e) {
		
		// IOExceptions from copyMatchplan are printed, and the window stays open.
		try{
			actionPerformed(e.getActionCommand());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Each command maps to one source and target pair; for example, totilcup copies plan 2 into
	 * plan 3. An unknown command does nothing.
	 */
	public void actionPerformed(String komm) throws IOException {
		if(komm.equals("entilto")) {
			rosed.copyMatchplan(1,2);
		}
		
		if(komm.equals("entilcup")) {
			rosed.copyMatchplan(1,3);
		}
		
		if(komm.equals("totilcup")) {
			rosed.copyMatchplan(2,3);
		}
		
		if(komm.equals("cuptilto")) {
			rosed.copyMatchplan(3,2);
		}
		
		if(komm.equals("cuptilen")) {
			rosed.copyMatchplan(3,1);
		}
		
		if(komm.equals("totilen")) {
			rosed.copyMatchplan(2,1);
		}
		
		if(komm.equals("Cancel")) {
			this.dispose();
		}
	}
	
}
