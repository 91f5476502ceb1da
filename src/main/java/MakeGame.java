/*
 * Shows the team-sheet import window: an Import sheet button, an Exit button, optional
 * step-by-step help and a text area preloaded with a sample sheet. The window is built in
 * initialise, not in the constructor, so callers must call initialise after construction. Import
 * hands a regular expression and the pasted text to Rosedale.teksten and closes the window only
 * when that call returns true; an exception there keeps the window open and shows a popup. Exit
 * calls Rosedale.finished before disposing.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Popup;

//Denne klassen lager et vindu med tekstfelt og en "Legg til" knapp.
//Teksten som limes inn i tekstfeltet sendes til Rosedale.teksten

public class MakeGame extends JFrame implements ActionListener{
  /**
   * Never added to the panel; it only carries the pattern text, which the import reads back with
   * getText.
   */
  private JTextField patternField;
  private JLabel spillerlabel;
  /**
   * The user pastes the sheet into this area, and its contents are what the import parses.
   */
  private JTextArea spiller;
  
  private JButton tilbakeKnapp;
  private JButton leggTilKnapp;
  
  private static final long serialVersionUID=3;
  
  private Rosedale rosed;
  
  /**
   * Stores the Rosedale reference only; no components exist until initialise runs.
   */
  public MakeGame(Rosedale r,String title) {
    super(title);
    rosed =r;
  }
  
  public void initialise(){
    JPanel panelet=new JPanel();
    panelet.setLayout(new BoxLayout(panelet,BoxLayout.PAGE_AXIS));
    leggTilKnapp=new JButton("Import sheet");
    leggTilKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
    leggTilKnapp.addActionListener(this);
    // The action commands differ from the button captions, and actionPerformed matches on the
    // commands, so changing one means changing the other.
    leggTilKnapp.setActionCommand("Legg til");
    panelet.add(leggTilKnapp);
    panelet.add(Box.createRigidArea(new Dimension(3,3)));
    tilbakeKnapp=new JButton("Exit");
    tilbakeKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
    tilbakeKnapp.addActionListener(this);
    tilbakeKnapp.setActionCommand("Avbryt");
    panelet.add(tilbakeKnapp);
    
    patternField=new JTextField();
    Dimension d=new Dimension(250,25);
    patternField.setMaximumSize(d);
    // The pattern is anchored with ^ and $ for a whole team sheet. An optional header captures the
    // club name, the manager name in parentheses, and then, after a dashed line, the DP, kKj, VP,
    // apprentice and player counts. Repeated player blocks follow: name, position letters from
    // GSDMF, a roman numeral or ap/sb, skill, coachable-up-to, DP and goals. After those comes any
    // mix of coaching-cost, matches-as, suspension, match-count and trade-suspension lines, and
    // each block ends with NL value and trade value.
    String pattern = "^(([\\w\\Q.-'\\E ]*[\\w\\Q.-'\\E])\\"+
	"s+\\Q(\\E" +
	"([\\w\\Q.-'\\E ]*[\\w\\Q.-'\\E])\\Q)\\E" +
	"\\n?-+\\n?\\s*\\d+\\s+DP\\s+\\/\\s+([-\\d]+)"+
	"\\s+kKj\\s+\\/\\s+(\\d\\Q.\\E\\d)\\s+VP\\s+\\/" +
	"\\s+(\\d+)\\s+apprentices? discovered\\s+(\\d+)"+
	"\\s+players?\\s*)?((((([\\w.\\Q-\\E\\Q'\\E ]*"+
	"[\\w\\Q-\\E\\Q'\\E.])\\s+([GSDMF]+) ([IVX]+|"+
	"ap|sb) (\\d+)\\s+\\/\\s+coachable up to\\s+"+
	"(\\d+)\\s+\\/\\s+(\\d+)" +
	"\\s+DP\\s)+\\/\\s+(\\d+)"+
	"\\s+Goals?(\\s+(Coaching costs:\\s+(\\d\\Q.\\E\\d)"+
	"\\sVP per level!|matches as((\\s[DMF]:\\d+)+)"+
	"|Still suspended for (\\d+) match(es)?!|" +
	"(\\d+) Match(es)?|" +
	"Trade suspension:\\s+(\\d+) sessions?))*" +
	"\\s+NL Value:\\s+(\\d+)\\s+kKj\\s+\\/" +
	"\\s+trade value:\\s+(\\d+)\\s+kKj)$)*)";
    patternField.setText(pattern);
    spillerlabel=new JLabel("Paste your team sheet below.");
    spillerlabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    panelet.add(spillerlabel);
    panelet.add(Box.createRigidArea(new Dimension(10,10)));
    // The help labels appear only when Rosedale says to show them.
    if (rosed.showImportWindowHelp()){
    	JLabel hjelplabel1=new JLabel("Help:");
    	hjelplabel1.setAlignmentX(Component.CENTER_ALIGNMENT);
    	panelet.add(hjelplabel1);
    	panelet.add(Box.createRigidArea(new Dimension(2,2)));
    	JLabel hjelplabel2=new JLabel("Step 1: Copy (Ctrl+C) all the text from your team email.");
    	hjelplabel2.setAlignmentX(Component.CENTER_ALIGNMENT);
    	panelet.add(hjelplabel2);
    	panelet.add(Box.createRigidArea(new Dimension(2,2)));
    	JLabel hjelplabel3=new JLabel("Step 2: Click the area below with your mouse.");
    	hjelplabel3.setAlignmentX(Component.CENTER_ALIGNMENT);
    	panelet.add(hjelplabel3);
    	panelet.add(Box.createRigidArea(new Dimension(2,2)));
    	JLabel hjelplabel4=new JLabel("Step 3: Ctrl+A on keyboard (selects all).");
    	hjelplabel4.setAlignmentX(Component.CENTER_ALIGNMENT);
    	panelet.add(hjelplabel4);
    	panelet.add(Box.createRigidArea(new Dimension(2,2)));
    	JLabel hjelplabel5=new JLabel("Step 4: Ctrl+V on keyboard (pastes your team).");
    	hjelplabel5.setAlignmentX(Component.CENTER_ALIGNMENT);
    	panelet.add(hjelplabel5);
    	panelet.add(Box.createRigidArea(new Dimension(2,2)));
    	JLabel hjelplabel6=new JLabel("Step 5: Click 'Import sheet' button.");
    	hjelplabel6.setAlignmentX(Component.CENTER_ALIGNMENT);
    	panelet.add(hjelplabel6);
    	panelet.add(Box.createRigidArea(new Dimension(2,2)));
    	JLabel hjelplabel7=new JLabel("Note: Even if you plan to load an old file, you still need to import your team here.");
    	hjelplabel7.setAlignmentX(Component.CENTER_ALIGNMENT);
    	panelet.add(hjelplabel7);
    	panelet.add(Box.createRigidArea(new Dimension(10,10)));
    	
    }
    spiller=new JTextArea();
    // Reuses d for the text area's maximum size.
    d=new Dimension(650,325);
    spiller.setMaximumSize(d);
    // The sample follows the layout the pattern expects: a header, then two players, the first
    // with every optional line and the second with only the value line.
    spiller.setText("Example Club (Example Manager)\n"+
	    	"------------------------------\n"+
	    	"42 DP / 271 kKj /   2.5 VP  / 2 apprentices discovered\n"+
	    	"2 players\n"+
	    	"Example Player              M I 10       / coachable up to 12 /  4 DP /   6 Goals\n"+
	    	"                               Coaching costs:    0.5 VP per level!\n"+
	    	"                               matches as F:3 D:4\n"+
	    	"                               Still suspended for 3 matches!\n"+
	    	"                               Trade suspension: 2 sessions\n"+
	    	"                               NL Value:  796 kKj  / trade value: 1451 kKj\n"+
	    	"Example Player Two          F II 2       / coachable up to 5 /  0 DP /   2 Goals\n"+
	    	"                               NL Value:  120 kKj  / trade value: 120 kKj"
	    );
    panelet.add(spiller);
	setContentPane(panelet);
    // setVisible comes last, so the window appears only once it is fully built.
    setSize(800,519);
    setLocation(100,100);
    setVisible(true);
  }
  public void actionPerformed(ActionEvent e){
    try{
    // Delegates to the string overload; an IOException there is only printed.
    actionPerformed(e.getActionCommand());
    }catch (IOException ex){ex.printStackTrace();}
  }
  public void actionPerformed (String komm) throws IOException{
    if(komm.equals("Avbryt")){
      rosed.finished();
      dispose();
    }
    if(komm.equals("Legg til")){
	String pattern=patternField.getText();
	boolean parsed =false;
	// parsed stays false when teksten throws, so the window stays open behind the error popup and
	// the user can paste again.
	try{
		parsed=rosed.teksten(pattern,spiller.getText(),this);  
		//parser brukerinput, ferdig med importen.
	}catch (Exception e){
		e.printStackTrace();
		String errorText="Error importing data. Make sure you copied your entire team sheet.";
		// Rosedale builds the popup against this frame.
		Popup popupet=rosed.makePopup(this,errorText);
		popupet.show();
	}	
	if (parsed)dispose();//Hvis teksten er suksessfullt parset
    }
  }
}
