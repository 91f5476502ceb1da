/*
 * Lets the user pick which club players to coach this round against a budget kept as whole half
 * VPs (VP times two). initialise must run first: it fetches the club, lists each player whose
 * skill is below potential with a toggle button, and sets the working budget shown in the label.
 * Toggling a player moves their half coaching cost into or out of that budget. Saving stores the
 * budget on the club and closes the window only when the budget is acceptable; otherwise a popup
 * from Rosedale explains why.
 */
import java.awt.Component;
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
import javax.swing.Popup;

public class CoachingWindow extends ROFrame implements ActionListener {

	private static final long serialVersionUID = 3L;
	private Rosedale rosed;
	private Club klubben;
	private Enumeration<Player> players;
	private ArrayList<Player> coachable;
	private ArrayList<PlayerButtonLink> buttons;
	private int halfvps;
	private JLabel freeVPLabel;
	private JButton endCoaching;
	private Popup popy;
	
	// Main constructor
	public CoachingWindow(Rosedale r) {
		super("Rosedale Submitter: Coach players");
		rosed = r;
		coachable = new ArrayList<Player>();
		buttons = new ArrayList<PlayerButtonLink>();
		halfvps = 0;
	}
	
	// Method that creates and shows the frame
	public void initialise() {
		
		JPanel panelet = new JPanel();
		panelet.setLayout(new BoxLayout(panelet,BoxLayout.PAGE_AXIS));
		
		
		klubben = rosed.getClub();
		players = klubben.getPlayers();
		// This is a working copy; toggling changes only this value until "Coach" is pressed. It
		// starts from the club's VPs less the cost of every player already coached.
		halfvps = klubben.getOriginalHalfVP();
		
		while(players.hasMoreElements()) {
			Player pla = players.nextElement();
			if(pla.isBeingCoached()) halfvps = halfvps - pla.getHalfCoachingCosts();
			if(pla.getSkill() < pla.getPotential()) coachable.add(pla);
		}
		
		if(coachable.size() != 0){
			for(int i=0;i<coachable.size();i++) {
				Player pla = coachable.get(i);
				
				JPanel plapanel = new JPanel();
				plapanel.setLayout(new BoxLayout(plapanel,BoxLayout.LINE_AXIS));
				JButton jbut = new JButton("Not coaching");
				if(pla.isBeingCoached()) jbut.setText("Coaching");
				
				String labeltext = pla.getName()+" "+pla.getPositions()+" "+pla.getAge()+
						" "+pla.getSkill()+" >"+pla.getPotential();
				
				// The cost is kept in half VPs, so a cost of 3 is shown as [1.5].
				if(rosed.showCoachShowCost()) {
					Double vpane = new Double(pla.getHalfCoachingCosts());
					vpane = vpane/2;
					labeltext=labeltext.concat(" ["+Double.toString(vpane)+"]");
				}
				
				JLabel jlab = new JLabel(labeltext);
				
				jbut.validate();
				plapanel.add(jbut);
				plapanel.add(Box.createRigidArea(new Dimension(3,3)));
				plapanel.add(jlab);
				
				jbut.addActionListener(this);
				
				String plastri = Integer.toString(pla.getID());
				
				// The player's ID becomes the action command; actionPerformed parses it back to
				// find this button's PlayerButtonLink.
				jbut.setActionCommand(plastri);
				
				plapanel.add(Box.createRigidArea(new Dimension(3,3)));
				
				panelet.add(plapanel);
				
				PlayerButtonLink pbl = new PlayerButtonLink(pla,jbut);
				buttons.add(pbl);
			} 
		}
		
		freeVPLabel = new JLabel();
		// For example, 7 original half VPs minus one coached player costing 4 leaves 3, shown as
		// Free VPs: 1.5.
		Double vpane = new Double(halfvps);
		vpane = vpane / 2;
		freeVPLabel.setText("Free VPs: "+Double.toString(vpane));
		panelet.add(freeVPLabel);
		
		endCoaching = new JButton("Save coaching");
		endCoaching.setAlignmentX(Component.CENTER_ALIGNMENT);
		endCoaching.addActionListener(this);
		endCoaching.setActionCommand("Coach");
		panelet.add(endCoaching);
		
		setContentPane(panelet);
		setSize(700,550);
		setLocation(100,100);
		setVisible(true);
		
	}
	

