/*
 * Turns one Submission and the Rosedale state into the plain-text orders returned by getWholeText.
 * getWholeText concatenates fixed section headings with data pulled from both objects: header
 * data, bids, sales, notes and trades come from Rosedale, while the broadcast, discoveries,
 * coaching list and matchplans come from Submission. For each written matchplan it computes line
 * strengths and calls setTrionLose twice. setTrionLose caps the D/M/F values into the six
 * *aftertrion fields, which getWholeText reads straight afterwards, so each call must come before
 * the matching reads.
 */
import java.util.Enumeration;
import java.util.Vector;

/**
 * Builds the plain-text orders for one Submission. Section numbering 1 to 10 is fixed by the
 * strings below. The *aftertrion fields carry capped strengths from setTrionLose back into
 * getWholeText.
 */
public class WriteOutSubmission
	{
	/**
	 * Source of the broadcast, discoveries, coaching list and matchplans written into sections 1
	 * to 6.
	 */
	private Submission inns;
	/**
	 * Reassigned at the start of every getWholeText call, so repeated calls do not accumulate
	 * text; between calls it holds the last result.
	 */
	private String submissionText;
	/**
	 * Supplies club name, online/offline state, season and issue, fixtures, bids, sales, notes,
	 * private trades and default orders.
	 */
	private Rosedale rosed;
	
	/**
	 * The i-trio holds the capped initial D/M/F strengths from setTrionLose(..., false); the
	 * t-trio below holds the capped totals from setTrionLose(..., true).
	 */
	private int idaftertrion;
	private int imaftertrion;
	private int ifaftertrion;
	private int tdaftertrion;
	private int tmaftertrion;
	private int tfaftertrion;
	
	/**
	 * Leaves inns and rosed null; getWholeText dereferences both on its first lines, so it can
	 * only run on an object built with the two-argument constructor.
	 */
	public WriteOutSubmission()
		{
		
		}
		
	public WriteOutSubmission(Submission s, Rosedale r)
		{
		inns = s;
		rosed = r;
		}
	
	/**
	 * Builds the whole text in section order 1 to 10 by repeated concat, and the online/offline
	 * flag from rosed decides both the header and how each match heading is formed.
	 */
	public String getWholeText()
		{
		submissionText = "Orders for: ";
		submissionText = submissionText.concat(rosed.getClub().getName());
		// Offline, no season or issue is printed, and match headings later fall back to the
		// matchplan's own opponent and home flag instead of fixtures.
		if(!rosed.wasDownloadSuccessful())
			submissionText = submissionText.concat("\n(Created in offline mode)");
		else
			{
			submissionText = submissionText.concat("\nSeason: ");
			submissionText = submissionText.concat(Integer.toString(rosed.getSeason()));
			submissionText = submissionText.concat("\nIssue: ");
			submissionText = submissionText.concat(Integer.toString(rosed.getIssue()));
			}
		submissionText = submissionText.concat("\nRosedale Submitter ");
		submissionText = submissionText.concat(rosed.getVersionText());
		submissionText = submissionText.concat("\n\n1) My broadcast:\n");
		submissionText = submissionText.concat(inns.getBroadcast());
		submissionText = submissionText.concat("\n\n");
		submissionText = submissionText.concat("2) I discover the following new talents:\n");
		
		// Discoveries become one comma-separated line of "Name (positions)"; firstPlayer
		// suppresses the separator before the first entry, e.g. two players give "A (D), B (MF)",
		// and an empty enumeration gives "None.".
		Enumeration<Player> disc = inns.getDiscoveries();
		if(!disc.hasMoreElements())
			submissionText = submissionText.concat("None.");
		boolean firstPlayer = true;
		while(disc.hasMoreElements())
			{
			Player pla = disc.nextElement();
			String theName = pla.getName();
			String thePos = pla.getPositions();
			if(firstPlayer==false) submissionText = submissionText.concat(", ");
			submissionText = submissionText.concat(theName);
			submissionText = submissionText.concat(" (");
			submissionText = submissionText.concat(thePos);
			submissionText = submissionText.concat(")");
			firstPlayer = false;
			}
		
		submissionText = submissionText.concat("\n\n");
		submissionText = submissionText.concat("3) I coach the following players:\n");		
		// Same pattern as discoveries but names only, so three coached players give "A, B, C".
		Enumeration<Player> coac = inns.getCoach();
		if(!coac.hasMoreElements())
			submissionText = submissionText.concat("None.");
		firstPlayer = true;
		while(coac.hasMoreElements())
			{
			Player pla = coac.nextElement();
			String theName = pla.getName();
			if(firstPlayer==false) submissionText = submissionText.concat(", ");
			submissionText = submissionText.concat(theName);
			firstPlayer = false;				
			}
		submissionText = submissionText.concat("\n\n");
		
		Enumeration<Matchplan> e;
		Vector<Matchplan> mpv = new Vector<Matchplan>();
		int currentmatch;
		
		Enumeration<MatchplanEntry> mes;
		MatchplanEntry me;
		Fixture fixt;
		
		// Scans every matchplan once per ID 1, 2, 3, so mpv ends up ordered by match ID whatever
		// order the submission holds them in; plans with any other ID are never added, and two
		// plans with the same ID are both added and both written.
		for(int i=1; i<4; i++)
			{
			e = inns.getMatchplans();
			while(e.hasMoreElements())
				{
				Matchplan m = e.nextElement();
				if(m.getMatchID()==i)
					mpv.add(m);
				}
			}
		e = mpv.elements();

		int gint;
		int sint;
		int dint;
		int mint;
		int fint;
		Matchplan m;
		while(e.hasMoreElements())
			{

			m = e.nextElement();
			currentmatch = m.getMatchID();
			
			// The fixture comes from the matchplan, otherwise from Rosedale by slot number; the
			// printed number is rosed.getMatchID(currentmatch), not the slot 1 to 3.
			if(rosed.wasDownloadSuccessful())
				{
				fixt = m.getFixture();	
				if(fixt==null) fixt = rosed.getFixture(currentmatch);
				
				if(currentmatch==1)
					submissionText = submissionText.concat("4) League match ");
				if(currentmatch==2)
					submissionText = submissionText.concat("5) League match ");
				if(currentmatch==3)
					submissionText = submissionText.concat("6) Cup match ");					
					
				submissionText = submissionText.concat(Integer.toString(rosed.getMatchID(currentmatch)));
				submissionText = submissionText.concat(": ");
				
				submissionText = submissionText.concat(fixt.getHome());
				submissionText = submissionText.concat(" vs. ");
				submissionText = submissionText.concat(fixt.getAway());
				submissionText = submissionText.concat("\n\n");
				}
			// Offline, slot 3 is always labelled neutral, so the home/away wording is added only
			// for slots 1 and 2.
			if(!rosed.wasDownloadSuccessful())
				{
				if(currentmatch==1)
					submissionText = submissionText.concat("4) Match 1: ");
				if(currentmatch==2)
					submissionText = submissionText.concat("5) Match 2: ");
				if(currentmatch==3)
					submissionText = submissionText.concat("6) Cup match: Neutral against ");					
				if(m.isHome() && currentmatch!=3)
					submissionText = submissionText.concat("Home against ");
				if(!m.isHome() && currentmatch!=3)
					submissionText = submissionText.concat("Away against ");
				
				submissionText = submissionText.concat(m.getOpponent());
				submissionText = submissionText.concat("\n\n");
				}
								
			// Line-ups and strengths are written always when offline, but online only when the
			// fixture is not a derby, so a derby gets just its heading.
			boolean add = false;		
			if(rosed.wasDownloadSuccessful()==false)				
				add = true;		
			if(rosed.wasDownloadSuccessful())
				{
				fixt = m.getFixture();	
				if(fixt==null) fixt = rosed.getFixture(currentmatch);
				add = !(fixt.isDerby());
				}
			if(add==true)
				{			
				mes = m.getPlayers();
				// Reset per matchplan so strengths from one match never leak into the next.
				gint = 0;
				sint = 0;
				dint = 0;
				mint = 0;
				fint = 0;
				while(mes.hasMoreElements())
					{
					me = mes.nextElement();
					// Each goalkeeper entry overwrites gint rather than adding, so all G names are
					// listed but only the last one's skill counts; +1 if coached, +2 if
					// gotHisFourMatchesNow for this match.
					if(me.getSelection()==1)
						{
						submissionText = submissionText.concat("G ");
						submissionText = submissionText.concat(me.getName());
						submissionText = submissionText.concat("\n");
						gint = me.getPlayer().getSkill();
						
						if(me.getPlayer().isBeingCoached())
							gint++;
						if(me.getPlayer().gotHisFourMatchesNow(currentmatch))
							gint = gint+2;
						}
					}
				mes = m.getPlayers();
				while(mes.hasMoreElements())
					{
					me = mes.nextElement();
					// Sweeper follows the goalkeeper rule: each S entry replaces sint, with the
					// same coached and four-match bonuses.
					if(me.getSelection()==2)
						{
						submissionText = submissionText.concat("S ");
						submissionText = submissionText.concat(me.getName());
						submissionText = submissionText.concat("\n");
						sint = me.getPlayer().getSkill();
						
						if(me.getPlayer().isBeingCoached())
							sint++;
						if(me.getPlayer().gotHisFourMatchesNow(currentmatch))
							sint = sint+2;
						}
					}
				mes = m.getPlayers();
				while(mes.hasMoreElements())
					{
					me = mes.nextElement();
					if(me.getSelection()==3)
						{
						submissionText = submissionText.concat("D ");
						submissionText = submissionText.concat(me.getName());
						submissionText = submissionText.concat("\n");
						dint = dint + me.getPlayer().getSkill();
						
						if(!(me.getPlayer().getPositions().contains("D")))
							dint--;
						
						if(me.getPlayer().isBeingCoached())
							dint++;
						if(me.getPlayer().isNewlyQualified(3, currentmatch))
							dint++;
						if(me.getPlayer().gotHisFourMatchesNow(currentmatch))
							dint = dint+2;	

						}
					}
				mes = m.getPlayers();
				while(mes.hasMoreElements())
					{
					me = mes.nextElement();
					if(me.getSelection()==4)
						{
						submissionText = submissionText.concat("M ");
						submissionText = submissionText.concat(me.getName());
						submissionText = submissionText.concat("\n");
						mint = mint + me.getPlayer().getSkill();
						
						if(!(me.getPlayer().getPositions().contains("M")))
							mint--;
						
						if(me.getPlayer().isBeingCoached())
							mint++;
						if(me.getPlayer().isNewlyQualified(4, currentmatch))
							mint++;
						if(me.getPlayer().gotHisFourMatchesNow(currentmatch))
							mint = mint+2;	
						}
					}	
				
				mes = m.getPlayers();
				while(mes.hasMoreElements())
					{
					me = mes.nextElement();
					if(me.getSelection()==5)
						{
						submissionText = submissionText.concat("F ");
						submissionText = submissionText.concat(me.getName());
						submissionText = submissionText.concat("\n");
						fint = fint + me.getPlayer().getSkill();
						
						if(!(me.getPlayer().getPositions().contains("F")))
							fint--;
						
						if(me.getPlayer().isBeingCoached())
							fint++;
						if(me.getPlayer().isNewlyQualified(5, currentmatch))
							fint++;
						if(me.getPlayer().gotHisFourMatchesNow(currentmatch))
							fint = fint+2;	
						}
					}
									
				// Caps the raw initial D/M/F into the i-fields; the comparisons below read those
				// fields.
				setTrionLose(dint, mint, fint, false);
				
				String initTextInput = "Initial: G:";

				initTextInput = initTextInput.concat(Integer.toString(gint));
				initTextInput = initTextInput.concat(" S:");
				initTextInput = initTextInput.concat(Integer.toString(sint));
				// When capping changed a value, the capped figure is shown with the raw one in
				// parentheses, e.g. "D:12 (15)"; otherwise only the raw figure.
				if(dint==idaftertrion)
					initTextInput = initTextInput.concat(" D:"+Integer.toString(dint));
				if(dint!=idaftertrion)
					initTextInput = initTextInput.concat(" D:"+Integer.toString(idaftertrion)+" ("+Integer.toString(dint)+")");				
				if(mint==imaftertrion)
					initTextInput = initTextInput.concat(" M:"+Integer.toString(mint));
				if(mint!=imaftertrion)
					initTextInput = initTextInput.concat(" M:"+Integer.toString(imaftertrion)+" ("+Integer.toString(mint)+")");					
				if(fint==ifaftertrion)
					initTextInput = initTextInput.concat(" F:"+Integer.toString(fint));
				if(fint!=ifaftertrion)
					initTextInput = initTextInput.concat(" F:"+Integer.toString(ifaftertrion)+" ("+Integer.toString(fint)+")");									
				

				submissionText = submissionText.concat("\n");
				submissionText = submissionText.concat(initTextInput);
				submissionText = submissionText.concat("\n");
				
				// From here D/M/F mean the capped initial values, so totals are built on those,
				// not on the raw sums.
				dint = idaftertrion;
				mint = imaftertrion;
				fint = ifaftertrion;
				
				submissionText = submissionText.concat("Rough: ");
				submissionText = submissionText.concat("G:");
				submissionText = submissionText.concat(Integer.toString(m.getRough(1)));
				submissionText = submissionText.concat(" S:");
				submissionText = submissionText.concat(Integer.toString(m.getRough(2)));		
				submissionText = submissionText.concat(" D:");
				submissionText = submissionText.concat(Integer.toString(m.getRough(3)));
				submissionText = submissionText.concat(" M:");
				submissionText = submissionText.concat(Integer.toString(m.getRough(4)));
				submissionText = submissionText.concat(" F:");
				submissionText = submissionText.concat(Integer.toString(m.getRough(5)));
				submissionText = submissionText.concat("\n");
				
				submissionText = submissionText.concat("Home: ");
				submissionText = submissionText.concat("D:");
				submissionText = submissionText.concat(Integer.toString(m.getHome(3)));		
				submissionText = submissionText.concat(" M:");
				submissionText = submissionText.concat(Integer.toString(m.getHome(4)));
				submissionText = submissionText.concat(" F:");
				submissionText = submissionText.concat(Integer.toString(m.getHome(5)));				
				submissionText = submissionText.concat("\n");
				
				// Goalkeeper and sweeper add half their rough value with integer division (rough 3
				// adds 1); D/M/F add full rough plus home.
				int gtot = gint + (m.getRough(1)/2);
				int stot = sint + (m.getRough(2)/2);
				int dtot = dint + m.getRough(3) + m.getHome(3);
				int mtot = mint + m.getRough(4) + m.getHome(4);
				int ftot = fint + m.getRough(5) + m.getHome(5);
				
				// A total above 10 is cut to 10 when the base is at most 10, but when the base
				// itself exceeds 10 the total becomes the base and the rough bonus is dropped:
				// gint 9 with rough 4 gives 11 then 10, gint 12 gives 12.
				if(gtot>10)
					{
					if(gint<11) gtot=10;
					if(gint>10) gtot=gint;
					}
				if(stot>10)
					{
					if(sint<11) stot=10;
					if(sint>10) stot=sint;
					}			

				// Caps the totals into the t-fields, printed below in the same "capped (raw)" form
				// as the initial line.
				setTrionLose(dtot, mtot, ftot, true);
				
				String totTextInput = "Total: G:";
				totTextInput = totTextInput.concat(Integer.toString(gtot));
				totTextInput = totTextInput.concat(" S:");
				totTextInput = totTextInput.concat(Integer.toString(stot));				
				if(dtot==tdaftertrion)
					totTextInput = totTextInput.concat(" D:"+Integer.toString(dtot));
				if(dtot!=tdaftertrion)
					totTextInput = totTextInput.concat(" D:"+Integer.toString(tdaftertrion)+" ("+Integer.toString(dtot)+")");								
				if(mtot==tmaftertrion)
					totTextInput = totTextInput.concat(" M:"+Integer.toString(mtot));
				if(mtot!=tmaftertrion)
					totTextInput = totTextInput.concat(" M:"+Integer.toString(tmaftertrion)+" ("+Integer.toString(mtot)+")");								
				if(ftot==tfaftertrion)
					totTextInput = totTextInput.concat(" F:"+Integer.toString(ftot));
				if(ftot!=tfaftertrion)
					totTextInput = totTextInput.concat(" F:"+Integer.toString(tfaftertrion)+" ("+Integer.toString(ftot)+")");												

				submissionText = submissionText.concat(totTextInput);
				submissionText = submissionText.concat("\n");
					
				submissionText = submissionText.concat("\n\n");
				}
			}
			
		submissionText = submissionText.concat("7) Player bids:\n\n");
		
		// Player bids
		Enumeration<PlayerBid> pbs = rosed.getGMBids();
		// The heading is printed only before the first bid, so with no bids neither heading nor
		// lines appear; bids under 1000 get one extra space, padding three-digit amounts to four
		// characters, e.g. "4) -->  950: Name".
		boolean headLine = false;
		
		while(pbs.hasMoreElements())
			{
			if(!headLine)
				{
				headLine = true;
				submissionText = submissionText.concat("GM's Auction:\n\n");
				}
			PlayerBid theBid = pbs.nextElement();
			submissionText = submissionText.concat(Integer.toString(theBid.getOriginalLotNr()));
			submissionText = submissionText.concat(") ");
			submissionText = submissionText.concat("--> ");
			int budet = theBid.getBid();
			if(budet<1000)
				submissionText = submissionText.concat(" ");
			submissionText = submissionText.concat(Integer.toString(budet));
			submissionText = submissionText.concat(": ");
			submissionText = submissionText.concat(theBid.getName());
			submissionText = submissionText.concat("\n");

			}

		submissionText = submissionText.concat("\n");
		// Bids for players from the transfer list
		
		pbs = rosed.getTransferBids();
		headLine = false;
		// Same once-only heading, but the line order is lot, name, then amount, unlike the GM
		// auction lines.
		while(pbs.hasMoreElements())
			{
			if(!headLine)
				{
				headLine = true;
				submissionText = submissionText.concat("Transfer list:\n\n");
				}
			PlayerBid theBid = pbs.nextElement();
			submissionText = submissionText.concat(Integer.toString(theBid.getOriginalLotNr()));
			submissionText = submissionText.concat(") ");
			submissionText = submissionText.concat(theBid.getName());
			submissionText = submissionText.concat(" --> ");
			int budet = theBid.getBid();
			if(budet<1000)
				submissionText = submissionText.concat(" ");
			submissionText = submissionText.concat(Integer.toString(budet));
			submissionText = submissionText.concat("\n");
			}
			
		submissionText = submissionText.concat("\n");
		// Possible notes concerning purchases...
		
		String kommentar = rosed.getPurchaseConditions();
		// The note is printed only when it is non-null and not exactly "", " " or "\n"; any other
		// whitespace, such as two spaces, is still printed.
		boolean skalMed = true;
		
		if(kommentar==null)
			{
			skalMed = false;
			kommentar = "";
			}
		if(kommentar.equals(""))
			skalMed = false;
		if(kommentar.equals(" "))
			skalMed = false;
		if(kommentar.equals("\n"))
			skalMed = false;
		
		if(skalMed)
			{
			submissionText = submissionText.concat("Note concerning purchases: ");
			submissionText = submissionText.concat(kommentar);
			submissionText = submissionText.concat("\n\n");
			}
		
		submissionText = submissionText.concat("8) Transfer listings:\n\n");
		// Players listed for sale

		Enumeration<PlayerSale> psales = rosed.getSales();
		PlayerSale theSale;
		
		String transferlistings = "";
		int valget;
		String nonleaguesales = "";
		
		// Each sale goes to exactly one list: non-league if isToNL, otherwise transfer listings,
		// where choice 3 appends its suffix directly after the name with no space.
		while(psales.hasMoreElements())
			{
			theSale = psales.nextElement();
			if(theSale.isToNL())
				{
				if(!nonleaguesales.equals(""))
					nonleaguesales = nonleaguesales.concat(", ");
				nonleaguesales = nonleaguesales.concat(theSale.getPlayer().getName());
				}
			else
				{
				if(!transferlistings.equals(""))
					transferlistings = transferlistings.concat(", ");
				transferlistings = transferlistings.concat(theSale.getPlayer().getName());
				valget = theSale.getValg();
				if(valget==3)
					transferlistings = transferlistings.concat("(keep if min bid not met)");
				}
			}
		
		submissionText = submissionText.concat(transferlistings);
		// The trailing blank line is added only for a non-empty list, so an empty section 8 runs
		// straight into the section 9 heading.
		if(!transferlistings.equals(""))
			submissionText = submissionText.concat("\n\n");
		
		submissionText = submissionText.concat("9) Non league sales:\n\n");
		submissionText = submissionText.concat(nonleaguesales);
		if(!nonleaguesales.equals(""))
			submissionText = submissionText.concat("\n\n");
		
		kommentar = rosed.getSaleConditions();
		// Same null and blank filter as the purchase note, applied to the sale conditions.
		skalMed = true;
		
		if(kommentar == null)
			{
			skalMed = false;
			kommentar = "";
			}
		if(kommentar.equals(""))
			skalMed = false;
		if(kommentar.equals(" "))
			skalMed = false;
		if(kommentar.equals("\n"))
			skalMed = false;
		
		if(skalMed)
			{
			submissionText = submissionText.concat("Note concerning sales: ");
			submissionText = submissionText.concat(kommentar);
			submissionText = submissionText.concat("\n\n");
			}
		
		submissionText = submissionText.concat("10) Private trades:\n\n");
		submissionText = submissionText.concat(rosed.getPrivateTrade());
		
		// Priorities are numbered from 1 in array order; an empty array prints the heading alone.
		if(rosed.hasNewDefaultOrders())
			{
			submissionText = submissionText.concat("\n\nNew default coaching priorities:\n");
			String[] prio = rosed.getDefaultOrders();
			for(int i=0; i<prio.length; i++)
				{
				submissionText = submissionText.concat(Integer.toString(i+1));
				submissionText = submissionText.concat(". ");
				submissionText = submissionText.concat(prio[i]);
				submissionText = submissionText.concat("\n");	
				}
			}		
		
		return submissionText;
		}
		
	/**
	 * Caps each of the three values at three times the smallest of them, then stores them in the
	 * t-trio when total is true, else the i-trio; e.g. D 4, M 15, F 10 gives cap 12, so M becomes
	 * 12 and F stays 10; a minimum of 0 caps every positive value to 0.
	 */
	public void setTrionLose(int df, int mf, int fo, boolean total)
		{
		int minimum = df;
		if(mf<minimum) minimum = mf;
		if(fo<minimum) minimum = fo;
		if(df>(minimum*3)) df = minimum*3;
		if(mf>(minimum*3)) mf = minimum*3;			
		if(fo>(minimum*3)) fo = minimum*3;		
		
		if(total)
			{
			tdaftertrion = df;
			tmaftertrion = mf;
			tfaftertrion = fo;
			}
		if(!total)
			{
			idaftertrion = df;
			imaftertrion = mf;
			ifaftertrion = fo;
			}
		
		}

	}
