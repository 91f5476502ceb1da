/*
 * Shows a message on a small panel with either one OK button or two or three choice buttons,
 * depending on which constructor runs. Each button's action command reaches actionPerformed. For
 * every button the handler hides the Popup given to setPartner. For a choice button it also sends
 * an event with the same command to the ROFrame given to setOwner. The handlers use both fields
 * without checks, so setPartner must be called before any button is pressed, and setOwner before a
 * choice button is.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Popup;
import javax.swing.UIManager;

public class ROPopup extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 3L;
	private String message;
	private JButton understood;
	private JButton choiceButtonOne;
	private JButton choiceButtonTwo;
	private JButton choiceButtonThree;
	private String choiceOne;
	private String choiceTwo;
	private String choiceThree;

	/**
	 * The Popup that hosts this panel; it is hidden on every button press.
	 */
	private Popup pop;
	private ROFrame owner;

	public ROPopup(String melding)
	{
		super();
		
		message = melding;

		initialise();
	}

	public ROPopup(String melding, String valgen, String valgto)
	{
		super();
	
		message = melding;
		choiceOne = valgen;
		choiceTwo = valgto;
		
		initialiseChoice();
	}

	public ROPopup(String melding, String valgen, String valgto, String valgtre)
	{
		super();

		message = melding;
		choiceOne = valgen;
		choiceTwo = valgto;
		choiceThree = valgtre;

		initialiseTriChoice();
	}

	public void initialise()
	{
		JLabel messageLabel = new JLabel();
		messageLabel.setText(this.message);
		add(messageLabel);

		understood = new JButton("Okay!");
		understood.setAlignmentX(0.5f);
		understood.addActionListener(this);
		understood.setActionCommand("Okay");

		add(understood);

		setSize(250,250);
		setLocation(150,150);
		setBackground(new Color(16581200));
		setVisible(true);
	}

	public void initialiseChoice()
	{
		// Uses a read-only, transparent text area styled with the label font, so line breaks in
		// the message show as separate lines, which the plain JLabel in the other two layouts does
		// not do.
		JTextArea messageArea = new JTextArea();
		messageArea.setFont(UIManager.getFont("Label.font"));
		messageArea.setEditable(false);
		messageArea.setOpaque(false);

		messageArea.setText(this.message);

		add(messageArea);

		choiceButtonOne = new JButton(this.choiceOne);
		choiceButtonOne.setAlignmentX(0.5f);
		choiceButtonOne.addActionListener(this);
		choiceButtonOne.setActionCommand("OneChoice");
		add(choiceButtonOne);

		choiceButtonTwo = new JButton(this.choiceTwo);
		choiceButtonTwo.setAlignmentX(0.5f);
		choiceButtonTwo.addActionListener(this);
		choiceButtonTwo.setActionCommand("TwoChoice");
		add(choiceButtonTwo);

		setSize(250,250);
		setLocation(150,150);
		setBackground(new Color(16581200));
		setVisible(true);

	}


	public void initialiseTriChoice()
	{
		JLabel messageLabel = new JLabel();
		messageLabel.setText(this.message);
		add(messageLabel);

		choiceButtonOne = new JButton(this.choiceOne);
		choiceButtonOne.setAlignmentX(0.5f);
		choiceButtonOne.addActionListener(this);
		choiceButtonOne.setActionCommand("OneChoice");
		add(choiceButtonOne);

		choiceButtonTwo = new JButton(this.choiceTwo);
		choiceButtonTwo.setAlignmentX(0.5f);
		choiceButtonTwo.addActionListener(this);
		choiceButtonTwo.setActionCommand("TwoChoice");
		add(choiceButtonTwo);


		choiceButtonThree = new JButton(this.choiceThree);
		choiceButtonThree.setAlignmentX(0.5f);
		choiceButtonThree.addActionListener(this);
		choiceButtonThree.setActionCommand("ThreeChoice");
		add(choiceButtonThree);


		setSize(250,250);
		setLocation(150,150);
		setBackground(new Color(16581200));
		setVisible(true);

	}



	public JButton getButton()
	{
		// Only the message-only constructor creates this button, so after either choice
		// constructor this returns null.
		return understood;
	}

	public Popup getPartner()
	{
		return pop;
	}

	public void setOwner(ROFrame o)
	{
		owner = o;
	}

	public void setPartner(Popup p)
	{
		pop = p;
	}


	/**
	 * Turns the event into its command string; an IOException from the handlers is printed and not
	 * rethrown.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try{
			actionPerformed(e.getActionCommand());
		}catch(IOException ex)
		{
			ex.printStackTrace();
		}
	}
		

	/**
	 * Each known command is tested in turn, and an unknown command does nothing. For a choice, the
	 * popup is hidden before the owner is told, so anything the owner does next, such as disposing
	 * itself or opening another popup, happens after this one is gone. The forwarded event has
	 * this panel as its source and id 1.
	 */
	public void actionPerformed(String komm) throws IOException
	{
		if(komm.equals("Okay"))
		{
			pop.hide();
		}

		if(komm.equals("TwoChoice"))
		{
			pop.hide();
			owner.actionPerformed(new ActionEvent(this,1,"TwoChoice"));
		}

		if(komm.equals("OneChoice"))
		{
			pop.hide();
			owner.actionPerformed(new ActionEvent(this,1,"OneChoice"));
		}
		
		if(komm.equals("ThreeChoice"))
		{
			pop.hide();
			owner.actionPerformed(new ActionEvent(this,1,"ThreeChoice"));
		}


	}

}
