/*
 * Builds and tracks one player's row of position buttons in the match setup window. The
 * constructor picks buttons from the player's position letters and skill, and getButtons may hand
 * out a freshly built set for a given match. Every button routes its click through
 * actionPerformed, which stores a selection number from 0 to 5. setSelection then repaints the G,
 * S, D, M and F buttons so that only the chosen one shows its alternate icon.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JButton;

public class MatchSetupEntry implements ActionListener {
	//A class to manage each player's rows in the matchsetup window.
	private Player thePlayer;
	private Rosedale r;
	
	/**
	 * These fields stay null when the player lacks that position, and setSelection checks for null
	 * before touching them.
	 */
	private JButton Gb;
	private JButton Sb;
	private JButton Db;
	private JButton Mb;
	private JButton Fb;
	
	/**
	 * The constructor's list always ends with the U button; getButtons returns it unless a new set
	 * is built.
	 */
	private ArrayList<JButton> buttons;
	
	/**
	 * 0 stands for U, and 1 to 5 for G, S, D, M, F; it starts at 0.
	 */
	private int selection=0;
	
	public MatchSetupEntry(Player p,Rosedale ros){
		r=ros;
		Dimension d = new Dimension( 14,14);
		Dimension icdim= new Dimension(14,14);
		thePlayer=p;
		buttons=new ArrayList<JButton>();
		// Example: positions "GD" with skill 4 give G, D, M, F, U; "DM" with skill 0 gives D, M,
		// U; "G" alone gives G, U.
		if (thePlayer.getPositions().contains("G")){
			Gb=new JButton (r.getImageIcon("g.GIF"));
			Gb.setMinimumSize(icdim);
			Gb.setSize(icdim);
			Gb.setMaximumSize(icdim);
			Gb.setActionCommand("G");
			Gb.addActionListener(this);
			buttons.add(Gb);
		}
		if (thePlayer.getPositions().contains("S")){
			Sb=new JButton (r.getImageIcon("s.gif"));
			Sb.setMinimumSize(d);
			Sb.setMaximumSize(d);
			Sb.setActionCommand("S");
			Sb.addActionListener(this);
			buttons.add(Sb);
		}
		// Any player other than a pure keeper, with skill above zero, gets all three outfield
		// buttons whatever letters it lists.
		if ((!thePlayer.getPositions().equalsIgnoreCase("G"))&&(thePlayer.getSkill()>0)){
			Db=new JButton (r.getImageIcon("d.gif"));
			Mb=new JButton (r.getImageIcon("m.gif"));
			Fb=new JButton (r.getImageIcon("f.gif"));
			
			buttons.add(Db);
			buttons.add(Mb);
			buttons.add(Fb);
			Db.setActionCommand("D");
			Mb.setActionCommand("M");
			Fb.setActionCommand("F");
			Db.setMinimumSize(d);	Mb.setMinimumSize(d); Fb.setMinimumSize(d);
			Db.setMaximumSize(d);	Mb.setMaximumSize(d); Fb.setMaximumSize(d);
			Db.addActionListener(this);
			Mb.addActionListener(this);
			Fb.addActionListener(this);
		}
		// With skill zero, only the listed outfield positions get buttons.
		if ((thePlayer.getSkill()==0)&&(thePlayer.getPositions().contains("D"))){
			Db=new JButton (r.getImageIcon("d.gif"));
			buttons.add(Db);
			Db.setActionCommand("D");
			Db.setMinimumSize(d);
			Db.setMaximumSize(d);
			Db.addActionListener(this);
		}
		if ((thePlayer.getSkill()==0)&&(thePlayer.getPositions().contains("M"))){
			Mb=new JButton (r.getImageIcon("m.gif"));
			buttons.add(Mb);
			Mb.setActionCommand("M");
			Mb.setMinimumSize(d);
			Mb.setMaximumSize(d);
			Mb.addActionListener(this);
		}
		if ((thePlayer.getSkill()==0)&&(thePlayer.getPositions().contains("F"))){
			Fb=new JButton (r.getImageIcon("f.gif"));
			buttons.add(Fb);
			Fb.setActionCommand("F");
			Fb.setMinimumSize(d);
			Fb.setMaximumSize(d);
			Fb.addActionListener(this);
		}
		// The U button lives only in the list, not in a field, so setSelection never changes its
		// icon.
		JButton Ub=new JButton (r.getImageIcon("x.gif"));
		buttons.add(Ub);
		Ub.setMaximumSize(d);
		Ub.setMinimumSize(d);
		Ub.setActionCommand("U");
		Ub.addActionListener(this);
	}
	
	public Player getPlayer(){return thePlayer;}
	public void setPlayer(Player p){thePlayer=p;}
	/**
	 * The new list is local and not stored, so each qualifying call creates new buttons and
	 * repoints the button fields to them. A keeper gets only the G button, with no U, and the
	 * setSelection call then applies the current highlight to the new buttons.
	 */
	public ArrayList<JButton> getButtons(int matchid){
		//This method creates the buttons that the player gets in this match.
		//If the player has his four matches now, a new set of buttons is built.
		Dimension d = new Dimension( 14,14);
		if (thePlayer.gotHisFourMatchesNow(matchid)){
			ArrayList<JButton> buttons=new ArrayList<JButton>();
			boolean keeperspiller=false;
			if (thePlayer.getPositions().contains("G")){
				Gb=new JButton (r.getImageIcon("g.GIF"));
				Gb.setMinimumSize(d);
				Gb.setMaximumSize(d);
				Gb.setActionCommand("G");
				Gb.addActionListener(this);
				buttons.add(Gb);
				keeperspiller=true;
			}
			if (!keeperspiller){
				if (thePlayer.getPositions().contains("S")){
					Sb=new JButton (r.getImageIcon("s.gif"));
					Sb.setMinimumSize(d);
					Sb.setMaximumSize(d);
					Sb.setActionCommand("S");
					Sb.addActionListener(this);
					buttons.add(Sb);
				}
				Db=new JButton (r.getImageIcon("d.gif"));
				Mb=new JButton (r.getImageIcon("m.gif"));
				Fb=new JButton (r.getImageIcon("f.gif"));
				
				buttons.add(Db);
				buttons.add(Mb);
				buttons.add(Fb);
				Db.setActionCommand("D");
				Mb.setActionCommand("M");
				Fb.setActionCommand("F");
				Db.setMinimumSize(d);	Mb.setMinimumSize(d); Fb.setMinimumSize(d);
				Db.setMaximumSize(d);	Mb.setMaximumSize(d); Fb.setMaximumSize(d);
				Db.addActionListener(this);
				Mb.addActionListener(this);
				Fb.addActionListener(this);
				JButton Ub=new JButton (r.getImageIcon("x.gif"));
				buttons.add(Ub);
				Ub.setMaximumSize(d);
				Ub.setMinimumSize(d);
				Ub.setActionCommand("U");
				Ub.addActionListener(this);
				

			}
			this.setSelection(selection);
			return buttons;
		}else return buttons;
	}
	
	/**
	 * Resets every existing button to its plain icon, then swaps the selected one to its alternate
	 * icon; 0, or a number whose button is null, leaves all plain. Example: ss 4 with Mb present
	 * highlights M only.
	 */
	public void setSelection(int ss){
		selection=ss;
		if (Gb!=null)Gb.setIcon(r.getImageIcon("g.GIF"));
		if (Sb!=null)Sb.setIcon(r.getImageIcon("s.gif"));
		if (Db!=null)Db.setIcon(r.getImageIcon("d.gif"));
		if (Mb!=null)Mb.setIcon(r.getImageIcon("m.gif"));
		if (Fb!=null)Fb.setIcon(r.getImageIcon("f.gif"));
		if ((ss==1) &&(Gb!=null))Gb.setIcon(r.getImageIcon("gg.gif"));
		if ((ss==2) &&(Sb!=null))Sb.setIcon(r.getImageIcon("sg.gif"));
		if ((ss==3) &&(Db!=null))Db.setIcon(r.getImageIcon("dg.gif"));
		if ((ss==4) &&(Mb!=null))Mb.setIcon(r.getImageIcon("mg.gif"));
		if ((ss==5) &&(Fb!=null))Fb.setIcon(r.getImageIcon("fg.gif"));

		
	}
	public int getSelection(){return selection;}
	
	
	
	public void actionPerformed(ActionEvent e){
	    try{
	    actionPerformed(e.getActionCommand());
	    }catch (IOException ex){ex.printStackTrace();}
	}
	   /**
	    * Commands other than U, G, S, D, M and F leave the selection unchanged.
	    */
	   public void actionPerformed (String komm) throws IOException{
		   if (komm.equals("U"))	  setSelection(0);
		   if (komm.equals("G"))  	  setSelection(1);
		   if (komm.equals("S"))      setSelection(2);
		   if (komm.equals("D"))      setSelection(3);
		   if (komm.equals("M"))      setSelection(4);
		   if (komm.equals("F"))      setSelection(5);
	   }
}
