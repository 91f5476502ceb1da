/**
 * Pairs a game id with a venue code; the one-argument constructor leaves gameid at zero.
 */
public class Venue {
	
	private int gameid;
	private int venue; // 1 = home
	
	public Venue(){
		
	}
		
    public Venue(int where){
        venue = where;
    }
    
    public Venue(int innid, int where){
    	gameid = innid;
    	venue = where;
    }
    
    public int getGameID(){
    	return gameid;
    }
    
    public int getWhere(){
        return venue;
    }
    
    /**
     * Any code other than 1, including the default zero from the no-argument constructor, counts
     * as not home.
     */
    public boolean isHome(){
    	if(venue == 1) return true;
    	     else  return false;
    }
    
    public void setVenue(int i){
        venue = i;    
    }
}
