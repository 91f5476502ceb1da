/*
 * Holds one issue's market and fixture data, filled record by record through parseInfo and read
 * back through getters. Each parseInfo call takes a tokenizer whose first token picks the record
 * kind: issue settings, an auction lot, a transfer-list lot, a fixture, a download check passed to
 * Rosedale, the last released version or a version warning. Fixtures collect in allMatches, and
 * findMyMatches copies one club's fixtures into myMatches in match-id order. getMyMatch,
 * getOpponent, getGlobalMatchID and getFixture index that list 1-based without rebuilding it, so
 * findMyMatches or one of the has/isDerby checks must run first.
 */
import java.util.ArrayList;
import java.util.StringTokenizer;

public class IssueDataHolder {
	
	/**
	 * Used only to pass the number from record 4 to validateDownload.
	 */
	private Rosedale rosed;

	private int season;
	private int issue;
	private int homeAdvantage;
	private boolean canTransferList;
	/**
	 * Lots from record 1, in arrival order; getGMsAuction returns this same list, so callers share
	 * it.
	 */
	private ArrayList<TransferlistedPlayer> offeredPlayers;
	/**
	 * Lots from record 2; getNameFromTransferList maps lot number n to index n-1.
	 */
	private ArrayList<TransferlistedPlayer> transferPlayers;
	/**
	 * Fixtures for all clubs from record 3, appended in arrival order.
	 */
	private ArrayList<Fixture> allMatches;
	/**
	 * This club's fixtures only, kept sorted by match id and rebuilt by findMyMatches.
	 */
	private ArrayList<Fixture> myMatches;
	
	private String versionWarning;
	private int lastReleasedVersion;
	
	public IssueDataHolder(Rosedale r){
		rosed=r;
		offeredPlayers= new ArrayList<TransferlistedPlayer>();
		transferPlayers= new ArrayList<TransferlistedPlayer>();
		allMatches= new ArrayList<Fixture>();
		myMatches= new ArrayList<Fixture>();
	}
	
	/**
	 * True when either lot list holds at least one player.
	 */
	public boolean anythingForSale(){
		boolean sales =false;
		if (offeredPlayers.size()>0)sales=true;
		if (transferPlayers.size()>0)sales =true;
		return sales;
	}
	
	public boolean canTransferList(){return canTransferList;}
	public ArrayList<TransferlistedPlayer> getGMsAuction(){return offeredPlayers;}
	public ArrayList<TransferlistedPlayer> getTransferlist(){return transferPlayers;}
	public int getHomeAdvantage(){return homeAdvantage;}
	public int getIssue(){return issue;}
	/**
	 * Lot numbers start at 1, so lot 3 is index 2; a lot number of 0 or past the end is caught and
	 * gives an empty name.
	 */
	public String getNameFromTransferList(int lotid){
		String navnet="";
		try{
			navnet=transferPlayers.get(lotid-1).getName();
		}catch (Exception e){}
		return navnet;
	}
	/**
	 * If klubb is the home side the away name comes back, otherwise the home name, so a club in
	 * neither slot gets the home name. Example: fixture A v B with klubb B gives A.
	 */
	public String getOpponent(String klubb, int gameid){
		Fixture f=getMyMatch(gameid);
		String s=f.getHome();
		if (s.equals(klubb))s=f.getAway();
		return s;
	}
	public int getSeason(){return season;}
	
