/*
 * Shows a Swing window of traffic-light buttons, one per order section, and sends clicks on them
 * and on the tool buttons to the Rosedale object. The constructors call prepareStatus, which gives
 * each section a colour code in phaseStatus (1 red, 2 yellow, 3 green) and loads the three icons.
 * setDerby and setCup can then change codes, and initialise builds the buttons from whatever codes
 * are set at that moment. After initialise, changeStatus stores a new code and redraws every icon,
 * working out the submit light from the others. Each click arrives as an action command string,
 * and actionPerformed dispatches on it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Popup;
import javax.swing.UIManager;

/**
 * The window listens to all of its own buttons and to the help close button, so every click passes
 * through actionPerformed.
 */
public class StatusWindow extends ROFrame implements ActionListener {
	private JButton avsluttKnapp, optionsKnapp;
	private JButton hjelpKnapp, myBroadcast, loadKnapp;
	private JButton saveKnapp, copyKnapp, defaultKnapp;
	
	
	/**
	 * Each indicator shows statusIcon[phaseStatus[k]] for its section k: broadcast 1, coaching 2,
	 * matchen 3, matchto 4, cupmatch 5, gmauction 6, transferlist 7, addtransfer 8, nonleague 9,
	 * private 10, and total 0.
	 */
	private JButton broadcastIndicator,coachingIndicator,matchenIndicator;
	private JButton matchtoIndicator,cupmatchIndicator;
	private JButton gmauctionIndicator,transferlistIndicator;
	private JButton addtransferIndicator,nonleagueIndicator,privateIndicator,totalIndicator;

	/**
	 * Eleven codes, each used directly as an index into statusIcon, so each must stay within 1 to
	 * 3. Slot 0 is the submit light and is worked out from slots 1 to 10.
	 */
	private int[] phaseStatus;
	/**
	 * Only slots 1 to 3 are filled. A code of 0 gives a button with no icon, and a code of 4 or
	 * more throws.
	 */
	private ImageIcon[] statusIcon;
	
	private static final long serialVersionUID = 3L;


	private Rosedale rosed;
	private Submission inns;
	
	/**
	 * The help popups are held in fields so that the close command can hide them. A non-null
	 * popyto means help is showing.
	 */
	private Popup popy, popyto;
	
	/**
	 * A derby flag makes its game button show the derby message instead of opening match setup.
	 * hasCup starts true, so game 3 opens setup unless setCup(false) is called.
	 */
	private boolean game1derby=false, game2derby=false,game3derby=false, hasCup=true;
	
	public StatusWindow(Rosedale r) {
		super("Rosedale Submitter");
		rosed = r;
		// Runs before anything else can index phaseStatus or statusIcon, because setDerby, setCup
		// and initialise all read them.
		prepareStatus();
	}

	// Constructor, with additional information in the window title
	public StatusWindow(Rosedale r, String s) {
		// r is dereferenced for the version text before it is stored, so a null r throws here.
		super("Rosedale Submitter ".concat(r.getVersionText()).concat(": ").concat(s));
		rosed = r;
		prepareStatus();
	}
	
	/**
	 * Starts slots 0, 2, 3 and 4 red and the rest yellow. Calling this again resets every code,
	 * including derby slots, but leaves the derby and cup flags unchanged.
	 */
	public void prepareStatus() {
		phaseStatus = new int[11];
		phaseStatus[0]=1;
		phaseStatus[1]=2;
		phaseStatus[2]=1;
		phaseStatus[3]=1;
		phaseStatus[4]=1;
		phaseStatus[5]=2;
		phaseStatus[6]=2;
		phaseStatus[7]=2;
		phaseStatus[8]=2;
		phaseStatus[9]=2;
		phaseStatus[10]=2;
		
		// Discover talents turns green at once when the club already holds the maximum number of
		// talents.
		if (rosed.getClub().getTalents()==rosed.getMaxTalents())
			phaseStatus[1]=3;
		
		statusIcon = new ImageIcon[4];
		statusIcon[1] = rosed.getImageIcon("rod.GIF");	// Red
		statusIcon[2] = rosed.getImageIcon("gul.GIF");	// Yellow
		statusIcon[3] = rosed.getImageIcon("gronn.GIF");	// Green
	}
	