	// Doing this actionPerformed in order to catch the IOException
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			actionPerformed(e.getActionCommand());
		} catch (IOException e1) {
			e1.printStackTrace();
		} 
	} 
	
	// Method that receives the user input via buttons. Kind of long
	public void actionPerformed(String komm) throws IOException {
			
				// Validate coaching if user wishes to cancel with enough VPs left
				if(komm.equals("Avbryt")) {
					// The window closes only if the club's stored half VPs are below 2, that is,
					// at most 0.5 VP; otherwise this command does nothing.
					if(klubben.getHalfVP() < 2) {
						rosed.doneCoaching();
						this.dispose();
					}
				}
					
				
				if(komm.equals("Coach")) {
					// The working budget is written to the club before it is checked, so a
					// rejected save still leaves this value stored.
					klubben.setHalfVP(halfvps);
					
					boolean treated = false;
					
					// A budget of 0 or 1 half VP, at most 0.5 VP carried over, is accepted.
					if(halfvps < 2 && halfvps > -1){
						treated = true;
						rosed.doneCoaching();
						this.dispose();
					}
					
					boolean allCoached = true;
					
					for(int i=0;i<coachable.size();i++) {
						Player pla = coachable.get(i);
						if(!(pla.isBeingCoached())) allCoached = false;
					}
					// allCoached is also true when no player is listed, so any budget of zero or
					// more then closes the window; for example, 5 half VPs with nothing to coach
					// is saved.
					if(allCoached && halfvps > -1) {
						treated = true;
						rosed.doneCoaching();
						this.dispose();
					}
					
					if(!treated) {
						boolean toomuch = false;
						
						String feiltekst = "";
						
						// A budget above 1 means more than 0.5 VP would be carried over; any other
						// budget reaching here is negative, meaning too much was spent.
						if(halfvps > 1) {
							toomuch = true;
							feiltekst = "You cannot save more than 0.5 VP to the next round.";
						}
						
						if(!toomuch) feiltekst = "You have used too many VPs. Remove some coaching and try again.";
						
						popy = rosed.makePopup(this,feiltekst);
						popy.show();
					}
					
				} // End if statement at end of coaching
				
				if(komm.equals("Feillukk")) {
					popy.hide();
				}
				
				// These commands stop here, so only player-button commands reach the toggle code
				// and the invalidCoaching call below.
				if(komm.equals("Coach") || komm.equals("Avbryt") || komm.equals("Feillukk")) return;
				
				
				else {
					PlayerButtonLink riktig = null;
					
					int tallet = Integer.parseInt(komm);
					
					// This is a linear search by ID; riktig stays null if no listed player
					// matches.
					for(int i=0;i<buttons.size();i++) {
						PlayerButtonLink pbl = buttons.get(i);
						Player play = pbl.getPlayer();
						int plid = play.getID();
						if(tallet == plid) riktig = pbl;
					}
					
					if(riktig != null) {
					
						JButton knappa = riktig.getButton();
						Player play = riktig.getPlayer();
						
						// toCoach stops the second block from coaching again a player that the first
						// block has just uncoached.
						int toCoach = 1;
						
						if(play.isBeingCoached()) {
							knappa.setText("Not coaching");
							play.dontCoach();
							toCoach = 0;
							halfvps = halfvps + play.getHalfCoachingCosts();
							Double vpane = new Double(halfvps);
							vpane = vpane / 2;
							freeVPLabel.setText("Free VPs: "+Double.toString(vpane));
						}
						
						if(toCoach == 1) {
							knappa.setText("Coaching");
							play.coach();
							halfvps = halfvps - play.getHalfCoachingCosts();
							Double vpane = new Double(halfvps);
							vpane = vpane / 2;
							freeVPLabel.setText("Free VPs: "+Double.toString(vpane));
						}
						
					}
					
					
				}
				
				// This runs after every player-button command, whether or not a matching button
				// was found.
				rosed.invalidCoaching();
	} // End actionPerformed method
}
