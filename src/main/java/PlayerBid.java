/**
 * Holds one bid: a player name, an amount, a lot number and an original lot number. The
 * no-argument constructor starts bid and lotNr at -1. Neither constructor sets originalLotNr, so
 * it stays 0 until setOriginalLotNr is called.
 */
public class PlayerBid
{
	private String name;
	private int bid;
	private int lotNr;
	private int originalLotNr;

	public PlayerBid()
	{
		bid=-1;
		lotNr=-1;
	}
	public PlayerBid(int lotNumber, String playerName, int bid)
	{
		this.bid=bid;
		name=playerName;
		lotNr=lotNumber;
	}
	public String getName()
	{
		return name;
	}
	public int getBid()
	{
		return bid;
	}
	public int getLotNr()
	{
		return lotNr;
	}
	public void setName(String newName)
	{
		name=newName;
	}
	public void setBid(int newBid)
	{
		bid=newBid;
	}
	public void setLotNr(int newLotNr)
	{
		lotNr=newLotNr;
	}


	public int getOriginalLotNr()
	{
		return originalLotNr;
	}
	public void setOriginalLotNr(int newOriginalLotNr)
	{
		originalLotNr=newOriginalLotNr;
	}
}
