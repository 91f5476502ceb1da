/*
 * Shows a window offering three ways to get issue data: download, import from a file or paste by
 * hand. The buttons send commands that differ from their labels. "Download Issue" sends "Legg
 * til", "Import file" sends "Importer" and "Paste manually" sends "Avbryt". Only "Importer" calls
 * on Rosedale, with rosed.importIssue(1). Each of the three commands closes the window.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
* GetIssue, hvor du velger hvordan issue-data skal hentes.
**/

public class GetIssue extends JFrame implements ActionListener
{

//////////////KNAPPER///////////////////////

	private JTextPane infoPane;
	private JButton tilbakeKnapp;
	private JButton leggTilKnapp;
    private JButton importerKnapp;

    private static final long serialVersionUID = 3L;
	private Rosedale rosed;

    public GetIssue(Rosedale r)
    {
        super("Import issue data");
        rosed = r;
    }

    public void initialise()
    {
        JPanel panelet = new JPanel();
        panelet.setLayout(new BoxLayout(panelet, BoxLayout.PAGE_AXIS));

		infoPane = new JTextPane();
		infoPane.setText("If you are connected to the internet, you" +
		" can download issue data directly from the Rosedale homepage." +
		" Otherwise, you can import the file from your harddrive or paste the text" +
		" manually from the issue.");
		infoPane.setAlignmentX(Component.CENTER_ALIGNMENT);
	    // The same size is used as minimum and maximum, so BoxLayout keeps the pane at 250 by 100
	    // and the text wraps inside it.
	    Dimension d = new Dimension(250, 100);
	    infoPane.setMinimumSize(d);
	    infoPane.setMaximumSize(d);
		infoPane.setEditable(false);
		panelet.add(infoPane);

        panelet.add(Box.createRigidArea(new Dimension(10, 10)));

		leggTilKnapp = new JButton("Download Issue");
		leggTilKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		leggTilKnapp.addActionListener(this);
		// The command "Legg til" is what the handler tests for this button, not its label.
		leggTilKnapp.setActionCommand("Legg til");
		panelet.add(leggTilKnapp);

        panelet.add(Box.createRigidArea(new Dimension(3, 3)));

		importerKnapp = new JButton("Import file");
		importerKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		importerKnapp.addActionListener(this);
		importerKnapp.setActionCommand("Importer");
		panelet.add(importerKnapp);

        panelet.add(Box.createRigidArea(new Dimension(3, 3)));
		tilbakeKnapp = new JButton("Paste manually");
		tilbakeKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		tilbakeKnapp.addActionListener(this);
		// The "Paste manually" button sends "Avbryt", which the handler answers only by closing.
		tilbakeKnapp.setActionCommand("Avbryt");
		panelet.add(tilbakeKnapp);


		setContentPane(panelet);
		setSize(350, 309);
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
     * Commands are matched by exact string; any other command is ignored.
     */
    public void actionPerformed(String komm) throws IOException
    {
        if (komm.equals("Avbryt"))
        {dispose();}

        if (komm.equals("Importer"))
        {
        // importIssue runs before the window is disposed.
        rosed.importIssue(1);
        dispose();
        }

        if (komm.equals("Legg til"))
        {dispose();}

    }
}
