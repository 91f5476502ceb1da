import java.util.Enumeration;
import java.util.Vector;

/**
 * This contains all the data that makes up a submission.
 */
public class Submission {
	// Strings
	private String broadcast;
    private String purchaseConditions;
    private String saleConditions;
    private String privateTrade;
    /**
     * Starts as a one-element array holding an empty string; setDefaultOrders replaces it with
     * whatever array is passed, null included, without copying it.
     */
    private String[] defaultOrders;
    
    // vectors
    private Vector<Player> discoverThese;
    private Vector<Player> coachThese = new Vector<Player>();
    private Vector<Matchplan> matchplans;
    private Vector<Venue> matchvenues;
    private Vector<PlayerBid> gmbids;
    private Vector<PlayerBid> transferbids;
    private Vector<PlayerSale> sales;
    
    
    /**
     * Constructor. Initialises all variables.
     */
    public Submission() {
        discoverThese = new Vector<Player>();
        matchplans = new Vector<Matchplan>();
        // Broadcast starts as a single space and setBroadcast keeps it that way, so it is never
        // null or empty.
        broadcast = " ";
        matchvenues = new Vector<Venue>();
        gmbids = new Vector<PlayerBid>();
        transferbids = new Vector<PlayerBid>();
        // saleConditions is not set here, so getSaleConditions returns null until
        // setSaleConditions or flushComments runs.
        purchaseConditions = "";
        sales = new Vector<PlayerSale>();
        privateTrade = "";
        defaultOrders = new String[1];
        defaultOrders[0] = "";
    }

    /**
     * Bids are appended without a duplicate check, unlike coach and discovery players.
     */
    public void addGMBid(PlayerBid pb){
        gmbids.add(pb);
    }
    
    public void addTransferBid(PlayerBid pb){
        transferbids.add(pb);
    }
    
    public void setSaleConditions(String s){
        this.saleConditions=s;
    }
    public String getSaleConditions(){
            return saleConditions;
    }
    public void flushGMBids(){
        gmbids.clear();
    }
    /**
     * Resets both condition texts to empty strings rather than null; privateTrade is left as it
     * is.
     */
    public void flushComments(){
        saleConditions = "";
        purchaseConditions = "";
    }
    public void flushSales(){
        sales.clear();
    }
    public void flushTransferBids(){
        transferbids.clear();
    }
    /**
     * These enumerations walk the live vector, so later adds or clears show through.
     */
    public Enumeration<PlayerBid> getGMBids(){
        return gmbids.elements();
    }
    public String getPrivateTrade(){
        return privateTrade;
    }
    public String getPurchaseConditions(){
        return purchaseConditions;
    }
    public Enumeration<PlayerSale> getSales(){
        return sales.elements();
    }
    public Enumeration<PlayerBid> getTransferBids(){
        return transferbids.elements();
    }
        
    /**
     * Adds a player to the list of "coach this player".
     * @param p The player to be added to the list.
     */
    public void addCoach(Player p) {
        // contains uses equals, so a player already listed is not added twice.
        if (!coachThese.contains(p)) {
            coachThese.add(p);
        }
    }
    
    /**
     * Adds a player to the list of "discovery on this player".
     * @param p The player to be added to the list.
     */
    public void addDiscovery(Player p) {
        if (!discoverThese.contains(p)) {
            discoverThese.add(p);
        }
    }
    
    /**
     * Adds a matchplan to the vector of matchplans.
     * @param m The matchplan to be inserted.
     */
    public void addMatchplan(Matchplan m) {
        // first, remove any old matchplan already in place
        removeMatchplan(m.getMatchID());
        // then, add this matchplan
        matchplans.add(m);
    }
    
    /**
     * Each call adds a new PlayerSale, so selling the same player twice gives two entries.
     */
    public void addSale(Player p, boolean toNL, int valget){
        PlayerSale ps = new PlayerSale();
        ps.setPlayer(p);
        ps.setToNL(toNL);
        ps.setValg(valget);
        sales.add(ps);
    }
    
