/*
 * Holds one match plan: a MatchplanEntry for each selected player, rough and home levels per
 * position, match IDs, opponent, home flag and fixture, plus the FremdQual and TalentMatch records
 * tied to it. Positions are numbered 1 to 5. getRough and setRough cover all five positions, while
 * getHome and setHome cover only 3 to 5. overwritten and resurrect pass the same call to every
 * attached FremdQual and TalentMatch before flipping isOverwritten, so those records follow the
 * plan's state.
 */
import java.util.Enumeration;
import java.util.Vector;

public class Matchplan
{
	private Vector<MatchplanEntry> players;
	/**
	 * Rough levels by position: 1 is roughg, 2 roughs, 3 roughd, 4 roughm and 5 roughf, as read
	 * and written by getRough and setRough.
	 */
	private int roughg, roughs, roughd, roughm, roughf;
	/**
	 * Home levels exist only for positions 3, 4 and 5.
	 */
	private int homed, homem, homef;
	private int matchid;
	private int globalmatchid;
	private boolean home;
	private String opponent;
	private Vector<FremdQual> fremdqualis;
	private Vector<TalentMatch> talentmatches;
	private boolean invalid=false;
	private boolean isOverwritten=false;
	private Fixture fixture;

	public Matchplan()
	{
		players=new Vector<MatchplanEntry>();
		opponent="";
		fremdqualis=new Vector<FremdQual>();
		talentmatches=new Vector<TalentMatch>();
	}


	/**
	 * Records matchId. Like the no-argument constructor, it starts with empty lists and an empty
	 * opponent, while globalmatchid stays 0 and fixture stays null.
	 */
	public Matchplan(int matchId)
	{
		this.matchid=matchId;
		players=new Vector<MatchplanEntry>();
		opponent="";
		fremdqualis=new Vector<FremdQual>();
		talentmatches=new Vector<TalentMatch>();
	}


	public void setFixture(Fixture newFixture)
	{
		this.fixture=newFixture;
	}
	public Fixture getFixture() { return fixture; }


	public void addFremdQual(FremdQual fq)
	{
		fremdqualis.add(fq);
	}


	/**
	 * Wraps p in a new MatchplanEntry named after p.getName(), so p must not be null. Adding the
	 * same player twice gives two distinct entry objects.
	 */
	public void addPlayer(Player p, int sel)
	{
		String s=p.getName();
		MatchplanEntry mpe=new MatchplanEntry(s, sel, p);
		players.add(mpe);
	}


