import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Creates a window containing the submission for copying and pasting into an email.
 */

public class SubmitWindow extends JFrame implements ActionListener {
    private static final long serialVersionUID = 3L;
    private JButton okKnapp;
    private String submission;

    /**
     * Constructor for the submitter window.
     */
    public SubmitWindow(String subtekst){
        // Only stores the text; nothing is shown until initialise is called.
        super("Rosedale Submitter: Output window");
        submission = subtekst;
    }
    /**
     * Initiates all graphical components of the window.
     */
    public void initialise(){
    	JPanel panelet;
    	JTextArea toppen;
    	JTextArea feltet;
    	JScrollPane scrolleri;
        panelet = new JPanel();
        panelet.setLayout(new BoxLayout(panelet, BoxLayout.PAGE_AXIS));
        
        toppen = new JTextArea("Copy the text below (Ctrl+C) and paste it (Ctrl+V) into an email:");
        toppen.setBackground(new Color(16776960));
        toppen.setEditable(false);
        panelet.add(toppen);
        
        feltet = new JTextArea();
        feltet.setText(submission);
        // Selects the whole text so it can be copied without selecting by hand.
        feltet.selectAll();        
        
        scrolleri = new JScrollPane(feltet);
        panelet.add(scrolleri);
        
        okKnapp = new JButton("Ok!");
        okKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
        okKnapp.addActionListener(this);
        // Must match the string tested in actionPerformed(String), or the button does nothing.
        okKnapp.setActionCommand("Okay");
        panelet.add(okKnapp);
        
        setContentPane(panelet);
        setSize(700,550);
        setLocation(100,100);
        setVisible(true);
    }
    
    /**
     * Passes the action command of an event on to the handler below.
     */
    @Override
	public void actionPerformed(ActionEvent e) {
        // ActionListener cannot throw IOException, so it is printed here rather than passed on.
        try{
            actionPerformed(e.getActionCommand());
        } catch (IOException ex){
            ex.printStackTrace();
        }
    }
    
    /**
     * Commands executed upon getting an action.
     * @param komm The action command of whatever was pressed.
     * @throws IOException
     */
    public void actionPerformed(String komm) throws IOException{
        if(komm.equals("Okay")){
            // Releases this window only.
            dispose();
        }
    }
}
