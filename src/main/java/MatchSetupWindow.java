import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Popup;

public class MatchSetupWindow extends ROFrame implements ActionListener
{
// This is the window where the orders for a specific match are set up.
	
	private static final long serialVersionUID = 3L;
	private Rosedale rosed;
	private Club klubben;
	private Enumeration<Player> spillerne;
	private int gameid = 1; // Which round? (default 1)
	private JPanel venpanel; // Where one can see if it is a home game
// or if the opponent is
	private JButton venknapp; // The "Home"/"Away" button
	private JLabel venlabel; // The text "  against  "
	private JTextField venfelt; // The opponent name field
	private JPanel gpanel; // Keeper panel
	private JPanel spanel; // Sweeper panel
	private JPanel dpanel; // Defender panel
	private JPanel mpanel; // Midfielder panel
	private JPanel fpanel; // Forward panel
	private JPanel upanel; // Unassigned panel
	private JButton refresher;
	private JButton submitter;

	
	/**
	 * The selection codes are 0 unassigned, 1 keeper, 2 sweeper, 3 defence, 4 midfield and 5
	 * forward. The code indexes the rough and home values the same way.
	 */
	private Vector<MatchSetupEntry> matchsetupentries; // The central Vector
// of MatchSetupEntry objects.
	
	private JLabel initialskills; // initial skills
	private JLabel totalskills; // total (with rough play) skills
	private boolean isCupGame; // If it is a cup game (gameid = 3)
	
	// The text fields where you enter the stuff.
	
	private ROTextField homed;
	private ROTextField homem;
	private ROTextField homef;
	private ROTextField roughg;
	private ROTextField roughs;
	private ROTextField roughd;
	private ROTextField roughm;
	private ROTextField roughf;
	
	// More stuff
	
	private JTextArea feilfelt; // Used for popups to complain about
// orders errors.
	private Popup popy; // Used for this.
	private Popup popyto; // Used for this.
	
	private Submission inns; // Where your orders are filed away.
	private Matchplan mp; // Your match orders, both in the form of
// a Submission object and the neat Matchplan objects, to be filed away.
	
	private boolean loadingOld = false; // If you are loading old orders,
// you override a lot of the setup process. This is how you do it.
	

	private String trionSays = "Trion!";
	
	/**
	 * Line strengths after home advantage and rough play, before the total line's 3:1 cap.
	 */
	private int dscore; // Defence strength
	private int mscore; // Midfield strength
	private int fscore; // Forward strength
	
	
	// Here we keep the initial and total strengths for the lines.
	
	private int initd;
	private int initm;
	private int initf;
	
	/**
	 * Initial line strengths after the 3:1 cap.
	 */
	private int idaftertrion;
	private int imaftertrion;
	private int ifaftertrion;
	
	/**
	 * Total line strengths after the 3:1 cap.
	 */
	private int tdaftertrion;
	private int tmaftertrion;
	private int tfaftertrion;
	
	private int validatedHomeAdvantage = 0; // What Metrix says that I get.
	
	private Fixture fixt;
	
	// Constructors
	
	public MatchSetupWindow(Rosedale r)
	{
		super("Rosedale Submitter: Enter match orders");
		rosed=r;
		matchsetupentries = new Vector<MatchSetupEntry>();
		mp = new Matchplan(gameid);
		isCupGame = false;
	} // Constructor
	
	/**
	 * Game id 3 marks a cup game, played on neutral ground.
	 */
	public MatchSetupWindow(Rosedale r, int gid)
	{
		super("Rosedale Submitter: Enter match orders");
		mp = new Matchplan(gid);
		rosed = r;
		gameid = gid;
		matchsetupentries = new Vector<MatchSetupEntry>();
		isCupGame = false;
		if (gid == 3) isCupGame = true;
	} // Constructor, with game id
	
	// The rest of the class lives here
	
