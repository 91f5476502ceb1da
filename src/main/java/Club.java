import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds a club's regular players and its fresh talents in separate lists, plus money, talent count
 * and VPs stored as half VPs.
 */
public class Club {

	private String navn;
	private String eier;
	private Vector<Player> spillere;
	private Vector<Player> nyetalenter;
	private int money;
	private int talents;
	private int halfVP;
	private int originalHalfVP;
	private Rosedale rosed;
	
	// Empty first constructor
	public Club() {
		
	}
	
	// Main constructor
	public Club(Rosedale r, String klubbnavn, String eiernavn) {
		rosed = r;
		spillere = new Vector<Player>();
		nyetalenter = new Vector<Player>();
		navn = Rosedale.sanitizeString(klubbnavn);
		eier = Rosedale.sanitizeString(eiernavn);
	}
	
	// Method for adding freshly discovered talents to your club
	public void addFreshTalent(Player p) {
		// Unlike addPlayer, there is no duplicate check here, so the same talent can be added
		// twice.
		nyetalenter.add(p);
	}
	
	// Method that changes your amount of money in the bank
	public void addMoney(int inn) {
		money = money + inn;
	}
	
	// Method that gives your club a player object
	public void addPlayer(Player p) {
		
		// Players already present by equals are ignored, so adding one again does nothing.
		if(!spillere.contains(p)) {
			spillere.add(p);
		}
		
	}
	
	// Method that finds a player among your own club members
	public Player findPlayer(String s) {
		Player pl;
		Player pla = null;
		
		// The search is exact and case-sensitive, over regular players and then fresh talents.
		// With repeated names the last match wins, and null is returned if nothing matches.
		Enumeration<Player> spelara = getPlayers();
		
		while(spelara.hasMoreElements()) {
			pl = spelara.nextElement();
			String namn = pl.getName();
			if(s.equals(namn)) pla = pl;
		}
		
		if(pla == null) {
			
			Enumeration<Player> nyspelara = getFreshTalent();
			
			while(nyspelara.hasMoreElements()) {
				pl = nyspelara.nextElement();
				String namn = pl.getName();
				if(s.equals(namn)) pla = pl;
			}			
			
			return pla;
		} else {
			
			return pla;
		}
	}
	
	// Utility method for getting rid of all new fresh talents
	public void flushFreshTalents() {
		// Every talent is reported to Rosedale before the list is cleared, because after the clear
		// the objects can no longer be reached from here.
		Enumeration<Player> sparkUt = nyetalenter.elements();
		
		while(sparkUt.hasMoreElements()) rosed.kickMeOut(sparkUt.nextElement());  // Notify the main program about each one
	
		nyetalenter.clear();  // Get rid of them as objects
	}
	
	// Utility method for getting rid of a specific fresh talent
	public void flushTalent(int id) {
		// id is a position in the fresh-talent list, not a player ID. An out-of-range value throws
		// ArrayIndexOutOfBoundsException from Vector.get.
		Player p =nyetalenter.get(id);
		rosed.kickMeOut(p);  // Notify the main program
		nyetalenter.remove(p);
	}
	
	// Method that gets the all fresh talent you've discovered
	public Enumeration<Player> getFreshTalent() {
		return nyetalenter.elements();
	}
	
	// Method that returns how many VPs you have twice over as an integer
	public int getHalfVP() {
		return halfVP;
	}
	
	// Method that returns how much money you have in the bank
	public int getMoney() {
		return money;
	}
	
	// Utility method that returns the club's name
	public String getName() {
		return navn;
	}
	
	// Returns the half VPs that were set through setVP
	public int getOriginalHalfVP() {
		return originalHalfVP;
	}
	
	// Returns an enumerator containing every player you have in the system's perspective
	public Enumeration<Player> getPlayers() {
		// Returns a new copy with regular players first and fresh talents after, so later changes
		// to the club's lists do not affect an enumeration already handed out.
		Vector<Player> outPlayers = new Vector<Player>();
		outPlayers.addAll(spillere);
		outPlayers.addAll(nyetalenter);
		return outPlayers.elements();		
	}

	// Method that tells you how many talents you've discovered
	public int getTalents() {
		return talents;
	}
	
	// Utility method that searches your players for one whose name matches the parameter
	public boolean ownsOldPlayerCalled(String s) {
		boolean boo = false;
		
		// The match ignores case, and only regular players are searched; fresh talents never count
		// here.
		Enumeration<Player> plalist = spillere.elements();
		
		while(plalist.hasMoreElements()) {
			Player pl = plalist.nextElement();
			if(s.equalsIgnoreCase(pl.getName())) boo = true;
		}
		
		return boo;
	}
	
	// Method that gets rid of a player object you have
	public void removePlayer(Player p) {
		spillere.remove(p);
	}
	
	// Utility method for renaming your freshly discovered talents
	public void renameFreshTalent(String old, String newname) {
		Enumeration<Player> nySpillerListe = nyetalenter.elements();
		
		while(nySpillerListe.hasMoreElements()) {
			Player nySpiller = nySpillerListe.nextElement();
			// Every fresh talent with exactly the old name is renamed; regular players are left
			// alone.
			if(nySpiller.getName().equals(old)) nySpiller.rename(newname);
		}
	}
	
	// Method that lets you edit how many VPs you've recorded
	public void setHalfVP(int innhvp) {
		// originalHalfVP is not touched here, so it keeps the value last set by setVP.
		halfVP = innhvp;
	}
	
	// Method that lets you edit the money in the bank
	public void setMoney(int inn) {
		money = inn;
	}
	
	// Method that lets you edit the amount of talents discovered
	public void setTalents(int inntal) {
		talents = inntal;
	}
	
	// Method that lets you edit how many VPs there are in the bank, using strings
	public void setVP(String innvp) {
		
		// VPs are kept doubled as an int so that half VPs need no fractions: "1.5" gives 3.
		// Anything below a half is truncated, so "1.3" gives 2. A non-numeric string throws
		// NumberFormatException.
		Double d = new Double(innvp);
		double dd = d.doubleValue();
		dd = dd * 2;
		d = new Double(dd);
		int halve = d.intValue();
		setHalfVP(halve);
		originalHalfVP = halve;
	}
	
	// Sloppy method that outputs your club information, for debug purposes
	public void present() {
		System.out.println("Hello! I am the club called "+navn+", and my owner is "+eier+". We have "+money+
				" in the bank. We can train for "+halfVP+" half VPs and have " +
				"discovered "+talents+" talents.");
	}
}
