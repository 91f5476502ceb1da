/*
 * Models one squad member: name, position letters, age as a string and as a number, skill and
 * value figures, suspensions, coaching state and matches played out of position. The attached
 * FremdQual and TalentMatch records let isNewlyQualified and gotHisFourMatchesNow add active
 * planned matches with lower IDs to the stored totals. Position numbers 1 to 5 stand for G, S, D,
 * M and F. setAge and setNumericAge keep the two age fields in step for the listed values.
 */
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Player
{
	private String navn;
	private String positions;
	private String age;
	private int id;
	private int numericage;
	private int skill;
	private int potential;
	private int DP;
	private int goals;
	private int halfVPCost;
	private int defmatches, midmatches, fwdmatches;
	private int suspension;
	private int tradesuspension;
	private int playedin;
	private int nlvalue;
	private int tradevalue;
	private boolean beingCoached;
	private Vector<FremdQual> fremdqualis;
	private Vector<TalentMatch> talentmatches;

	public Player()
	{
		beingCoached=false;
		fremdqualis=new Vector<FremdQual>();
		talentmatches=new Vector<TalentMatch>();
	}


	public Player(String navnet)
	{
		this.navn=Rosedale.sanitizeString(navnet);
		beingCoached=false;
		fremdqualis=new Vector<FremdQual>();
		talentmatches=new Vector<TalentMatch>();
	}


	public void addFremdQual(FremdQual fq)
	{
		fremdqualis.add(fq);
	}


	public void addTalentMatch(TalentMatch tm)
	{
		talentmatches.add(tm);
	}


	/**
	 * Needs setPositions to have run first. Any of S, D, M or F counts, so "GS" gives true and "G"
	 * gives false.
	 */
	public boolean canPlayField()
	{
		if(positions.contains("S"))
			return true;
		if(positions.contains("D"))
			return true;
		if(positions.contains("M"))
			return true;
		if(positions.contains("F"))
			return true;
		return false;
	}
	public void coach()
	{
		beingCoached=true;
	}
	public void dontCoach()
	{
		beingCoached=false;
	}
	public String getAge()
	{
		return age;
	}
	public int getDP()
	{
		return DP;
	}
	/**
	 * Builds strings such as "D:3M:1", skipping zero counts, so a player with no such matches
	 * gives an empty string. setExtraMatches reads the same format.
	 */
	public String getExtraMatches()
	{
		String s="";
		if(defmatches>0)
			s=s.concat("D:"+defmatches);
		if(midmatches>0)
			s=s.concat("M:"+midmatches);
		if(fwdmatches>0)
			s=s.concat("F:"+fwdmatches);
		return s;
	}
	public int getExtraMatches(int gem)
	{
		if(gem==3)
			return defmatches;
		if(gem==4)
			return midmatches;
		if(gem==5)
			return fwdmatches;
		return 0;
	}
	public int getGoals()
	{
		return goals;
	}
	public int getHalfCoachingCosts()
	{
		return halfVPCost;
	}
	public int getID()
	{
		return id;
	}
	public String getName()
	{
		return navn;
	}
	public int getNLValue()
	{
		return nlvalue;
	}
	public int getNumericAge()
	{
		return numericage;
	}
	public int getPlayedIn()
	{
		return playedin;
	}
	public String getPositions()
	{
		return positions;
	}
	public int getPotential()
	{
		return potential;
	}
	public int getSkill()
	{
		return skill;
	}
	public int getSuspension()
	{
		return suspension;
	}
	public int getTradeSuspension()
	{
		return tradesuspension;
	}
	public int getTradeValue()
	{
		return tradevalue;
	}
	/**
	 * Gives false when playedin already exceeds 3, so it is true only when active talent matches
	 * before matchid push the total past 3. For example, playedin 2 plus two earlier active
	 * matches makes 4, which gives true.
	 */
	public boolean gotHisFourMatchesNow(int matchid)
	{
		int totalapgames=playedin;
		if(totalapgames>3)
			return false;

		Enumeration<TalentMatch> tms=talentmatches.elements();
		while(tms.hasMoreElements())
		{
			TalentMatch tm=tms.nextElement();
			if(tm.isActive())
				if(matchid>tm.getMatchID())
					totalapgames++;
		}
		if(totalapgames>3)
			return true;
		else
			return false;
	}


	public boolean isBeingCoached()
	{
		return beingCoached;
	}


	/**
	 * Works the same way for matches at posid with a threshold of 5. For example, 4 stored defence
	 * matches plus two active FremdQual at position 3 with lower match IDs make 6, which gives
	 * true.
	 */
	public boolean isNewlyQualified(int posid, int matchid)
	{
		int matches=getExtraMatches(posid);
		if(matches>5)
			return false;
		Enumeration<FremdQual> fqs=fremdqualis.elements();
		while(fqs.hasMoreElements())
		{
			FremdQual frq=fqs.nextElement();
			int playedpos=frq.getPosition();
			if(playedpos==posid)
				if(frq.isActive())
					if(matchid>frq.getMatchID())
						matches++;
		}
		if(matches>5)
			return true;
		else
			return false;
	}
	/**
	 * A substring test, so "DM" matches only when those letters appear together in that order.
	 */
	public boolean playsPosition(String position)
	{
		if(this.positions.contains(position))
			return true;
		else
			return false;
	}


	public boolean playsPosition(int pos)
	{
		if(pos==1&&positions.contains("G"))
			return true;
		if(pos==2&&positions.contains("S"))
			return true;
		if(pos==3&&positions.contains("D"))
			return true;
		if(pos==4&&positions.contains("M"))
			return true;
		if(pos==5&&positions.contains("F"))
			return true;
		return false;
	}

	public void present()
	{
		System.out.println("Hi! I\'m "+navn+". Who are you? I\'ve played "+
				defmatches+" times in defense, "+
				midmatches+" in midfield, and even "+
				fwdmatches+	" up front!");
	}

	public void rename(String newName)
	{
		navn=Rosedale.sanitizeString(newName);
	}

	public void setAge(String innage)
	{
		this.age=innage;
		if(age.equals("ap"))
			numericage=0;
		if(age.equals("sb"))
			numericage=-1;
		if(age.equals("I"))
			numericage=1;
		if(age.equals("II"))
			numericage=2;
		if(age.equals("III"))
			numericage=3;
		if(age.equals("IV"))
			numericage=4;
		if(age.equals("V"))
			numericage=5;
		if(age.equals("VI"))
			numericage=6;
		if(age.equals("VII"))
			numericage=7;
		if(age.equals("VIII"))
			numericage=8;
		if(age.equals("IX"))
			numericage=9;
		if(age.equals("X"))
			numericage=10;
	}
	/**
	 * Stores costs in half units by doubling and truncating. For example, "2.5" becomes 5 and
	 * "1.25" becomes 2. A non-numeric string throws NumberFormatException.
	 */
	public void setCoachingCosts(String inncc)
	{
		Double d=new Double(inncc);
		double dd=d.doubleValue();
		dd=dd*2;
		d=dd;
		int halve=d.intValue();
		setHalfCoachingCosts(halve);
	}
	public void setDP(int inndp)
	{
		DP=inndp;
	}
	/**
	 * Each match is a word character, a colon and one digit, so "D:3M:1" sets defmatches 3 and
	 * midmatches 1. Other letters are ignored, and positions absent from the string keep their
	 * counts.
	 */
	public void setExtraMatches(String innem)
	{
		Pattern pattern=Pattern.compile("((\\w):(\\d))");
		Matcher matcher=pattern.matcher(innem);
		while(matcher.find())
		{
			String pos=matcher.group(2);
			int kampene=Integer.parseInt(matcher.group(3));
			if(pos.equals("D"))
				defmatches=kampene;
			if(pos.equals("M"))
				midmatches=kampene;
			if(pos.equals("F"))
				fwdmatches=kampene;
		}
	}
	public void setGoals(int inngoals)
	{
		goals=inngoals;
	}
	public void setHalfCoachingCosts(int hcc)
	{
		halfVPCost=hcc;
	}
	public void setID(int innID)
	{
		id=innID;
	}
	public void setNLValue(int inn)
	{
		nlvalue=inn;
	}
	/**
	 * Stores the name as given, unlike rename and the one-argument constructor, which pass it
	 * through Rosedale.sanitizeString.
	 */
	public void setName(String newName)
	{
		this.navn=newName;
	}


	/**
	 * Values outside -1 to 10 leave the age string unchanged.
	 */
	public void setNumericAge(int innage)
	{
		numericage=innage;
		if(numericage==0)
			age="ap";
		if(numericage==-1)
			age="sb";
		if(numericage==1)
			age="I";
		if(numericage==2)
			age="II";
		if(numericage==3)
			age="III";
		if(numericage==4)
			age="IV";
		if(numericage==5)
			age="V";
		if(numericage==6)
			age="VI";
		if(numericage==7)
			age="VII";
		if(numericage==8)
			age="VIII";
		if(numericage==9)
			age="IX";
		if(numericage==10)
			age="X";
	}


	public void setPlayedIn(int inn)
	{
		playedin=inn;
	}
	/**
	 * Fills halfVPCost only while it is still 0: exactly "G" or anything containing "S" gives 4,
	 * and everything else gives 2. Coaching costs set before positions are therefore kept.
	 */
	public void setPositions(String innpos)
	{
		positions=innpos;
		if(halfVPCost==0)
		{
			if(positions.equals("G"))
				halfVPCost=4;
			if(positions.contains("S"))
				halfVPCost=4;
			if(halfVPCost==0)
				halfVPCost=2;
		}
	}


	public void setPotential(int innpotential)
	{
		potential=innpotential;
	}
	public void setSkill(int innskill)
	{
		skill=innskill;
	}
	public void setSuspension(int inn)
	{
		suspension=inn;
	}
	public void setTradeSuspension(int inn)
	{
		tradesuspension=inn;
	}
	public void setTradeValue(int inn)
	{
		tradevalue=inn;
	}
}