	/**
	 * Ids 1, 2 and 3 map to slots 3, 4 and 5, and any other id is ignored. Only the code changes.
	 * The icon shows it once initialise builds the buttons or updateStatusIndicators redraws them.
	 */
	public void setDerby(int gameid) {
		if (gameid==1) {
			game1derby=true;
			phaseStatus[3]=3;
		}
		if (gameid==2) {
			game2derby=true;
			phaseStatus[4]=3;
		}
		if (gameid==3) {
			game3derby=true;
			phaseStatus[5]=3;
		}
	}

	/**
	 * Must run before changeStatus or updateStatusIndicators, since the indicator buttons they
	 * repaint are created here. Each call builds a new content pane.
	 */
	public void initialise(Submission s) {
		inns = s;
		JPanel panelet = new JPanel();
		panelet.setLayout(new BoxLayout(panelet, BoxLayout.PAGE_AXIS));
		// Maximum and minimum are both set to this size, so BoxLayout keeps every tool button at
		// 140 by 22.
		Dimension knappdim = new Dimension(140, 22);
		
		JPanel knappPanelEn = new JPanel();		// First row
		knappPanelEn.setLayout(new BoxLayout(knappPanelEn, BoxLayout.LINE_AXIS));
		
		loadKnapp = new JButton("Load old");
		loadKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		loadKnapp.addActionListener(this);
		loadKnapp.setActionCommand("Load");
		loadKnapp.setMaximumSize(knappdim);
		loadKnapp.setMinimumSize(knappdim);
		knappPanelEn.add(loadKnapp);
		
		hjelpKnapp = new JButton("Help/FAQ");
		hjelpKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		hjelpKnapp.addActionListener(this);
		hjelpKnapp.setActionCommand("Hjelp");
		hjelpKnapp.setMaximumSize(knappdim);
		hjelpKnapp.setMinimumSize(knappdim);
		knappPanelEn.add(hjelpKnapp);
		
		panelet.add(knappPanelEn);
		panelet.add(Box.createRigidArea(new Dimension(3,3)));
		
		JPanel knappPanelTo = new JPanel();		// Second row
		knappPanelTo.setLayout(new BoxLayout(knappPanelTo, BoxLayout.LINE_AXIS));

		saveKnapp = new JButton("Save current");
		saveKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		saveKnapp.addActionListener(this);
		saveKnapp.setActionCommand("Save");
		saveKnapp.setMaximumSize(knappdim);
		saveKnapp.setMinimumSize(knappdim);
		knappPanelTo.add(saveKnapp);
		
		

		optionsKnapp = new JButton("Options");
		
		optionsKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		optionsKnapp.addActionListener(this);
		optionsKnapp.setActionCommand("Options");
		
		
		optionsKnapp.setMaximumSize(knappdim);
		optionsKnapp.setMinimumSize(knappdim);
		knappPanelTo.add(optionsKnapp);
		
		panelet.add(knappPanelTo);
		
		panelet.add(Box.createRigidArea(new Dimension(3,3)));	// Third row
		JPanel knappPanelTre = new JPanel();
		knappPanelTre.setLayout(new BoxLayout(knappPanelTre, BoxLayout.LINE_AXIS));
		
		
		
		
		avsluttKnapp = new JButton("Quit program");
		
		avsluttKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		avsluttKnapp.addActionListener(this);
		avsluttKnapp.setActionCommand("Avslutt");
		

		avsluttKnapp.setMaximumSize(knappdim);
		avsluttKnapp.setMinimumSize(knappdim);
		knappPanelTre.add(avsluttKnapp);
		
		
		myBroadcast = new JButton("Add broadcast");
		
		myBroadcast.setAlignmentX(Component.CENTER_ALIGNMENT);
		myBroadcast.addActionListener(this);
		myBroadcast.setActionCommand("Melding");
		
		myBroadcast.setMaximumSize(knappdim);
		myBroadcast.setMinimumSize(knappdim);
		knappPanelTre.add(myBroadcast);
		
		JPanel knappPanelFire = new JPanel();		// Fourth row
		knappPanelFire.setLayout(new BoxLayout(knappPanelFire, BoxLayout.LINE_AXIS));

		copyKnapp = new JButton("Copy lineups");
		copyKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		copyKnapp.addActionListener(this);
		copyKnapp.setActionCommand("Copy");
		copyKnapp.setMaximumSize(knappdim);
		copyKnapp.setMinimumSize(knappdim);
		knappPanelFire.add(copyKnapp);

		defaultKnapp = new JButton("Default coaching");
		defaultKnapp.setAlignmentX(Component.CENTER_ALIGNMENT);
		defaultKnapp.addActionListener(this);
		defaultKnapp.setActionCommand("Defaults");
		defaultKnapp.setMaximumSize(knappdim);
		defaultKnapp.setMinimumSize(knappdim);
		knappPanelFire.add(defaultKnapp);

		
		
		
		
		// The copy and defaults row is added before the quit and broadcast row. On screen, the
		// quit button therefore sits in the last of the four tool rows, even though that row was
		// built earlier.
		panelet.add(knappPanelFire);
		panelet.add(Box.createRigidArea(new Dimension(3,3)));
		panelet.add(knappPanelTre);
		panelet.add(Box.createRigidArea(new Dimension(3,3)));

		// Dimension for the labels
		Dimension labeldim = new Dimension(130, 20);
		// First row
		JPanel brpanel = new JPanel();
		brpanel.setLayout(new BoxLayout(brpanel, BoxLayout.LINE_AXIS));
		// The icon is read from the current code, so talent, derby and cup changes made before
		// initialise show immediately.
		broadcastIndicator = new JButton(statusIcon[phaseStatus[1]]);
		broadcastIndicator.validate();
		JLabel broadText = new JLabel("Discover talents");
		broadText.setMaximumSize(labeldim);
		broadText.setMinimumSize(labeldim);
		brpanel.add(broadText);
		brpanel.add(Box.createRigidArea(new Dimension(3,3)));
		brpanel.add(broadcastIndicator);
		
		brpanel.add(Box.createRigidArea(new Dimension(12,12)));
		
		broadcastIndicator.addActionListener(this);
		// The left-column indicators get their commands as they are built. The right-column ones
		// get theirs near the end of this method.
		broadcastIndicator.setActionCommand("Oppdage");
		
		gmauctionIndicator = new JButton(statusIcon[phaseStatus[6]]);
		brpanel.add(gmauctionIndicator);
		brpanel.add(Box.createRigidArea(new Dimension(3,3)));
		JLabel gmaText = new JLabel("GM's auction");
		gmaText.setMaximumSize(labeldim);
		gmaText.setMinimumSize(labeldim);
		brpanel.add(gmaText);
		panelet.add(brpanel);
		// Second row
		JPanel coapanel = new JPanel();
		coapanel.setLayout(new BoxLayout(coapanel, BoxLayout.LINE_AXIS));
		coachingIndicator = new JButton(statusIcon[phaseStatus[2]]);
		coachingIndicator.validate();
		JLabel coachText = new JLabel("Coaching players");
		coachText.setMaximumSize(labeldim);
		coachText.setMinimumSize(labeldim);
		coapanel.add(coachText);
		coapanel.add(Box.createRigidArea(new Dimension(3,3)));
		coapanel.add(coachingIndicator);

		coapanel.add(Box.createRigidArea(new Dimension(12,12)));
		coachingIndicator.addActionListener(this);
		coachingIndicator.setActionCommand("Trene");
		
		transferlistIndicator = new JButton(statusIcon[phaseStatus[7]]);
		coapanel.add(transferlistIndicator);
		coapanel.add(Box.createRigidArea(new Dimension(3,3)));
		JLabel tranText = new JLabel("Bid on transfer");
		tranText.setMaximumSize(labeldim);
		tranText.setMinimumSize(labeldim);
		coapanel.add(tranText);
		panelet.add(coapanel);
		// Third row
		JPanel matenpanel = new JPanel();
		matenpanel.setLayout(new BoxLayout(matenpanel, BoxLayout.LINE_AXIS));
		matchenIndicator = new JButton(statusIcon[phaseStatus[3]]);
		JLabel matenText = new JLabel("League game one");
		matenText.setMaximumSize(labeldim);
		matenText.setMinimumSize(labeldim);
		matenpanel.add(matenText);
		matenpanel.add(Box.createRigidArea(new Dimension(3,3)));
		matenpanel.add(matchenIndicator);

		matenpanel.add(Box.createRigidArea(new Dimension(12,12)));
		matchenIndicator.addActionListener(this);
		matchenIndicator.setActionCommand("Game 1");
		
		addtransferIndicator = new JButton (statusIcon[phaseStatus[8]]);
		matenpanel.add(addtransferIndicator);
		matenpanel.add(Box.createRigidArea(new Dimension(3,3)));
		JLabel trantoText = new JLabel("Add to transfer");
		trantoText.setMaximumSize(labeldim);
		trantoText.setMinimumSize(labeldim);
		matenpanel.add(trantoText);
		panelet.add(matenpanel);
		// Fourth row
		JPanel mattopanel = new JPanel();
		mattopanel.setLayout(new BoxLayout(mattopanel, BoxLayout.LINE_AXIS));
		matchtoIndicator = new JButton(statusIcon[phaseStatus[4]]);
		JLabel mattoText = new JLabel("League game two");
		mattoText.setMaximumSize(labeldim);
		mattoText.setMinimumSize(labeldim);
		mattopanel.add(mattoText);
		mattopanel.add(Box.createRigidArea(new Dimension(3,3)));
		mattopanel.add(matchtoIndicator);

		mattopanel.add(Box.createRigidArea(new Dimension(12,12)));
		matchtoIndicator.addActionListener(this);
		matchtoIndicator.setActionCommand("Game 2");
		
		nonleagueIndicator = new JButton(statusIcon[phaseStatus[9]]);
		mattopanel.add(nonleagueIndicator);
		mattopanel.add(Box.createRigidArea(new Dimension(3,3)));
		JLabel nonleText = new JLabel("Sell to non league");
		nonleText.setMaximumSize(labeldim);
		nonleText.setMinimumSize(labeldim);
		mattopanel.add(nonleText);
		panelet.add(mattopanel);
		// Fifth row
		JPanel cuppanel = new JPanel();
		cuppanel.setLayout(new BoxLayout(cuppanel, BoxLayout.LINE_AXIS));
		cupmatchIndicator = new JButton(statusIcon[phaseStatus[5]]);
		JLabel cupText = new JLabel("Cup game");
		cupText.setMaximumSize(labeldim);
		cupText.setMinimumSize(labeldim);
		cuppanel.add(cupText);
		cuppanel.add(Box.createRigidArea(new Dimension(3,3)));
		cuppanel.add(cupmatchIndicator);

		cuppanel.add(Box.createRigidArea(new Dimension(12,12)));
		cupmatchIndicator.addActionListener(this);
		cupmatchIndicator.setActionCommand("Game 3");
		
		privateIndicator = new JButton(statusIcon[phaseStatus[10]]);
		cuppanel.add(privateIndicator);
		cuppanel.add(Box.createRigidArea(new Dimension(3,3)));
		JLabel privText = new JLabel("Private trades");
		privText.setMaximumSize(labeldim);
		privText.setMinimumSize(labeldim);
		cuppanel.add(privText);
		panelet.add(cuppanel);
		// Sixth row
		panelet.add(Box.createRigidArea(new Dimension(3,3)));
		JLabel submitlab = new JLabel("Submit orders");
		submitlab.setMaximumSize(labeldim);
		submitlab.setMinimumSize(labeldim);
		// Slot 0 holds 1 until updateStatusIndicators recomputes it, so the submit light starts
		// red.
		totalIndicator = new JButton(statusIcon[phaseStatus[0]]);
		totalIndicator.addActionListener(this);
		totalIndicator.setActionCommand("Submit");
		panelet.add(submitlab); 
		panelet.add(totalIndicator);
		

		// Base window height. Each version notice block adds 80, giving 700, 780 or 860.
		int neededLength=700;

		// Extra notices when the version is not current
		if (!rosed.isVersionCurrent() && !rosed.wasDownloadSuccessful()) {
			// The version check download failed, so leave a pointer
			// to where a new version can be found
			JLabel notCurrent, notCurrentTwo, notCurrentThree, notCurrentFour;
			notCurrent = new JLabel("Note: A new version of this program");
			notCurrentTwo = new JLabel("is available at:");
			notCurrentThree = new JLabel(
					"http://downloads.example/ropen.html");
			notCurrentFour = new JLabel("Contact the GM for more information.");
			panelet.add(notCurrent);
			panelet.add(notCurrentTwo);
			panelet.add(notCurrentThree);
			panelet.add(notCurrentFour);
			neededLength += 80;
		}

		if (!rosed.isVersionCurrent() && rosed.wasDownloadSuccessful()) {
			// The download succeeded, but the version still differs
			String versionError = rosed.getVersionWarning();
			JTextArea versionErrorArea = new JTextArea();

			// For long strings with $ separator (which for this window will
			// indicate a newline, like \n)
			StringTokenizer versionTokens = new StringTokenizer(versionError, "$");
			// Each $ becomes a line break, so "abc$def" turns into "abc\ndef". StringTokenizer
			// skips empty tokens, so "$$" yields one break. A warning with no token at all,
			// whether empty or only $ signs, makes nextToken throw NoSuchElementException.
			String versionError2 = versionTokens.nextToken();
			while (versionTokens.hasMoreTokens()) {
				versionError2 = versionError2.concat("\n");
				versionError2 = versionError2.concat(versionTokens.nextToken());
			}
			// The label font, no editing and no opacity make the text area read like a label while
			// still allowing several lines.
			versionErrorArea.setFont(UIManager.getFont("Label.font"));
			versionErrorArea.setEditable(false);
			versionErrorArea.setOpaque(false);
			versionErrorArea.setText(versionError2);
			panelet.add(versionErrorArea);
			neededLength += 80;
		}

		// Two pairs of indicators share a command. Both buying sections open buyPlayers, and both
		// selling sections open sellPlayers.
		gmauctionIndicator.setActionCommand("Buy");
		transferlistIndicator.setActionCommand("Buy");
		addtransferIndicator.setActionCommand("Sell");
		nonleagueIndicator.setActionCommand("Sell");
		privateIndicator.setActionCommand("Trade");
		gmauctionIndicator.addActionListener(this);
		transferlistIndicator.addActionListener(this);
		addtransferIndicator.addActionListener(this);
		nonleagueIndicator.addActionListener(this);
		privateIndicator.addActionListener(this);
		
		setContentPane(panelet);

		// The width is fixed; the height comes from neededLength.
		setSize(450, neededLength);
		setLocation(175, 50);
		setVisible(true);
	}

