/**
 * Holds a Player, a toNL flag and an int valg through plain accessors. A new instance starts with
 * a null player, false and 0.
 */
public class PlayerSale
{
	private Player p;
	private boolean toNL;
	private int valg;

	public PlayerSale()
	{
	}


	public Player getPlayer()
	{
		return p;
	}


	public void setPlayer(Player newPlayer)
	{
		p=newPlayer;
	}


	public void setToNL(boolean isToNL)
	{
		toNL=isToNL;
	}


	public boolean isToNL()
	{
		return toNL;
	}


	public void setValg(int newValg)
	{
		valg=newValg;
	}


	public int getValg()
	{
		return valg;
	}
}
