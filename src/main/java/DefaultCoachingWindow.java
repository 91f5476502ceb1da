/*
 * Lets the user rank up to six club players as coaching priorities. Each priority is a combo box
 * offering every player from Club.getPlayers, fresh talents included, after a No selection entry
 * at index 0. The constructor loads stored default orders when Rosedale reports new ones, and
 * initialise preselects boxes from them by name. On Done the choices are checked for repeats; then
 * the chosen names, with gaps removed, go to Rosedale.setDefaultOrders and the window closes.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JTextArea;
import javax.swing.Popup;
import javax.swing.UIManager;

public class DefaultCoachingWindow extends ROFrame implements ActionListener {

	private static final long serialVersionUID = 3L;
	private Rosedale rosed;
	private JButton ferdigKnapp;
	private JTextArea overskrift;
	private ArrayList<JComboBox<String>> comboboxes;
	private String[] prechoices;
	private Popup popupet;
	
	// Main constructor
	public DefaultCoachingWindow(Rosedale r) {
		super("Rosedale Submitter: Default coaching");
		rosed = r;
		comboboxes = new ArrayList<JComboBox<String>>();
		
		// Otherwise prechoices stays null; initialise reads it only behind the same check.
		if(rosed.hasNewDefaultOrders()) {
			prechoices = rosed.getDefaultOrders();
		}
	}
	
	// Method that creates and shows the window on screen
	public void initialise() {
		
		Dimension dim = new Dimension(700,40);
		

		JPanel panelet = new JPanel();
		panelet.setLayout(new BoxLayout(panelet,BoxLayout.PAGE_AXIS));
		
		overskrift = new JTextArea("The purpose of default coaching is to give you control " +
				"over who the program coaches if you miss a future deadline.\n" +
				"Select your players in order of coaching priority:");
		
		overskrift.setBackground(this.getBackground());
		overskrift.setMaximumSize(dim);
		overskrift.setPreferredSize(dim);
		overskrift.setMinimumSize(dim);
		overskrift.setAlignmentX(Component.CENTER_ALIGNMENT);
		overskrift.setEditable(false);
		
		
		Font f = UIManager.getFont("Label.font");
		overskrift.setFont(f);
		

		Club klubben = rosed.getClub();
		
		Enumeration<Player> spelarar = klubben.getPlayers();
		
		ArrayList<String> spelarnamn = new ArrayList<String>();
		
		while(spelarar.hasMoreElements()) {
			spelarnamn.add(spelarar.nextElement().getName());
		}
		
		// Names are shifted up one slot, so index 0 holds the placeholder and index i holds player
		// i-1.
		String[] Options = new String[spelarnamn.size()+1];
		
		for(int i=0;i<spelarnamn.size();i++) {
			Options[i+1] = spelarnamn.get(i);
		}
		
		Options[0] = "- No selection -";
		
		panelet.add(overskrift);
		
		for(int j=1;j<7;j++) {
		
			JPanel priPanel = new JPanel();
			priPanel.setLayout(new BoxLayout(priPanel,BoxLayout.LINE_AXIS));
			
			String prios = "Priority #";
		
			prios=prios.concat(Integer.toString(j));
		
			prios=prios.concat(": ");
		
			JLabel priLabel = new JLabel(prios);
		
			priPanel.add(priLabel);
		
			JComboBox<String> jcom = new JComboBox<String>(Options);
			
			// Box j takes stored entry j-1, so with two stored names only boxes 1 and 2 are
			// preselected. The inner loop starts at 1, so the placeholder is never matched.
			if(rosed.hasNewDefaultOrders() && prechoices.length > j-1) {
				for(int i=1;i<Options.length;i++) {
					if(Options[i].equals(prechoices[j-1])) jcom.setSelectedIndex(i);
				}
			}
		
			priPanel.add(jcom);
		
			comboboxes.add(jcom);
		
			panelet.add(priPanel);

		
		}
		
		panelet.add(Box.createRigidArea(new Dimension(3,3)));
		
		ferdigKnapp = new JButton("Done");
		
		ferdigKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		ferdigKnapp.addActionListener(this);
		
		ferdigKnapp.setActionCommand("Done");
		
		panelet.add(ferdigKnapp);
		
		panelet.add(Box.createRigidArea(new Dimension(3,3)));
		
		setContentPane(panelet);
		setSize(750,300);
		setLocation(100,100);
		setVisible(true);
		
		
	}
	
	// This is just a wrapper for the original actionPerformed method so
	// that the internal IOExceptions are caught when the listener calls them
	public void actionPerformed(ActionEvent e) {
		try{
			actionPerformed(e.getActionCommand());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	// Method that listens to user input and reacts accordingly
	public void actionPerformed(String komm) throws IOException {
		
		// Any other command returns without effect.
		if(komm.equals("Done")) {
			
			boolean duplicates = false;
			
			// Each box holding a real player is compared with every later box, and placeholder
			// boxes are skipped, so several boxes may be left empty. For example, the same name in
			// boxes 1 and 4 sets duplicates.
			for(int i=0;i<comboboxes.size();i++) {
				String s = (String)comboboxes.get(i).getSelectedItem();
				String t = "";
				if(comboboxes.get(i).getSelectedIndex() > 0) {
					for(int j = i+1;j<comboboxes.size();j++) {
						t = (String)comboboxes.get(j).getSelectedItem();
						if(s.equals(t)) {
							duplicates = true;
						}
					}
				}
			}
			
			// The window stays open after this popup, so the choices can be corrected.
			if(duplicates) { 
				String errorText = "You have selected one or more players multiple times.";
				popupet = rosed.makePopup(this, errorText);
				popupet.show();
			}
			
			if(!duplicates) {
				
				ArrayList<String> outputten = new ArrayList<String>();
				
				// Empty boxes are dropped and the order is kept, so picks in boxes 1 and 3 become
				// a two-entry array.
				for(int i=0;i<comboboxes.size();i++) {
					String s = (String)comboboxes.get(i).getSelectedItem();
					if(comboboxes.get(i).getSelectedIndex() > 0) {
						outputten.add(s);
					}
					
				}
				
				String[] outputbuffer = new String[outputten.size()];
				
				for(int i=0;i<outputten.size();i++) {
					outputbuffer[i] = outputten.get(i);
				}
				
				// When no box is chosen nothing is passed on, but the window still closes.
				if(outputten.size() > 0) rosed.setDefaultOrders(outputbuffer);
				
				this.dispose();
			}
		}
		
		else return;
	}
}