	public void initialise()
	{
		
		// Basic overhang of the window

		JPanel panelet=new JPanel();
		panelet.setLayout(new BoxLayout(panelet, BoxLayout.PAGE_AXIS));
		
		klubben = rosed.getClub();
		spillerne = klubben.getPlayers();
				
		// Without a download, the venue comes from the Matchplan, which may be a loaded old plan.
		// With a download it is replaced by the server's answer.
		boolean isathome = mp.isHome();
		
		if (rosed.wasDownloadSuccessful()) // If Metrix is available
		{
			isathome = rosed.amIHome(gameid); // Ask it
			fixt = rosed.getFixture(gameid); // And fetch fixture
			mp.setFixture(fixt); // And put into the Matchplan
			mp.setHome(isathome); // Validated home status
			mp.setGlobalMatchID(rosed.getMatchID(gameid)); // Global id
			validatedHomeAdvantage = rosed.getHomeAdvantage(); // Uppdatere
		} // if download success
		
		// The Venue panel
		
		if (isathome)
		{
			venpanel = new JPanel();
			venpanel.setLayout(new BoxLayout(venpanel,BoxLayout.LINE_AXIS));
			panelet.add(venpanel);
			if (rosed.wasDownloadSuccessful()) // If Metrix is available
			{
				if (gameid < 3)
				{
				JLabel lokalTag = new JLabel("Home");
				venpanel.add(lokalTag);
				}
				if (gameid == 3)
				{
					JLabel lokalTag = new JLabel("Cup (neutral ground)");
					venpanel.add(lokalTag);
				}
			} // If Metrix availability
			// venknapp is created only when the download failed. Every later use of it is guarded
			// by the same condition or reached only through its own "Venue" action.
			if (!rosed.wasDownloadSuccessful())
			{
			venknapp = new JButton("Home");
			venknapp.setActionCommand("Venue");
			venknapp.addActionListener(this);
			venpanel.add(venknapp);
			} // if download NOT successful
			venlabel = new JLabel("  against  ");
			venpanel.add(venlabel);
			
			if (isCupGame && !rosed.wasDownloadSuccessful())
				venknapp.setText("Cup (neutral ground)");
			
			// venfelt is always created, even when a downloaded opponent label is shown instead.
			// The save branch reads it in every case.
			venfelt = new JTextField("");
			if (loadingOld && !rosed.wasDownloadSuccessful())
				venfelt.setText(mp.getOpponent());
			if (rosed.wasDownloadSuccessful()) // If Metrix is available
			{
				JLabel motst = new JLabel(rosed.getOpponent(gameid));
				venpanel.add(motst);
			} // If Metrix availability
			if (!rosed.wasDownloadSuccessful())
			{
				venfelt.setMaximumSize(new Dimension(200,20));
				venpanel.add(venfelt);
			} // if download not successful
		} // If isathome
		
		if (!isathome)
		{
			venpanel = new JPanel();
			venpanel.setLayout(new BoxLayout(venpanel,BoxLayout.LINE_AXIS));
			panelet.add(venpanel);
			if (rosed.wasDownloadSuccessful()) // If Metrix is available
			{
				if (gameid < 3)
					{
					JLabel lokalTag = new JLabel("Away");
					venpanel.add(lokalTag);
					}
				
				if (gameid == 3)
				{
					JLabel lokalTag = new JLabel("Cup (neutral ground)");
					venpanel.add(lokalTag);
				}
				
			} // If Metrix availability
			if (!rosed.wasDownloadSuccessful())
			{
			venknapp = new JButton("Away");
			venknapp.setActionCommand("Venue");
			venknapp.addActionListener(this);
			venpanel.add(venknapp);
			} // if download NOT successful
			venlabel = new JLabel("  against  ");
			venpanel.add(venlabel);
			venfelt = new JTextField("");
			if (loadingOld && !rosed.wasDownloadSuccessful())
				venfelt.setText(mp.getOpponent());
			if (isCupGame && !rosed.wasDownloadSuccessful())
					venknapp.setText("Cup (neutral ground)");
			if (rosed.wasDownloadSuccessful()) // If Metrix is available
			{
				JLabel motst = new JLabel(rosed.getOpponent(gameid));
				venpanel.add(motst);
			} // If Metrix availability
			if (!rosed.wasDownloadSuccessful())
			{
				venfelt.setMaximumSize(new Dimension(200,20));
				venpanel.add(venfelt);
			} // if download not successful
		} // If not isathome
		
		// Position panels

		
		gpanel = new JPanel();
		gpanel.setLayout(new BoxLayout(gpanel, BoxLayout.PAGE_AXIS));
		// A freshly built panel has zero size, so this sets a minimum width of 100 and zero
		// height.
		Dimension gdim = gpanel.getSize();
		double gwidth = gdim.getWidth();
		double gheight = gdim.getHeight();
		gwidth = gwidth + 100;
		gdim = new Dimension((int) gwidth, (int) gheight);
		gpanel.setMinimumSize(gdim);
		gpanel.setSize(gdim);
		panelet.add(gpanel);

		
		spanel = new JPanel();
		spanel.setLayout(new BoxLayout(spanel, BoxLayout.PAGE_AXIS));
		panelet.add(spanel);
		panelet.add(Box.createRigidArea(new Dimension(10,10)));
		
		
		dpanel = new JPanel();
		dpanel.setLayout(new BoxLayout(dpanel, BoxLayout.PAGE_AXIS));
		panelet.add(dpanel);
		panelet.add(Box.createRigidArea(new Dimension(10,10)));
				
		mpanel = new JPanel();
		mpanel.setLayout(new BoxLayout(mpanel, BoxLayout.PAGE_AXIS));
		panelet.add(mpanel);
		panelet.add(Box.createRigidArea(new Dimension(10,10)));
		
		fpanel = new JPanel();
		fpanel.setLayout(new BoxLayout(fpanel, BoxLayout.PAGE_AXIS));
		panelet.add(fpanel);
		panelet.add(Box.createRigidArea(new Dimension(30,30)));
		
		upanel = new JPanel();
		upanel.setLayout(new BoxLayout(upanel, BoxLayout.PAGE_AXIS));
		panelet.add(upanel);
		
		// The stuff that creates all the boxes with players
		
		Dimension dimi = new Dimension(200,20);
		while (spillerne.hasMoreElements())
		{
			Player pla = spillerne.nextElement();
			// A player can take part only if his suspension number is below this game id and his
			// numeric age is not negative. checkLegality counts available players with the same
			// filter.
			if (pla.getSuspension() < gameid &&
					pla.getNumericAge() > -1)
			{
				// When loading old orders, loadOld has already created entries for players in the
				// plan. Skipping them here avoids duplicate entries. Those entries get their boxes
				// from refreshPlayers further down.
				if (!loadingOld || !isPlayerInPlan(pla))
				{
				JPanel plapanel = new JPanel();
				plapanel.setLayout(new BoxLayout(plapanel,
						BoxLayout.LINE_AXIS));
				ArrayList<JButton> plb = null;
				MatchSetupEntry mse = new MatchSetupEntry(pla, rosed);
				matchsetupentries.add(mse);
				plb = mse.getButtons(gameid);
				for (int i=0; i < plb.size(); i++)
				{
					JButton jbo = plb.get(i);
					plapanel.add(jbo);
					plapanel.add(Box.createRigidArea(new Dimension(3,3)));
				} // Add all position buttons to the player box.
				JLabel plalab = new JLabel(pla.getName());
				plalab.setSize(200,20);
				plalab.setMinimumSize(dimi);
				plalab.setMaximumSize(dimi);
				plapanel.add(plalab);
				plapanel.add(Box.createRigidArea(new Dimension(5,5)));
				String posisjoner = pla.getPositions();
				if (pla.isNewlyQualified(3, gameid))
					posisjoner = posisjoner.concat("+D");
				if (pla.isNewlyQualified(4, gameid))
					posisjoner = posisjoner.concat("+M");
				if (pla.isNewlyQualified(5, gameid))
					posisjoner = posisjoner.concat("+F");
				plapanel.add(new JLabel(posisjoner));
				plapanel.add(Box.createRigidArea(new Dimension(5,5)));
				
				if (rosed.showAge())
				{
					plapanel.add(new JLabel(pla.getAge()));
					plapanel.add(Box.createRigidArea(new Dimension(5,5)));
				} // If age is visible
				int skillen = pla.getSkill();
				if (pla.isBeingCoached())
					skillen = skillen + 1;
				if (pla.gotHisFourMatchesNow(gameid))
					skillen = 2;
				plapanel.add(new JLabel(Integer.toString(skillen)));
				if (rosed.showExtraMatches())
				{
					plapanel.add(Box.createRigidArea(new Dimension(5,5)));
					plapanel.add(new JLabel(pla.getExtraMatches()));
				} // if extra match status shall be shown
				if (rosed.showDP())
				{
					plapanel.add(Box.createRigidArea(new Dimension(5,5)));
					plapanel.add(new JLabel("- " + pla.getDP() + " DP"));
				}
				if (rosed.showGoals())
				{
					plapanel.add(Box.createRigidArea(new Dimension(5,5)));
					plapanel.add(new JLabel("- " + pla.getGoals() + " goals"));
				} // If goals shall be shown
				if (rosed.showCoached())
				{
					plapanel.add(Box.createRigidArea(new Dimension(5,5)));
					if (pla.isBeingCoached())
						plapanel.add(new JLabel("(*)"));
				} // If you want to see what is coached
				upanel.add(plapanel);
				
				} // if NOT loadingOld
			} // If player is not suspended
		}; // Go through the players
		
		// Refresh button
		
		refresher = new JButton("Sort players and calculate totals");
		refresher.setActionCommand("Refresh");
		refresher.addActionListener(this);
		panelet.add(refresher);
		
		// Submit button
		
		submitter = new JButton("Validate and save orders");
		submitter.setActionCommand("Submit");
		submitter.addActionListener(this);
		panelet.add(submitter);
		
		// Initial skill level field
		
		initialskills = new JLabel("Initial: G:0 S:0 D:0 M:0 F:0");
		panelet.add(initialskills);
		
		// Rough play and home advantage fields
		
		JPanel roughpanel = new JPanel();
		roughpanel.setLayout(new BoxLayout(roughpanel, BoxLayout.LINE_AXIS));
		roughpanel.add(new JLabel("Rough: G:"));
		roughg = new ROTextField("0");
		roughg.setMaximumSize(new Dimension(20,20));
		roughpanel.add((roughg));
		roughpanel.add(new JLabel(" S:"));
		roughs = new ROTextField("0");
		roughs.setMaximumSize(new Dimension(20,20));
		roughpanel.add(roughs);
		roughpanel.add(new JLabel(" D:"));
		roughd = new ROTextField("0");
		roughd.setMaximumSize(new Dimension(20,20));
		roughpanel.add(roughd);
		roughpanel.add(new JLabel(" M:"));
		roughm = new ROTextField("0");
		roughm.setMaximumSize(new Dimension(20,20));
		roughpanel.add(roughm);
		roughpanel.add(new JLabel(" F:"));
		roughf = new ROTextField("0");
		roughf.setMaximumSize(new Dimension(20,20));
		roughpanel.add(roughf);
		
		JPanel homepanel = new JPanel();
		homepanel.setLayout(new BoxLayout(homepanel, BoxLayout.LINE_AXIS));
		if (rosed.wasDownloadSuccessful())
		{
			String s = "Home (";
			// Away teams are shown 0 because only the home side gets the validated advantage.
			if (isathome) s = s.concat(Integer.toString(
					validatedHomeAdvantage));
			else s = s.concat("0");
			s = s.concat("): D:");
			homepanel.add(new JLabel(s));
		}
		else homepanel.add(new JLabel("Home: D:"));
		homed = new ROTextField("0");
		homed.setMaximumSize(new Dimension(20,20));
		homepanel.add(homed);
		homepanel.add(new JLabel(" M:"));
		homem = new ROTextField("0");
		homem.setMaximumSize(new Dimension(20,20));
		homepanel.add(homem);
		homepanel.add(new JLabel(" F:"));
		homef = new ROTextField("0");
		homef.setMaximumSize(new Dimension(20,20));
		homepanel.add(homef);
		
		// The rough values are restored for selections 1 to 5, and the home values only for 3 to
		// 5.
		if (loadingOld)
		{
			roughg.setText(Integer.toString(mp.getRough(1)));
			roughs.setText(Integer.toString(mp.getRough(2)));
			roughd.setText(Integer.toString(mp.getRough(3)));
			roughm.setText(Integer.toString(mp.getRough(4)));
			roughf.setText(Integer.toString(mp.getRough(5)));
			homed.setText(Integer.toString(mp.getHome(3)));
			homem.setText(Integer.toString(mp.getHome(4)));
			homef.setText(Integer.toString(mp.getHome(5)));
		} // Get rough and home advantage set if an old plan is loaded.
		
		panelet.add(roughpanel);
		panelet.add(homepanel);
		
		// "Total skills" panel
		
		totalskills = new JLabel("Total: G:0 S:0 D:0 M:0 F:0");
		panelet.add(totalskills);
		// This must come after the rough, home and total widgets are created, because
		// refreshPlayers reads and writes them.
		if (loadingOld)
			refreshPlayers();
		
		// This has to run after homed, homem and homef exist. On away or cup games it disables the
		// home advantage fields.
		isHomeGame(isathome);
		
		// Set content and show
		
		this.setContentPane(panelet);
		this.setSize(700,659);
		this.setLocation(1,50);
		this.setVisible(true);
	} // initialise
	