    public void addVenue(Venue v){
        matchvenues.add(v);        
    }
    
    /**
     * Replaces the vector instead of clearing it, so an enumeration taken earlier from getVenues
     * still walks the old venues.
     */
    public void flushVenues(){
        matchvenues = new Vector<Venue>();        
    }
    
    /**
     * Returns the broadcast message.
     * @return The broadcast message.
     */
    public String getBroadcast() {
        return broadcast;
    }
    
    /**
     * Returns an enumeration of players to be coached.
     * @return An enumeration of all players to be coached this week.
     */
    public Enumeration<Player> getCoach() {
        return coachThese.elements();
    }
        
    /**
     * Returns an enumeration of players to have checked out.
     * @return An enumeration of all players to discover this week.
     */
    public Enumeration<Player> getDiscoveries() {
        return discoverThese.elements();
    }
    
    /**
     * Returns the matchplan for a specific match.
     * @param matchID The matchID of the match that the matchplan is for.
     * @return The matchplan for the appropriate match.
     * @see Matchplan
     */
    public Matchplan getMatchplan(int matchID) {
        Matchplan m = null;
        int index;
        Matchplan n;
        int anID;
        // The loop does not stop at the first hit: if several plans share matchID the last one
        // wins, and null comes back when none match.
        for (index = 0; index < matchplans.size(); index++) {
            n = matchplans.get(index);
            anID = n.getMatchID();
            if (anID == matchID) m = n;
        }
        return m;
    }
    
    /**
     * Returns an enumeration containing all matchplans.
     * @return An enumeration including each matchplan.
     */
    public Enumeration<Matchplan> getMatchplans() {
        return matchplans.elements();
    }
    
    /**
     * Retrieves the information about whether or not a given game is home/away.
     * @return An enumeration of all venues.
     */
    public Enumeration<Venue> getVenues(){
        return matchvenues.elements();
    }
    
    /**
     * Clears the list of players to discover.
     */
    public void removeAllDiscoveries() {
        discoverThese.clear();
    }
    
    /**
     * Removes one player from the list of players to coach.
     * @param p The player to remove.
     */
    public void removeCoach(Player p) {
        coachThese.remove(p);
    }
    
    /**
     * Removes one player from the list of players to discover.
     * @param p The player to remove.
     */
    public void removeDiscovery(Player p) {
        discoverThese.remove(p);
    }
    
    /**
     * Remove a matchplan.
     * @param matchID The ID of the match whose matchplan is to be removed.
     */
    public void removeMatchplan(int matchID) {
        // Each matching plan is marked overwritten before it leaves the vector.
        Enumeration<Matchplan> mps = matchplans.elements();
        Matchplan m;
        while (mps.hasMoreElements()) {
            m = mps.nextElement();
            if (m.getMatchID() == matchID) {
                m.overwritten();
                matchplans.remove(m);
            }
        }
    }
    
    public void removeSale(PlayerSale ps){
        sales.remove(ps);
    }
    
    public void removeTransferBid(PlayerBid pb){
        transferbids.remove(pb);
    }
    
    /**
     * Sets the broadcast message for the submission.
     * @param s The broadcast message.
     */
    public void setBroadcast(String s) {
        // if nothing is input, use a single space instead
        if (s == null || s.equals("")) s = " ";
        broadcast = s;
    }
    
    /**
     * Configures the players to be coached this week.
     * @param v A vector containing the appropriate players.
     */
    public void setCoach(Vector<Player> v) {
        // The vector is stored as given, not copied, so the caller's later changes alter this
        // list, and the duplicate check in addCoach has not been applied to it.
        coachThese = v;
    }
    
    public void setPrivateTrade(String s){
        privateTrade = s;
    }
    
    public void setPurchaseConditions(String s){
        purchaseConditions = s;
    }
    
    public void setDefaultOrders(String[] inp){
        defaultOrders = inp;
    }
    
    public String[] getDefaultOrders(){
        return defaultOrders;
    }
}