	// Update the traffic lights (1 is red, 2 is yellow, 3 is green)
	public void changeStatus(int section, int status) {
		// section must be 0 to 10 or the array access throws. A code written to slot 0 here is
		// overwritten at once by the recompute in updateStatusIndicators.
		phaseStatus[section] = status;
		updateStatusIndicators();
	}

	

	public Submission getSubmission() {
		return inns;
	}

	/**
	 * Returns the raw code for the section: 1, 2 or 3.
	 */
	public int showStatus(int section) {
		return phaseStatus[section];
	}

	// If a game is a derby, prepare this message
	public void derbyOutput() {
		// This local shadows the field, so the derby message neither replaces the held help popup
		// nor is hidden by the close-help command.
		Popup popy;
		popy = rosed
				.makePopup(
						this,
						"This game is a matchup against yourself, a 'derby'. For such matches, the computer will make your orders.");
		popy.show();
	}

	// Every single time an alteration is made to a section, go through it to
	// see what changes may be made to the indicators
	public void updateStatusIndicators() {
		// The loop checks slots 1 to 10, and slot 0 becomes 1 or 1 + 2 = 3, never yellow. For
		// example, if coaching (slot 2) is red, the total is 1. With every other slot at 2 or 3,
		// the total is 3.
		boolean blokkert = false;
		for (int i = 0; i < 10; i++) {
			if (phaseStatus[i+1] == 1)
				blokkert = true;
		}
		phaseStatus[0] = 1;
		if (!blokkert) {
			phaseStatus[0] += 2;
		}
		// All eleven icons are reset from their codes, so changes made by setDerby or setCup after
		// initialise also appear here.
		totalIndicator.setIcon(statusIcon[phaseStatus[0]]);
		broadcastIndicator.setIcon(statusIcon[phaseStatus[1]]);
		coachingIndicator.setIcon(statusIcon[phaseStatus[2]]);
		matchenIndicator.setIcon(statusIcon[phaseStatus[3]]);
		matchtoIndicator.setIcon(statusIcon[phaseStatus[4]]);
		cupmatchIndicator.setIcon(statusIcon[phaseStatus[5]]);
		gmauctionIndicator.setIcon(statusIcon[phaseStatus[6]]);
		transferlistIndicator.setIcon(statusIcon[phaseStatus[7]]);
		addtransferIndicator.setIcon(statusIcon[phaseStatus[8]]);
		nonleagueIndicator.setIcon(statusIcon[phaseStatus[9]]);
		privateIndicator.setIcon(statusIcon[phaseStatus[10]]);

	}