	public ArrayList<String> checkLegality()
	{
		// If you click the validation button, this is where all the
		// validation of the orders are done, among other things.
		
		ArrayList<String> feil = new ArrayList<String>();
		// The returned list is empty only when no problem was found. Otherwise its last entry is
		// the error count line.
		int legproblems = 0; // Number of logic problems, required to be
// resolved before order submission.
		int numg = 0; // Number of keepers selected
		int nums = 0; // Number of sweepers selected
		int numd = 0;
		int numm = 0;
		int numf = 0;
		Enumeration<MatchSetupEntry> mselist = matchsetupentries.elements();
		while (mselist.hasMoreElements())
		{
			MatchSetupEntry mse = mselist.nextElement();
			if (mse.getSelection()==1) numg++;
			if (mse.getSelection()==2) nums++;
			if (mse.getSelection()==3) numd++;
			if (mse.getSelection()==4) numm++;
			if (mse.getSelection()==5) numf++;
			Player pla = mse.getPlayer();
			int sele = mse.getSelection();
			// A skill 0 player outside his listed positions needs four earlier appearances. These
			// are getPlayedIn plus active talent matches from earlier games. Example: 2 played
			// plus 1 earlier talent match makes 3, so the player is rejected.
			if (pla.getSkill() == 0 && !pla.playsPosition(sele)
					&& sele != 0)
			{
				// Determin if the player qualifies for playing the
				// position in question if it means playing as Fremd.
				int playedBefore = pla.getPlayedIn();
				Enumeration<TalentMatch> tml2 = rosed.getTalentMatches().
						elements();
				while (tml2.hasMoreElements())
				{
					TalentMatch tm2 = tml2.nextElement();
					if (pla == tm2.getPlayer() && tm2.isActive() &&
							tm2.getMatchID() < gameid) playedBefore++;
				} // When local copy of talnet matches list has more elements
				if (playedBefore < 4) // If the guy is not qualified
				{
				legproblems++;
				feil.add(pla.getName()+" plays in an invalid position.");
				} // If permanent qualification is lacking
			} // If guy is actually out of qualification
		} // While there are mselist elements
		int roughtotal = 0;
		Integer ginte = new Integer(0);
		try { ginte = new Integer(roughg.getText()); }
			catch (NumberFormatException e) {}
			int hardhet = ginte;
			int roughkeeper = hardhet; // Keeper rough play, for later checks
			roughtotal = roughtotal+hardhet; // Cast it into an int
		// ginte is reset before each parse so an unparsable field counts as 0 rather than the
		// previous field's value.
		ginte = 0;
		try { ginte = new Integer(roughs.getText()); }
			catch (NumberFormatException e) {}
			hardhet = ginte;
			int roughsweeper = hardhet; // Sweeper rough play, for later checks
			roughtotal = roughtotal+hardhet;
		ginte = 0;
		try { ginte = new Integer(roughd.getText()); }
			catch (NumberFormatException e) {}
			hardhet = ginte;
			roughtotal = roughtotal+hardhet;
		ginte = 0;
		try { ginte = new Integer(roughm.getText()); }
			catch (NumberFormatException e) {}
			hardhet = ginte;
			roughtotal = roughtotal+hardhet;
		ginte = 0;
		try { ginte = new Integer(roughf.getText()); }
			catch (NumberFormatException e) {}
			hardhet = ginte;
			roughtotal = roughtotal+hardhet;
		Integer dinte = new Integer(0);
		try { dinte = new Integer(homed.getText()); }
			catch (NumberFormatException e) {}
			int dint = dinte;
		Integer minte = new Integer(0);
		try { minte = new Integer(homem.getText()); }
			catch (NumberFormatException e) {}
			int mint = minte;
		Integer finte = new Integer(0);
		try { finte = new Integer(homef.getText()); }
			catch (NumberFormatException e) {}
			int fint = finte;
		int hometot = dint + mint + fint;
		// With a download, a home game must spend exactly the validated home advantage. Without
		// one, only the range 6 to 9 is enforced. An empty home total at home then raises both the
		// "not distributed" and the "too little" errors.
		if (rosed.wasDownloadSuccessful())
		{
			if (hometot != validatedHomeAdvantage && mp.isHome())
			{
				legproblems++;
				// Determin home advantage
				String s = ("This is a home game, and your total home advantage is ");
				s = s.concat(Integer.toString(validatedHomeAdvantage));
				s = s.concat(". Currently you have ");
				s = s.concat(Integer.toString(hometot));
				s = s.concat(" points distributed.");
				feil.add(s);
			}
		}
		if (!rosed.wasDownloadSuccessful())
		{
			if (hometot == 0 && mp.isHome())
			{
			legproblems++;
			feil.add("Home venue is selected, but home advantage is not "+
					"distributed.");
			}
			if (hometot > 0 && !mp.isHome())
			{
			legproblems++;
			feil.add("Away venue is selected, but home advantage is " +
					"distributed.");
			}
			if (hometot > 9 && mp.isHome())
			{
			legproblems++;
			feil.add("Too much home advantage spent. It can never be " +
					"higher than 9. For what it is this week, consult " +
					"the Rosedale Sun.");
			}
			if (hometot < 6 && mp.isHome())
			{
			legproblems++;
			feil.add("Too little home advantage spent. It can never be " +
					"less than 6. For what it is this week, consult " +
					"the Rosedale Sun.");
			}
		} // If Metrix unavailable
		
		int numpl = numg + nums + numd + numm + numf;
		int numfi = nums + numd + numm + numf;
		boolean clubHasEnoughPlayers = false;
		if (true)
		{
			int fipla = 0; // Number of field players available
			
			// So, is there a goalkeeper at all?
			
			boolean clubHasAKeeper = false;
			
			// Go through all the players and check if there are
			// enough field players available to allow the club to
			// field eleven.
			spillerne = klubben.getPlayers();
			while (spillerne.hasMoreElements())
			{
				Player play = spillerne.nextElement();
				if (play.getSuspension() < gameid &&
						play.getNumericAge() > -1)
				{
					boolean ute = (play.getPositions().contains("G"));
					if (!ute) fipla++;
					if (ute) clubHasAKeeper = true;
				} // If the player is not suspended
			} // Go through the players
			// A full eleven is possible only with a keeper and at least ten players who do not
			// list "G".
			if (clubHasAKeeper && fipla > 9) clubHasEnoughPlayers=true;
			if (numg == 0 && clubHasAKeeper)
			{
				legproblems++;
				feil.add("No goalkeeper selected.");
			}
			if (numfi > 10)
			{
				legproblems++;
				feil.add("More than ten field players selected. You can " +
						"only have ten field players.");
			}
			// Fewer than ten field players is flagged only when more are available and a full
			// eleven is not possible. With a full squad, the count of eleven below catches it
			// instead.
			if (numfi < 10 && fipla > numfi && !clubHasEnoughPlayers)
				{
				legproblems++;
				feil.add("You have room for more players in your "
						+ "lineup.");
				}
			if (numpl > 11)
			{
				legproblems++;
				feil.add("More than 11 players selected. You can only " +
					"field 11 players.");
			}
			if (numpl < 11 && clubHasEnoughPlayers)
			{
				legproblems++;
				feil.add("Less than 11 players selected. You have to " +
					"field 11 players if you can.");
			}
			if (numg > 1)
			{
				legproblems++;
				feil.add("More than one goalkeeper selected. You can " +
					"only have one goalkeeper.");
			}
			if (nums > 1)
			{
				legproblems++;
				feil.add("More than one sweeper selected. You can " +
					"only have one sweeper.");
			}
			// The rule of at least one per line applies only when more than two non-keepers are
			// available.
			if (numd == 0 && fipla > 2)
			{
				legproblems++;
				feil.add("No defenders selected. You must have " +
					"at least one defender.");
			}
			if (numd > 6)
			{
				legproblems++;
				feil.add("More than six defenders selected. You can " +
					"have at most six defenders.");
			}
			if (numm == 0 && fipla > 2)
			{
				legproblems++;
				feil.add("No midfielders selected. You must have " +
					"at least one midfielder.");
			}
			if (numm > 6)
			{
				legproblems++;
				feil.add("More than six midfielders selected. You can " +
					"have at most six midfielders.");
			}
			if (numf == 0 && fipla > 2)
			{
				legproblems++;
				feil.add("No forwards selected. You must have " +
					"at least one forward.");
			}
			if (numf > 6)
			{
				legproblems++;
				feil.add("More than six forwards selected. You can " +
					"have at most six forwards.");
			}

		
		if (roughtotal > 10)
		{
			legproblems++;
			feil.add("You have added more than 10 rough play points. " +
					"At most 10 rough play points can be used in a match.");
		}
		if (numg == 0 && roughkeeper > 0)
		{
			legproblems++;
			feil.add("You have added rough play to your keeper, but you"+
					" don't have a keeper selected.");
		}
		if (nums == 0 && roughsweeper > 0)
		{
			legproblems++;
			feil.add("You have added rough play to your sweeper, but " +
					"you don't have a sweeper selected.");
		}
		} // Lineup and rough play checks
		if (legproblems == 1) feil.add("One error found.");
		if (legproblems > 1) feil.add(legproblems + " errors found.");
		return feil;
	} // checkLegality, returns the vector with errors found
	
