/*
 * Shows a window of display-option checkboxes, each filled from the matching Rosedale getter when
 * initialise runs. "Use changes" writes every checkbox back through the Rosedale toggle methods,
 * calls saveOptions and closes the window. "Cancel" closes it without writing anything. initialise
 * must run before any button event, because the checkboxes are created there.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OptionsWindow extends ROFrame implements ActionListener
{
	private static final long serialVersionUID=3L;
	private Rosedale rosed;
	private JButton okknapp;
	private JButton angreKnapp;
	private JCheckBox matches;
	private JCheckBox dp;
	private JCheckBox age;
	private JCheckBox goals;
	private JCheckBox coaching;
	private JCheckBox coachingCost;
	private JCheckBox importWindowHelp;

	public OptionsWindow(Rosedale r)
	{
		super("Rosedale Submitter: Options");
		rosed=r;
	}

	/**
	 * Builds a single vertical BoxLayout column. The checkboxes are created before their states
	 * are read from rosed, and the window is shown last at a fixed size and position.
	 */
	public void initialise()
	{
		JPanel panelet=new JPanel();
		panelet.setLayout(new BoxLayout(panelet, BoxLayout.PAGE_AXIS));

		panelet.add(new JLabel("Options for startup:"));

		importWindowHelp=new JCheckBox("Show step-by-step help on import team screen");
		panelet.add(importWindowHelp);

		JLabel coachHeader=new JLabel("Options for the coaching window:");
		panelet.add(coachHeader);

		coachingCost=new JCheckBox("Show players' coaching cost");
		panelet.add(coachingCost);

		JLabel matchHeader=new JLabel("Options for the match orders window:");
		panelet.add(matchHeader);

		matches=new JCheckBox("Show players' matches out of position");
		panelet.add(matches);
		
		dp=new JCheckBox("Show players' disciplinary points (DP)");
		panelet.add(dp);

		age=new JCheckBox("Show players' age");
		panelet.add(age);

		goals=new JCheckBox("Show the number of goals the players have scored");
		panelet.add(goals);
		
		coaching=new JCheckBox("Indicate players coached this round with an asterisk (*)");
		panelet.add(coaching);

		// Each checkbox starts from the Rosedale setting it writes back to on Okay. For example,
		// coachingCost pairs showCoachShowCost with toggleCoachShowCost.
		coachingCost.setSelected(rosed.showCoachShowCost());
		matches.setSelected(rosed.showExtraMatches());
		dp.setSelected(rosed.showDP());
		age.setSelected(rosed.showAge());
		goals.setSelected(rosed.showGoals());
		coaching.setSelected(rosed.showCoached());
		importWindowHelp.setSelected(rosed.showImportWindowHelp());

		// Okay button
		okknapp=new JButton("Use changes");
		okknapp.setAlignmentX(CENTER_ALIGNMENT);
		okknapp.addActionListener(this);
		okknapp.setActionCommand("Okay");
		panelet.add(okknapp);

		// Cancel button
		angreKnapp=new JButton("Cancel");
		angreKnapp.setAlignmentX(CENTER_ALIGNMENT);
		angreKnapp.addActionListener(this);
		angreKnapp.setActionCommand("Cancel");
		panelet.add(angreKnapp);

		this.setContentPane(panelet);

		this.setSize(520, 330);
		this.setLocation(100, 100);
		this.setVisible(true);
	}

	/**
	 * Routes the button's action command to the string overload. An IOException thrown there is
	 * only printed, and if it escapes before dispose the window stays open.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			actionPerformed(e.getActionCommand());
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
	}

	public void actionPerformed(String komm) throws IOException
	{
		// All seven settings reach rosed before saveOptions runs, so the saved options include
		// this window's choices.
		if(komm.equals("Okay"))
		{
			rosed.toggleShowAge(age.isSelected());
			rosed.toggleShowDP(dp.isSelected());
			rosed.toggleShowGoals(goals.isSelected());
			rosed.toggleShowCoached(coaching.isSelected());
			rosed.toggleShowExtraMatches(matches.isSelected());
			rosed.toggleCoachShowCost(coachingCost.isSelected());
			rosed.toggleShowImportWindowHelp(importWindowHelp.isSelected());
			
			rosed.saveOptions();
			this.dispose();
		}
		if(komm.equals("Cancel"))
		{
			this.dispose();
		}
	}
}