	public void addTalentMatch(TalentMatch tm)
	{
		talentmatches.add(tm);
	}
	public Enumeration<FremdQual> getFremdQualis()
	{
		return fremdqualis.elements();
	}
	public int getGlobalMatchID()
	{
		return globalmatchid;
	}
	/**
	 * Any pos other than 3, 4 or 5 yields 0. For example, getHome(1) returns 0 even after
	 * setHome(7, 1).
	 */
	public int getHome(int pos)
	{
		if(pos==3)
			return homed;
		if(pos==4)
			return homem;
		if(pos==5)
			return homef;
		return 0;
	}
	public int getMatchID()
	{
		return matchid;
	}
	public String getOpponent()
	{
		return opponent;
	}
	public Enumeration<MatchplanEntry> getPlayers()
	{
		return players.elements();
	}
	public int getRough(int pos)
	{
		if(pos==1)
			return roughg;
		if(pos==2)
			return roughs;
		if(pos==3)
			return roughd;
		if(pos==4)
			return roughm;
		if(pos==5)
			return roughf;
		return 0;
	}
	public Enumeration<TalentMatch> getTalentMatches()
	{
		return talentmatches.elements();
	}
	public boolean isHome()
	{
		return home;
	}
	public boolean isInvalid()
	{
		return invalid;
	}
	public boolean isOverwritten()
	{
		return isOverwritten;
	}
	/**
	 * Copies the selections, the rough and home levels, the home flag and the invalid flag. The
	 * twin's entries are new objects that point at the same Player objects. Its match IDs,
	 * opponent, fixture, FremdQual and TalentMatch lists and isOverwritten keep their constructor
	 * defaults.
	 */
	public Matchplan makeTwin()
	{
		Matchplan mpt=new Matchplan();

		Enumeration<MatchplanEntry> mpelist=this.getPlayers();
		while(mpelist.hasMoreElements())
		{
			MatchplanEntry spelar=mpelist.nextElement();
			mpt.addPlayer(spelar.getPlayer(), spelar.getSelection());
		}

		mpt.setRough(roughg, 1);
		mpt.setRough(roughs, 2);
		mpt.setRough(roughd, 3);
		mpt.setRough(roughm, 4);
		mpt.setRough(roughf, 5);

		mpt.setHome(home);
		mpt.setHome(homed, 3);
		mpt.setHome(homem, 4);
		mpt.setHome(homef, 5);
		mpt.setInvalid(invalid);
		return mpt;
	}
	public void overwritten()
	{
		Enumeration<FremdQual> fqlist=fremdqualis.elements();
		while(fqlist.hasMoreElements())
		{
			FremdQual fq=fqlist.nextElement();
			fq.overwritten();
		}
		Enumeration<TalentMatch> tmlist=talentmatches.elements();
		while(tmlist.hasMoreElements())
		{
			TalentMatch tm=tmlist.nextElement();
			tm.overwritten();
		}
		isOverwritten=true;
	}
	/**
	 * Compares entries by reference, so a duplicate is only the very same MatchplanEntry object
	 * appearing twice. The earlier occurrence at index i gets flagged, and the return value
	 * reports whether any duplicate was seen.
	 */
	public boolean removeDuplicateEntries()
	{
		boolean hadDuplicates=false;
		for(int i=0; i<players.size()-1; i++)
		{
			for(int j=i+1; j<players.size(); j++)
			{
				MatchplanEntry mpe=players.get(i);
				if(mpe==players.get(j))
				{
					mpe.flagForRemoval();
					hadDuplicates=true;
				}
			}
		}
		// Vector.remove(Object) drops the first element equal to mpe. MatchplanEntry does not
		// override equals, so that element is the first occurrence of this same object.
		for(int i=0; i<players.size()-1; i++)
		{
			MatchplanEntry mpe=players.get(i);
			if(mpe.isFlaggedForRemoval())
			{
				players.remove(mpe);
			}
		}
		return hadDuplicates;
	}


	public void removeEntry(MatchplanEntry mpe)
	{
		players.remove(mpe);
	}


	public void resurrect()
	{
		Enumeration<FremdQual> fqlist=fremdqualis.elements();
		while(fqlist.hasMoreElements())
		{
			FremdQual fq=fqlist.nextElement();
			fq.resurrect();
		}
		Enumeration<TalentMatch> tmlist=talentmatches.elements();
		while(tmlist.hasMoreElements())
		{
			TalentMatch tm=tmlist.nextElement();
			tm.resurrect();
		}
		isOverwritten=false;
	}
	public int selectedPlayers()
	{
		return players.size();
	}
	public void setGlobalMatchID(int gmid)
	{
		globalmatchid=gmid;
	}
	public void setHome(boolean isHome)
	{
		home=isHome;
	}
	public void setHome(int level, int pos)
	{
		if(pos==3)
			homed=level;
		if(pos==4)
			homem=level;
		if(pos==5)
			homef=level;
	}
	public void setInvalid(boolean invalidFlag)
	{
		invalid=invalidFlag;
	}


	public void setMatchID(int newId)
	{
		matchid=newId;
	}
	public void setOpponent(String opponentName)
	{
		// The name goes through Rosedale.sanitizeString before it is stored.
		String oppo=Rosedale.sanitizeString(opponentName);
		opponent=oppo;
	}
	public void setRough(int level, int pos)
	{
		if(pos==1)
			roughg=level;
		if(pos==2)
			roughs=level;
		if(pos==3)
			roughd=level;
		if(pos==4)
			roughm=level;
		if(pos==5)
			roughf=level;
	}
}