	public Submission getSubmission()
	{
		return inns;
	} // getSubmission
	
	public void isHomeGame(boolean bo) // Are you at home?
	{
		homed.setEnabled(bo);
		homem.setEnabled(bo);
		homef.setEnabled(bo);
	} // isHomegame
	
	public boolean isPlayerInPlan(Player p)
	{
		// We need to check out what players are in the Matchplan.
		// We want to exclude them, because they can be loaded easily
		// through the matchSetupEntry objects anyway (it's a waste to load
		// them otherwise).
		Enumeration<MatchplanEntry> mpel = mp.getPlayers();
		while (mpel.hasMoreElements())
		{
			MatchplanEntry mpe = mpel.nextElement();
			Player pl = mpe.getPlayer();
			// Players are matched by reference, not by equal contents.
			if (pl == p) return true;
		}
		return false;
	} // isPlayerInPlan
	
	/**
	 * This refreshes first so initd, initm, initf and dscore, mscore, fscore match the current
	 * selections. The lost strength is summed over both lines. Example: D 12, M 3, F 5 gives a cap
	 * of 9, so 3 is lost.
	 */
	public boolean isTrionPresent() // Is the 3:1 is present
	{
		refreshPlayers();
		boolean hasLoss = false;
		int loss = 0;
		
		// First: the "initial" line
		
		int minimum = initd;
		if (initm < minimum) minimum = initm;
		if (initf < minimum) minimum = initf;
		if (initd > minimum * 3)
		{
			hasLoss = true;
			loss = loss + (initd - minimum * 3);
		}
		if (initm > minimum * 3)
		{
			hasLoss = true;
			loss = loss + (initm - minimum * 3);
		}
		if (initf > minimum * 3)
		{
			hasLoss = true;
			loss = loss + (initf - minimum * 3);
		}
		
		// Next: the "total" line

		
		minimum = dscore;
		if (mscore < minimum) minimum = mscore;
		if (fscore < minimum) minimum = fscore;
		if (dscore > minimum * 3)
		{
			hasLoss = true;
			loss = loss + (dscore - minimum * 3);
		}
		if (mscore > minimum * 3)
		{
			hasLoss = true;
			loss = loss + (mscore - minimum * 3);
		}
		if (fscore > minimum * 3)
		{
			hasLoss = true;
			loss = loss + (fscore - minimum * 3);
		}
		
		if (hasLoss)
		{
			trionSays = "You will lose "+Integer.toString(loss)+
			" strength due to the 3:1 rule with your current lineup.";
		
		} // Construct trion's message
		
		return hasLoss;
	} // isTrionPresent

