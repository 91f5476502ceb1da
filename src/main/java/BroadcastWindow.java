/*
 * Shows one text area, prefilled with the broadcast message already held by the Rosedale instance,
 * and stores the edited text back into it when Done is pressed. The constructor only keeps the
 * Rosedale reference. initialise() must run before any action arrives, because the Done handler
 * reads the text area it creates.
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

public class BroadcastWindow extends ROFrame implements ActionListener {

	private static final long serialVersionUID = 3L;
	private Rosedale rosed;
	private JTextArea meldingen;
	private JButton ferdigKnapp;
	private JLabel overskrift;

	public BroadcastWindow(Rosedale r) {
		super("Rosedale Submitter: Message to other players");
		rosed = r;
	}

	public void initialise() {
		Dimension dim = new Dimension(400,20);
		Dimension dim2 = new Dimension(700,100);
		JPanel panelet = new JPanel();
		panelet.setLayout(new BoxLayout(panelet, BoxLayout.Y_AXIS));


		overskrift = new JLabel("Input your message to the other players:");
		overskrift.setMaximumSize(dim);
		overskrift.setMinimumSize(dim);
		overskrift.setAlignmentX(0.5f);
		String innMel = rosed.getBroadcast();
		// When there is no earlier message, the area starts empty instead of being given null.
		if (innMel == null) innMel = "";
		meldingen = new JTextArea(innMel);
		meldingen.setAlignmentX(0.5f);
		meldingen.setMaximumSize(dim2);
		meldingen.setMinimumSize(dim2);
		panelet.add(overskrift);
		panelet.add(meldingen);
		ferdigKnapp = new JButton("Done");
		ferdigKnapp.setAlignmentX(0.5f);
		ferdigKnapp.addActionListener(this);
		ferdigKnapp.setActionCommand("Done");
		panelet.add(ferdigKnapp);
		
		setContentPane(panelet);
		setSize(750,300);
		setLocation(100,100);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			actionPerformed(e.getActionCommand());
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void actionPerformed(String komm) throws IOException {
		if (komm.equals("Done")) {
			rosed.addBroadcast(meldingen.getText());
			// The window is disposed only after addBroadcast returns, so an IOException from it
			// leaves the window open.
			dispose();
		}
	}

}
