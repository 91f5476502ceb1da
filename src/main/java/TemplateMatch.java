/**
 * Records one fixture as public home id, away id, matchday and interior id fields, filled by the
 * four-argument constructor and read by getters; the no-argument constructor leaves all four at
 * zero.
 */
public class TemplateMatch {
	public int homeid;
	public int awayid;
	public int matchday;
	public int interiorid;
	
	public TemplateMatch(){
		
	}
	
	public TemplateMatch(int homeID, int awayID, int matchday, int interiorID){
		homeid = homeID;
		awayid = awayID;
		this.matchday = matchday;
		interiorid = interiorID;
	}
	
    public int getHomeID(){
    	return homeid;
    }
    
    public int getAwayID(){
    	return awayid;
    }
    
    public int getMatchday(){
    	return matchday;
    }
    
    public int getInteriorID(){
    	return interiorid;
    }
    
}
