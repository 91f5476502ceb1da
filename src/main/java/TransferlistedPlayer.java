public class TransferlistedPlayer extends Player { 

    private String misc;
    private int minimumBid;
    private int originalLotNr;

    /**
     * Creates a new transferlisted player with an empty misc string.
     */
    public TransferlistedPlayer() {
    	super();
        // A single space, not an empty string, until setMisc replaces it.
        misc = " ";
    }
    
    public void setMisc(String s) {
    	misc = s;
    }
    
    /**
     * Returns the misc data about this player.
     * @return Misc data string.
     */
    public String getMisc() {
    	return misc;
    }
    
    /**
     * Retrieve the minimum bid for a player.
     * @return The minimum bid for this player.
     */
    public int getMinimumBid() {
    	return minimumBid;
    }
    
    /**
     * Set the minimum bid for a player.
     * @param i The minimum bid.
     */
    public void setMinimumBid(int i) {
    	minimumBid = i;
    }
    
    /**
     * Set the minimum bid (String input).
     * @param s The minimum bid for this player.
     */
    public void setMinimumBid(String s) {
        // Integer.parseInt does not trim, so " 50" or "abc" throws NumberFormatException and the
        // old bid stays; null throws too.
        minimumBid = Integer.parseInt(s);
    }
    
    /**
     * Sets the original index (GMB lots) for the player participating in current transferlist.
     * @param i The original lot number.
     */
    public void setOriginalLotNr(int i){
    	// Stays 0 until set.
    	originalLotNr = i;
    }
    
    /**
     * Retrieves the original lot number (GMB lots) for the player participating in the current transferlist.
     * @return The original lot.
     */
    public int getOriginalLotNr(){
    	return originalLotNr;
    }
}