	public void loadOld(Matchplan oldplan) // Load old orders
	{
		mp = oldplan; // mp purposely not local, because of mp.isHome()
		// This must be set before initialise runs, which skips the players already in the plan and
		// restores the rough and home values.
		loadingOld = true;
		Enumeration<MatchplanEntry> mpel = mp.getPlayers();
		while (mpel.hasMoreElements())
		{
			MatchplanEntry mpe = mpel.nextElement();
			Player pl = mpe.getPlayer();
			MatchSetupEntry mse = new MatchSetupEntry(pl, rosed);
			mse.setSelection(mpe.getSelection());
			matchsetupentries.add(mse);
		}
		// Entries from the old plan are added before initialise, so its player loop can tell them
		// apart through isPlayerInPlan.
		initialise();
	} // loadOld
	
	public void refreshPlayers() // Refresh the lineup boxes. Also
// performes total skill calculation
	{
		upanel.removeAll();
		gpanel.removeAll();
		spanel.removeAll();
		dpanel.removeAll();
		mpanel.removeAll();
		fpanel.removeAll();
		Enumeration<MatchSetupEntry> mselist = matchsetupentries.elements();
		int gt = 0; // Goalkeeper total
		int st = 0; // Sweeper total
		int dt = 0;
		int mt = 0;
		int ft = 0;
		while (mselist.hasMoreElements())
		{
			MatchSetupEntry mse = mselist.nextElement();
			Player pla = mse.getPlayer();
			
				JPanel plapanel = new JPanel();
				plapanel.setLayout(new BoxLayout(plapanel,
						BoxLayout.LINE_AXIS));
				ArrayList<JButton> plb = null;
				plb = mse.getButtons(gameid);
				for (int i=0; i < plb.size(); i++)
				{
					JButton jbo = plb.get(i);
					plapanel.add(jbo);
					plapanel.add(Box.createRigidArea(new Dimension(3,3)));
				} // Add all position buttons to the player box.
				JLabel plala = new JLabel(pla.getName());
				plapanel.add(plala);
				plapanel.add(Box.createRigidArea(new Dimension(5,5)));
				String posisjoner = pla.getPositions();
				if (pla.isNewlyQualified(3, gameid))
					posisjoner = posisjoner.concat("+D");
				if (pla.isNewlyQualified(4, gameid))
					posisjoner = posisjoner.concat("+M");
				if (pla.isNewlyQualified(5, gameid))
					posisjoner = posisjoner.concat("+F");
				plapanel.add(new JLabel(posisjoner));
				plapanel.add(Box.createRigidArea(new Dimension(5,5)));
				
				if (rosed.showAge())
				{
					plapanel.add(new JLabel(pla.getAge()));
					plapanel.add(Box.createRigidArea(new Dimension(5,5)));
				} // If age is visible
				int skillen = pla.getSkill();
				if (pla.isBeingCoached())
					skillen = skillen + 1;
				if (pla.gotHisFourMatchesNow(gameid))
					skillen = 2;
				plapanel.add(new JLabel(Integer.toString(skillen)));
				if (rosed.showExtraMatches())
				{
					plapanel.add(Box.createRigidArea(new Dimension(5,5)));
					plapanel.add(new JLabel(pla.getExtraMatches()));
				} // if extra match status shall be shown
				if (rosed.showDP())
				{
					plapanel.add(Box.createRigidArea(new Dimension(5,5)));
					plapanel.add(new JLabel(pla.getDP() + " DP"));
				}
				if (rosed.showGoals())
				{
					plapanel.add(Box.createRigidArea(new Dimension(5,5)));
					plapanel.add(new JLabel(pla.getGoals() + " goals"));
				} // If goals shall be shown
				if (rosed.showCoached())
				{
					plapanel.add(Box.createRigidArea(new Dimension(5,5)));
					if (pla.isBeingCoached())
						plapanel.add(new JLabel("(*)"));
				} // If you want to see what is coached

				if (mse.getSelection()==0)
					upanel.add(plapanel);
				if (mse.getSelection()==1)
				{
					gpanel.add(plapanel);
					// Coaching adds 1 to the line total. Reaching four matches adds 2 on top of
					// skill. The label above shows that case as a flat 2.
					gt += pla.getSkill();
					if (pla.isBeingCoached()) gt += 1;
					if (pla.gotHisFourMatchesNow(gameid)) gt += 2;
				} // keeper
				if (mse.getSelection()==2)
				{
					spanel.add(plapanel);
					st += pla.getSkill();
					if (pla.isBeingCoached()) st += 1;
					if (pla.gotHisFourMatchesNow(gameid)) st += 2;
				} // sweeper
				if (mse.getSelection()==3)
				{
					dpanel.add(plapanel);
					dt += pla.getSkill();
					// A defender whose listed positions lack "D" loses 1. A newly qualified
					// defender gains 1 back. The midfield and forward branches below follow the
					// same rule with "M" and "F".
					if (!pla.getPositions().contains("D")) dt -= 1;
					if (pla.isBeingCoached()) dt += 1;
					if (pla.isNewlyQualified(3, gameid))
						dt += 1;
					if (pla.gotHisFourMatchesNow(gameid)) dt += 2;
				} // defender
				if (mse.getSelection()==4)
				{
					mpanel.add(plapanel);
					mt += pla.getSkill();
					if (!pla.getPositions().contains("M")) mt -= 1;
					if (pla.isBeingCoached()) mt += 1;
					if (pla.isNewlyQualified(4, gameid))
						mt += 1;
					if (pla.gotHisFourMatchesNow(gameid)) mt += 2;
				} // midfielder
				if (mse.getSelection()==5)
				{
					fpanel.add(plapanel);
					ft += pla.getSkill();
					if (!pla.getPositions().contains("F")) ft -= 1;
					if (pla.isBeingCoached()) ft += 1;
					if (pla.isNewlyQualified(5, gameid))
						ft += 1;
					if (pla.gotHisFourMatchesNow(gameid)) ft += 2;
				} // forward
		} // While there are mselist elements
		// The initial line is capped before the label is built, because the label compares each
		// raw value with its capped value. Where they differ it shows "capped (raw)".
		setTrionLose(dt,mt,ft,false);
		String initTextInput = "Initial: G:"+Integer.toString(gt);
		initTextInput = initTextInput.concat(" S:"+Integer.toString(st));
		if (dt == idaftertrion)
			initTextInput=initTextInput.concat(" D:"+Integer.toString(dt));
		if (dt != idaftertrion)
			initTextInput=initTextInput.concat(" D:"+
					Integer.toString(idaftertrion)+" ("+
					Integer.toString(dt)+")");
		if (mt == imaftertrion)
			initTextInput=initTextInput.concat(" M:"+Integer.toString(mt));
		if (mt != imaftertrion)
			initTextInput=initTextInput.concat(" M:"+
					Integer.toString(imaftertrion)+" ("+
					Integer.toString(mt)+")");
		if (ft == ifaftertrion)
			initTextInput=initTextInput.concat(" F:"+Integer.toString(ft));
		if (ft != ifaftertrion)
			initTextInput=initTextInput.concat(" F:"+
					Integer.toString(ifaftertrion)+" ("+
					Integer.toString(ft)+")");
		initialskills.setText(initTextInput);
		// These keep the initial line before its 3:1 cap, for isTrionPresent.
		initd = dt;
		initm = mt;
		initf = ft;
		
		// Summerize as "total" stuff
		
		dt = idaftertrion;
		mt = imaftertrion;
		ft = ifaftertrion;
		Integer dinte = new Integer(0);
		try { dinte = new Integer(homed.getText()); }
			catch (NumberFormatException e) {}
		Integer minte = new Integer(0);
		try { minte = new Integer(homem.getText()); }
			catch (NumberFormatException e) {}
		Integer finte = new Integer(0);
		try { finte = new Integer(homef.getText()); }
			catch (NumberFormatException e) {}
		int dint = dinte;
		dt = dt+dint;
		int mint = minte;
		mt = mt+mint;
		int fint = finte;
		ft = ft+fint;
		Integer ginte = new Integer(0);
		Integer sinte = new Integer(0);
		// Reset so an unparsable rough field counts as 0, not as home advantage
		dinte = 0;
		minte = 0;
		finte = 0;
		try { ginte = new Integer(roughg.getText()); }
			catch (NumberFormatException e) {}
		try { sinte = new Integer(roughs.getText()); }
			catch (NumberFormatException e) {}
		try { dinte = new Integer(roughd.getText()); }
			catch (NumberFormatException e) {}
		try { minte = new Integer(roughm.getText()); }
			catch (NumberFormatException e) {}
		try { finte = new Integer(roughf.getText()); }
			catch (NumberFormatException e) {}
		int gint = ginte;
		int sint = sinte;
		// Keeper and sweeper rough play count at half, using integer division. Example: 5 rough
		// points on the keeper add 2.
		int gtot = gt + gint/2;
		int stot = st + sint/2;
		dint = dinte;
		dt = dt + dint;
		mint = minte;
		mt = mt + mint;
		fint = finte;
		ft = ft + fint;
		// A boosted keeper or sweeper total is limited to 10. The limit does not apply if the base
		// skill alone is already above 10. Example: gt 9 with rough 4 gives 11, which becomes 10.
		// gt 12 with rough 2 gives 13, which becomes 12.
		if (gtot > 10)
		{
			if (gt < 11) gtot = 10;
			if (gt > 10) gtot = gt;
		} // If gtot > 10
		if (stot > 10)
		{
			if (st < 11) stot = 10;
			if (st > 10) stot = st;
		} // If stot > 10

		// The total line is capped separately. It starts from the already capped initial values,
		// then adds home advantage and rough play, so it can be reduced twice.
		setTrionLose(dt,mt,ft,true);
		
		
		String totTextInput = "Total: G:"+Integer.toString(gtot);
		totTextInput = totTextInput.concat(" S:"+Integer.toString(stot));
		if (dt == tdaftertrion)
			totTextInput=totTextInput.concat(" D:"+Integer.toString(dt));
		if (dt != tdaftertrion)
			totTextInput=totTextInput.concat(" D:"+
				Integer.toString(tdaftertrion)+" ("+
				Integer.toString(dt)+")");
		if (mt == tmaftertrion)
			totTextInput=totTextInput.concat(" M:"+Integer.toString(mt));
		if (mt != tmaftertrion)
			totTextInput=totTextInput.concat(" M:"+
				Integer.toString(tmaftertrion)+" ("+
				Integer.toString(mt)+")");
		if (ft == tfaftertrion)
			totTextInput=totTextInput.concat(" F:"+Integer.toString(ft));
		if (ft != tfaftertrion)
			totTextInput=totTextInput.concat(" F:"+
				Integer.toString(tfaftertrion)+" ("+
				Integer.toString(ft)+")");
		totalskills.setText(totTextInput);
		
		dscore = dt;
		mscore = mt;
		fscore = ft;
		
	} // refresh
	
