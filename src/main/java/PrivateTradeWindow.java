/*
 * Shows an editable text area for a private trade, prefilled with the text Rosedale already holds,
 * and a Done button. Done hands the text back to Rosedale, calls doneTrading and closes the
 * window.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PrivateTradeWindow extends ROFrame implements ActionListener
{
	private static final long serialVersionUID=3L;
	private Rosedale rosed;
	private JTextArea meldingen;
	private JButton ferdigKnapp;
	private JLabel overskrift;

	public PrivateTradeWindow(Rosedale r)
	{
		super("Rosedale Submitter: Private trade");
		rosed=r;
	}

	public void initialise()
	{
		// Using each dimension as both minimum and maximum size pins the label at 700 by 20 and
		// the text area at 700 by 100 inside the BoxLayout column.
		Dimension dim=new Dimension(700, 20);
		Dimension dim2=new Dimension(700, 100);

		JPanel panelet=new JPanel();
		panelet.setLayout(new BoxLayout(panelet, BoxLayout.PAGE_AXIS));

		// Heading
		overskrift=new JLabel("Write your trade here. You must write exactly the same information as the other player for the trade to go through.");
		overskrift.setMaximumSize(dim);
		overskrift.setMinimumSize(dim);
		overskrift.setAlignmentX(CENTER_ALIGNMENT);

		String innMel=rosed.getPrivateTrade();
		// A null stored trade becomes an empty string, so the text area starts blank.
		if(innMel==null)
			innMel="";

		// The place for the text to be written
		meldingen=new JTextArea(innMel);
		meldingen.setAlignmentX(CENTER_ALIGNMENT);
		meldingen.setMaximumSize(dim2);
		meldingen.setMinimumSize(dim2);

		panelet.add(overskrift);
		panelet.add(meldingen);

		// Done button
		ferdigKnapp=new JButton("Done");
		ferdigKnapp.setAlignmentX(CENTER_ALIGNMENT);
		ferdigKnapp.addActionListener(this);
		ferdigKnapp.setActionCommand("Done");
		panelet.add(ferdigKnapp);

		this.setContentPane(panelet);

		this.setSize(750, 300);
		this.setLocation(100, 100);
		this.setVisible(true);
	}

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

	/**
	 * setPrivateTrade runs before doneTrading, so the latest text is already stored when
	 * doneTrading is called. If an IOException escapes, the window stays open.
	 */
	public void actionPerformed(String komm) throws IOException
	{
		if(komm.equals("Done"))
		{
			rosed.setPrivateTrade(meldingen.getText());
			rosed.doneTrading();
			this.dispose();
		}
	}
}
