/*
 * Shows a window where the user either starts a submission from scratch or continues a saved one.
 * The New button calls rosed.importSub(1) and the Continue button calls rosed.importSub(2), and
 * each then closes the window. initialise takes no arguments and keeps no submission, so the
 * choice itself is the only thing passed on.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
* ImportSubWindow, brukes til å velge mellom å fortsette eller starte ny.
**/

public class ImportSubWindow extends ROFrame implements ActionListener
{

//////////////KNAPPER///////////////////////

    private JLabel spillerlabel;
	private JButton tilbakeKnapp;
	private JButton leggTilKnapp;

    private static final long serialVersionUID = 3L;
	private Rosedale rosed;

    public ImportSubWindow(Rosedale r)
    {
        super("Rosedale Submitter: Import submission");
        rosed = r;
    }

    /**
     * Must be called after construction to build the two buttons and the label and to show the
     * window.
     */
    public void initialise()
    {
        JPanel panelet = new JPanel();
        panelet.setLayout(new BoxLayout(panelet, BoxLayout.PAGE_AXIS));

		leggTilKnapp = new JButton("Start submission from scratch");
		leggTilKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		leggTilKnapp.addActionListener(this);
		leggTilKnapp.setActionCommand("New");
		panelet.add(leggTilKnapp);

        panelet.add(Box.createRigidArea(new Dimension(3,3)));

		tilbakeKnapp = new JButton("Continue saved submission");
		tilbakeKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		tilbakeKnapp.addActionListener(this);
		tilbakeKnapp.setActionCommand("Continue");
		panelet.add(tilbakeKnapp);

		spillerlabel = new JLabel("Select one...");
		spillerlabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        panelet.add(spillerlabel);

		setContentPane(panelet);
		setSize(400, 89);
		setLocation(100, 100);
		setVisible(true);
    }

    /**
     * Forwards the command string; an IOException from the handler is printed, not passed on.
     */
    public void actionPerformed(ActionEvent e)
    {	try{actionPerformed(e.getActionCommand());}
		catch(IOException ex){ex.printStackTrace();}
	}

    /**
     * Commands other than New and Continue are ignored, and the window stays open.
     */
    public void actionPerformed(String komm) throws IOException
    {
        if (komm.equals("New"))
        {
        // importSub runs before dispose, while this window still exists.
        rosed.importSub(1);
        dispose();
        }

        if (komm.equals("Continue"))
        {
        rosed.importSub(2);
        dispose();
        }

    }
}
