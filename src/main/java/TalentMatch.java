/**
 * A talent match specifies the pairing of a player with a specific match.
 */
public class TalentMatch{
	
	private Player player;
	private int matchid;
	private boolean active;
	private boolean crucial;
	
	/**
	 * Leaves player null, matchid 0 and both flags false, so such a match starts inactive.
	 */
	public TalentMatch(){
		
	}
	
    public TalentMatch(Player p, int match){
        player = p;
        matchid = match;
        active = true; 
        crucial = false;
    }    
    
    /**
     * Returns the matchID of this talent match.
     * @return The matchID.
     */
    public int getMatchID() {
        return matchid;
    }
    
    public Player getPlayer(){
        return player;
    }
    
    public boolean isActive(){
        return active;
    }
    
    public boolean isCrucial() {
        return crucial;
    }    
    
    /**
     * Stays inactive until resurrect is called; crucial is left untouched.
     */
    public void overwritten() {
        active = false;
    }
    
    public void resurrect() {
    	active = true;
    }
    
    public void setCrucial() {
    	crucial = true;
    }
    
    public void setNotCrucial() {
    	crucial = false;
    }
}