	/**
	 * An IOException from a handler is printed and not passed on, so the window stays open.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			actionPerformed(e.getActionCommand());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * @param komm
	 *            The action
	 * @throws IOException
	 *             If an IOException occurs
	 */
	public void actionPerformed(String komm) throws IOException {

		// Each command is tested by its own if. Only the help branch runs a second branch, through
		// its recursive close call. A null command throws at the first comparison.
		if (komm.equals("Trene")) {
			
			rosed.train();
		}

		if (komm.equals("Oppdage")) {
			
			rosed.discover();
		}

		if (komm.equals("Game 1")) {
			// The derby flag is checked first, so for game 3 a derby takes precedence over a
			// missing cup.
			if (game1derby) derbyOutput();
			else rosed.matchSetup(1);
		}

		if (komm.equals("Game 2")) {
			if (game2derby) derbyOutput();
			else rosed.matchSetup(2);
		}

		if (komm.equals("Game 3")) {
			if (game3derby) derbyOutput();
			else {
				if (!hasCup) noCupOutput();
				else rosed.matchSetup(3);
			} 
		}

		if (komm.equals("Avslutt")) {
			Popup popp;
			popp = rosed
					.makePopup(this,
							"This will end the program and you will lose all your changes. Are you sure?",
							"Yes", "No");
			popp.show();
		}
		
		// Calls finished on the Rosedale object before disposing of this window.
		if (komm.equals("OneChoice")) { rosed.finished(); dispose(); }
		if (komm.equals("TwoChoice")) ;
		
		if (komm.equals("Copy")) {
			rosed.openCopyOrdersWindow();
		}
		
		if (komm.equals("Options")) {
			rosed.openOptionsWindow();
		}
		
		if (komm.equals("Submit")) {
			// Submission is blocked only while slot 0 is 1. Slot 0 is recomputed only in
			// updateStatusIndicators, so it reflects the last status change.
			if (phaseStatus[0]==1) {
				Popup popy;
				popy = rosed.makePopup(this,"Please finish all necessary sections (shows by red traffic lights) and try again.");
				popy.show();
			} else 
				rosed.submitOrders();
		}

		if (komm.equals("Melding")) {
			rosed.broadcast();
		}

		if (komm.equals("Load")) {
			rosed.importSubmission();
		}

		if (komm.equals("Save")) {
			rosed.saveSubmission();
		}

		if (komm.equals("Buy")) {
			rosed.buyPlayers();
		}

		if (komm.equals("Sell")) {
			rosed.sellPlayers();
		}

		if (komm.equals("Trade")) {
			rosed.privateTrade();
		}
		
		if (komm.equals("Defaults")) {
			rosed.defaultCoaching();
		}
		
		if (komm.equals("Hjelp")) {
			String hjelptekst = 
				"1) What do I do?\n\n"
				+ "Look at the traffic lights.\n\nRed light: Orders of this section is mandatory, but you haven't given any yet.\n"
				+ "Green light: You've already done your orders for this section.\nYellow light: You may do orders for this section, but it's optional.\n\n"
				+ "2) How do I get started?\n\nClick on a traffic light. A new window will open where you can perform the task.\n\n"
				+ "3) How do I submit orders?\n\nWhen you've finished all the needed sections, the \"submit orders\" traffic light will turn green. Click\n it to get your orders in the standard text format, then paste this in an email to the GM.\n\n"
				+ "4) How do I set my match plan?\n\nClick the traffic light for the correct match. Click the position next to each player to choose what\n position you want him or her to play. Click refresh to sort by chosen positions and calculate the\n totals below. If you want to cancel a position selection, click the blank square next to the player.\n When you're done, click \"Check and save\". The program will tell you if you've set up a valid order or\n not, but obviously will not judge whether your game plan is strong or not."
				;

			
			

			// The text area is capped at 650 by 325. The close button's popup is placed at height
			// 450, below the text popup placed at 50.
			Dimension di = new Dimension(650, 325);
			JTextArea hjelpefelt = new JTextArea(hjelptekst);
			hjelpefelt.setMaximumSize(di);
			hjelpefelt.setBackground(new Color(0xFD0250));
			JButton feilfunnet = new JButton("Close help");
			feilfunnet.setActionCommand("Lukkhjelp");
			feilfunnet.addActionListener(this);
			
			// The help popups go into the fields, not locals as elsewhere, so that the "Lukkhjelp"
			// branch can hide them later. A pair that is up is hidden before a new one replaces
			// it.
			if (popyto != null) actionPerformed("Lukkhjelp");
			// The popup helper is taken from the popups field of the Rosedale object.
			popy = rosed.popups.getPopup(this, hjelpefelt, 50, 50);
			popy.show();
			popyto = rosed.popups.getPopup(this, feilfunnet, 50, 450);
			popyto.show();

			
			
		}

		// This command comes only from the close button made in the help branch, or from that
		// branch itself, so both fields are set by the time it arrives.
		if (komm.equals("Lukkhjelp")) {
			// Both popups are hidden, but only popyto is cleared. The help branch tests popyto, so
			// the stale popy reference is simply replaced the next time help opens.
			popy.hide();
			popyto.hide();
			popyto = null;
		}

	}
	
	/**
	 * The local popy shadows the field here too, leaving the held help popup untouched.
	 */
	private void noCupOutput() {
		Popup popy;
		popy = rosed.makePopup(this,	"No cup match found.");
		popy.show();
	}

	/**
	 * Without a derby, slot 5 is red when the club has a cup match and green when it has none. The
	 * derby test runs last, so setDerby(3) followed by setCup(true) moves slot 5 to 1 and then
	 * back to 3. Icons are not redrawn here.
	 */
	public void setCup(boolean b) {
		// True if this club has a cup match, otherwise false
		hasCup = b;
		if (b) phaseStatus[5]=1;
		if (!b) phaseStatus[5]=3;
		if (game3derby) phaseStatus[5]=3;
		
	}
}