	public void setSubmission(Submission s) // Where your orders shall be filed
	{
		inns = s;
	} // setSubmission
	
	/**
	 * This caps each line at three times the weakest of the three. The boolean chooses whether the
	 * result goes to the initial fields or the total fields. Example: D 12, M 3, F 5 gives a
	 * minimum of 3 and a cap of 9, so D becomes 9 and M and F are unchanged. If the minimum is 0,
	 * every line becomes 0.
	 */
	public void setTrionLose(int df, int mf, int fo, boolean tot)
	{
		int minimum = df;
		if (mf < minimum) minimum = mf;
		if (fo < minimum) minimum = fo;
		if (df > minimum * 3) df = minimum * 3;
		if (mf > minimum * 3) mf = minimum * 3;
		if (fo > minimum * 3) fo = minimum * 3;
		if (tot)
		{
		tdaftertrion = df;
		tmaftertrion = mf;
		tfaftertrion = fo;
		}
		if (!tot)
		{
			idaftertrion = df;
			imaftertrion = mf;
			ifaftertrion = fo;
		}
	} // setTrionLose

	/**
	 * An IOException from a command is printed and otherwise dropped.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try {
			actionPerformed(e.getActionCommand());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	} // ActionListener thingy
	
	/**
	 * Each command string is tested in turn rather than with else, so a rewritten command can
	 * match a later branch.
	 */
	public void actionPerformed(String komm) throws IOException
	{
		if (komm.equals("Refresh"))
		{
		refreshPlayers();
		this.validate();
		} // sort and refresh, (all 'while running' commands)
		
		if (komm.equals("Submit"))
			{
			// The error pair that is up is hidden whenever the orders are validated again.
			if (popyto != null) actionPerformed("Feil");
			// Away and cup games have their home fields forced to 0 before validation, so the away
			// checks see nothing distributed.
			if (!mp.isHome())
			{
				homed.setText("0");
				homem.setText("0");
				homef.setText("0");
			}
			ArrayList<String> feil = checkLegality();
			if (feil.isEmpty())
				{
					if (!isTrionPresent())
					{
					ROPopup ropo = new ROPopup("No errors found!");
					// The popup's button sends "Avslutt", so accepting a valid lineup saves it.
					Popup popup = rosed.popups.getPopup(this,ropo,200,200);
					ropo.setPartner(popup);
					ropo.getButton().setActionCommand("Avslutt");
					ropo.getButton().addActionListener(this);
					popup.show();
					} // if trion
					// This calls isTrionPresent again, which runs refreshPlayers a second time.
					// The result is the same, because nothing changes in between.
					if (isTrionPresent())
					{
						Popup popp = rosed.makePopup(this, trionSays,
								"Go back to match orders",
								"That's fine!", "3:1? Tell me more.");
						popp.show();
					}
				} // if legal
				if (!feil.isEmpty())
				{
					String feilene = "";
					for (int i = 0; i < feil.size(); i++)
					{
						feilene = feilene.concat(feil.get(i));
						feilene = feilene.concat("\n");
					}
					feilfelt = new JTextArea(feilene);
					feilfelt.setBackground(new Color(16581200));
					JButton feilfunnet = new JButton("Continue");
					feilfunnet.setActionCommand("Feil");
					feilfunnet.addActionListener(this);
					// popy and popyto are kept in fields so "Feil" can hide them.
					popy = rosed.popups.getPopup(this,feilfelt,100,100);
					popy.show();
					popyto = rosed.popups.getPopup(this,feilfunnet,100,
							100+feilfelt.getPreferredSize().height);
					popyto.show();
				} // If not valid
			} // if komm == "Submit"


		if (komm.equals("Feil"))
		{
			popy.hide();
			popyto.hide();
			popyto = null;
		} // if Fix!
		
		if (komm.equals("OneChoice"))
		{
			this.validate();
		} // if komm = OneChoice
		
		// This rewrites the command to "Avslutt" so the save branch further down runs in the same
		// call. That branch must stay below this one.
		if (komm.equals("TwoChoice"))
		{
			komm = "Avslutt";
		} // if komm = TwoChoice
		
		if (komm.equals("ThreeChoice"))
		{
			String trionhjelp = "<html>The 3:1 rule means that the program compares defense, midfield<br> and forwards, and no sector can be more than 3 times the weakest<br> sector. If a sector violates the 3:1 rule, its strength is<br> reduced to 3 times the weakest sector. The lineup is checked<br> towards the 3:1 rule both in the 'initial' and the 'total' lines.</html>";
			Popup hjelp = rosed.makePopup(this, trionhjelp);
			hjelp.show();
		}
		
		if (komm.equals("Okay"))
		{} // if komm == Okay
		
		// The button toggles between home and away. A cup game always shows neutral ground and is
		// stored as not home.
		if (komm.equals("Venue"))
		{ // What to do if you click the "Home" button
			// Who knows. It could be meant as a cup game
			boolean home = true;

			venknapp.setText("Home");
			if (mp.isHome())
			{
			home = false;
			venknapp.setText("Away");
			} // If changing from in to away
			if (isCupGame)
			{
				venknapp.setText("Cup (neutral ground)");
				home=false;
			}
			mp.setHome(home);
			isHomeGame(home);
			this.validate();

		} // if komm == "Venue"
		
		
		if (komm.equals("Avslutt")) // when submitting
		{
			rosed.matchSetupFinished(gameid);
			
			// Create (and file) new Matchplan object
			
			boolean hjemme = false;
			if (mp.isHome()) hjemme = true;
			Matchplan mp = new Matchplan(gameid);
			mp.setFixture(fixt);
			mp.setHome(hjemme);
			// The opponent typed in is used only when the download failed. Otherwise the server's
			// opponent replaces it.
			String oppo = Rosedale.sanitizeString(venfelt.getText());
			if (rosed.wasDownloadSuccessful()) // If down success
			oppo = rosed.getOpponent(gameid);
			mp.setOpponent(oppo);
			mp.setGlobalMatchID(rosed.getMatchID(gameid));
			
			// Go through matchsetupentries
			
			Enumeration<MatchSetupEntry> mselist = 
				matchsetupentries.elements();
			while (mselist.hasMoreElements())
			{
				MatchSetupEntry mse = mselist.nextElement();
				Player pla = mse.getPlayer();
				int sele = mse.getSelection();
				// Selection 0 means unassigned. Unassigned players are not written to the plan.
				if (sele != 0)
				{
					mp.addPlayer(pla,sele);
					boolean newpos = false;
					if (sele == 1 && pla.getPositions().contains("G")) ;
					if (sele == 2 && pla.getPositions().contains("S")) ;
					// Playing D, M or F outside the listed positions records a FremdQual on the
					// player, on rosed and on the plan.
					if (sele == 3 && !pla.getPositions().contains("D"))
						newpos = true;
					if (sele == 4 && !pla.getPositions().contains("M"))
						newpos = true;
					if (sele == 5 && !pla.getPositions().contains("F"))
						newpos = true;
					if (newpos)
					{
						FremdQual fq = new FremdQual(pla,gameid,sele);
						pla.addFremdQual(fq);
						rosed.addFremdQual(fq);
						mp.addFremdQual(fq);
					} // Create fremd qual
					// Every skill 0 player fielded gets a talent match. It is marked crucial when
					// he also plays outside his positions.
					if (pla.getSkill() == 0)
					{
						TalentMatch tm = new TalentMatch(pla,gameid);
						pla.addTalentMatch(tm);
						rosed.addTalentMatch(tm);
						mp.addTalentMatch(tm);
						if (newpos) tm.setCrucial();
					} // If player needs talent match
				} // if sele != 0

			} // while has moreselements
			
			// Now it is time to get the rough play and home advantage

			Integer ginte = new Integer(0);
			try { ginte = new Integer(roughg.getText()); }
				catch (NumberFormatException e) {}
				int hardhet = ginte;
			mp.setRough(hardhet, 1);
			ginte = 0;
			try { ginte = new Integer(roughs.getText()); }
				catch (NumberFormatException e) {}
				hardhet = ginte;
			mp.setRough(hardhet, 2);
			ginte = 0;
			try { ginte = new Integer(roughd.getText()); }
				catch (NumberFormatException e) {}
				hardhet = ginte;
			mp.setRough(hardhet, 3);
			ginte = 0;
			try { ginte = new Integer(roughm.getText()); }
				catch (NumberFormatException e) {}
				hardhet = ginte;
			mp.setRough(hardhet, 4);
			ginte = 0;
			try { ginte = new Integer(roughf.getText()); }
				catch (NumberFormatException e) {}
				hardhet = ginte;
			mp.setRough(hardhet, 5);
			
			Integer dinte = new Integer(0);
			try { dinte = new Integer(homed.getText()); }
			catch (NumberFormatException e) {}
			int dint = dinte;
			mp.setHome(dint, 3);
			Integer minte = new Integer(0);
			try { minte = new Integer(homem.getText()); }
				catch (NumberFormatException e) {}
			int mint = minte;
			mp.setHome(mint, 4);
			Integer finte = new Integer(0);
			try { finte = new Integer(homef.getText()); }
				catch (NumberFormatException e) {}
			int fint = finte;
			mp.setHome(fint, 5);
			
			mp.setInvalid(false);	
			
			// inns must have been given through setSubmission before this point.
			inns.addMatchplan(mp);
			rosed.recheckLaterGames(gameid);
			
			// The window is disposed after filing, so each window saves at most one plan.
			this.dispose();
			return;
		} // if komm == "Avslutt"
		
	} // actionPerformed
	
} // Class