	/**
	 * gameid is the 1-based position in myMatches. That list is only filled by findMyMatches. A
	 * game past its end, one the club has no match for, gives null.
	 */
	public Fixture getMyMatch(int gameid){
		if (gameid>myMatches.size()) return null;
		return myMatches.get(gameid-1);
	}
	/**
	 * Clubs match by exact, case-sensitive name against either the home or the away side.
	 */
	public void findMyMatches(String klubbnavn){
		//Rebuilds the list of own matches from allMatches, sorted by match id.
		myMatches.clear();
		for (int i=0;i<allMatches.size();i++){//Loops through all games
			Fixture f=allMatches.get(i);//Gets game nr i
			if ((f.getHome().equals(klubbnavn))||(f.getAway().equals(klubbnavn))){
				//Is this my game?
				putFixtureAsMine(f);
				
			}
		}
	}
	/**
	 * insertPos ends one past the last fixture with a smaller id. Example: ids 3, 7, 9 and a new 8
	 * give insertPos 2, so the list becomes 3, 7, 8, 9; an id equal to one already there goes in
	 * front of it.
	 */
	private void putFixtureAsMine(Fixture f){
		int selfID=f.getMatchID();
		int insertPos=0;
		for (int i=0;i<myMatches.size();i++){
			Fixture fc=myMatches.get(i);
			int checkID=fc.getMatchID();
			if (checkID<selfID)insertPos=i+1;
		}
		myMatches.add(insertPos,f);
		
	}
	/**
	 * Besides the ids listed below, 4 sends one number to validateDownload, 5 stores
	 * lastReleasedVersion, 6 stores a warning token, and any other id reads nothing more. Too few
	 * tokens make nextToken throw NoSuchElementException, and a non-numeric token makes parseInt
	 * throw NumberFormatException.
	 */
	public void parseInfo(StringTokenizer st){
		//ID:
		// 0 -> Markedsinfo
		// 1 -> TPLauction
		// 2 -> Transferlist
		// 3 -> Matchdata
		

		String s =st.nextToken();
		int id=Integer.parseInt(s);
		
		if (id==0){
			String seasonString=st.nextToken();
			season=Integer.parseInt(seasonString);
			String issueString=st.nextToken();
			issue=Integer.parseInt(issueString);
			String homeAdString=st.nextToken();
			homeAdvantage=Integer.parseInt(homeAdString);
			String ctl=st.nextToken();
			// Any token other than exactly "0" allows transfer listing.
			canTransferList=true;
			if (ctl.equals("0"))canTransferList=false;
		}

		if (id==1){
			TransferlistedPlayer p=new TransferlistedPlayer();
			p.setPositions(st.nextToken());
			String ageString=st.nextToken();
			p.setNumericAge(Integer.parseInt(ageString));
			String skillString=st.nextToken();
			p.setSkill(Integer.parseInt(skillString));
			p.setPotential(Integer.parseInt(st.nextToken()));
			p.setHalfCoachingCosts(Integer.parseInt(st.nextToken()));
			p.setNLValue(Integer.parseInt(st.nextToken()));
			offeredPlayers.add(p);
			p.setOriginalLotNr(offeredPlayers.size());//sets the first to lot nr 1.
		}
		if (id==2){
			TransferlistedPlayer p=new TransferlistedPlayer();
			p.setPositions(st.nextToken());
			p.setNumericAge(Integer.parseInt(st.nextToken()));
			p.setSkill(Integer.parseInt(st.nextToken()));
			p.setPotential(Integer.parseInt(st.nextToken()));
			p.setHalfCoachingCosts(Integer.parseInt(st.nextToken()));
			p.setNLValue(Integer.parseInt(st.nextToken()));
			// Minimum bid, misc and name are stored as raw tokens, so each must be a single token.
			p.setMinimumBid(st.nextToken());
			p.setMisc(st.nextToken());
			p.setName(st.nextToken());
			transferPlayers.add(p);
			p.setOriginalLotNr(transferPlayers.size());//Sets the first to lot nr 1.
		}
		if (id==3){
			Fixture f=new Fixture();
			f.setMatchID(Integer.parseInt(st.nextToken()));
			f.setHome(st.nextToken());
			f.setAway(st.nextToken());
			String derb=st.nextToken();
			boolean derby=false;
			// Only "1" marks a derby; anything else is false.
			if (derb.equals("1"))derby=true;
			f.setDerby(derby);
			allMatches.add(f);
		}
		if (id==4)
		{
			rosed.validateDownload(Integer.parseInt(st.nextToken()));
		}
		if (id==5)	lastReleasedVersion=Integer.parseInt(st.nextToken());
		if (id==6)this.setVersionWarning(st.nextToken());
	}
	
	public int getLastReleasedVersion(){return lastReleasedVersion;}
	
	
	
	/**
	 * Rebuilds myMatches for the club as a side effect and is true once the club has three or more
	 * fixtures.
	 */
	public boolean hasCupMatch(String klubbnavn){
		findMyMatches(klubbnavn);
		boolean b=true;
		if (myMatches.size()<3)b=false;
		return b;
	}
	/**
	 * Also rebuilds myMatches; true if any of the club's fixtures is a derby.
	 */
	public boolean hasDerbies(String klubbnavn){
		boolean b=false;
		this.findMyMatches(klubbnavn);
		for (int i=0;i<myMatches.size();i++){
			Fixture fc=myMatches.get(i);
			if (fc.isDerby())b=true;
		}
		return b;
	}
	
	/**
	 * After the rebuild, a game number outside 1..size is caught and reported as not a derby.
	 */
	public boolean isDerby(String klubbnavn, int gameid){
		this.findMyMatches(klubbnavn);
		try{
			Fixture fc=myMatches.get(gameid-1);
			return fc.isDerby();
		}catch (Exception e){}
		return false;
	}
	
	/**
	 * Reads myMatches as last built, without rebuilding; an out-of-range number returns 0.
	 */
	public int getGlobalMatchID(int gameid){
		try{
			Fixture fc=myMatches.get(gameid-1);
			return fc.getMatchID();
		}catch (Exception e){}
		return 0;
	}
	
	/**
	 * Same lookup as getMyMatch, but an out-of-range number, including 0, prints the stack trace
	 * and returns null instead of throwing.
	 */
	public Fixture getFixture(int gameid){
		try{
			Fixture fc=myMatches.get(gameid-1);
			return fc;
		}catch (Exception e){e.printStackTrace();}
		return null;
	}
	
	public void setVersionWarning(String s ){versionWarning=s;}
	public String getVersionWarning(){return versionWarning;}

	public int numberOfMatches() {
		return myMatches.size();
	}
	
}
