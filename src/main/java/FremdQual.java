/**
 * Links a player to a match id and a position id, together with an active flag. The three-argument
 * constructor starts it active. overwritten clears the flag and resurrect sets it again. The empty
 * constructor leaves the player null and active false.
 */
public class FremdQual
{
	private Player player;
	private int matchid;
	private int positionid;
	private boolean active; //Dersom en tidligere posisjon er overskrevet, settes denne til false

	public FremdQual(){}
	public FremdQual(Player p, int match, int position)
	{player=p; matchid=match; positionid=position; active=true;}

	public int getMatchID() {return matchid;}
	public Player getPlayer() {return player;}
	public int getPosition() {return positionid;}
	public boolean isActive() {return active;}

	public void overwritten() {active=false;}
	public void resurrect() {active=true;}
}
