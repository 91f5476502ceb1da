/**
 * Holds one line of a match plan: a name, an int selection, the Player it refers to, and a removal
 * flag that Matchplan.removeDuplicateEntries sets in its first pass and reads in its second.
 */
public class MatchplanEntry
{
	private String name;
	private int selection;
	private Player player;
	private boolean removalDue;

	public MatchplanEntry() { }


	/**
	 * Leaves player null, so getPlayer returns null for entries built this way.
	 */
	public MatchplanEntry(String entryName, int sel)
	{
		this.name=entryName;
		this.selection=sel;
	}


	public MatchplanEntry(String entryName, int sel, Player plr)
	{
		this.player=plr;
		this.name=entryName;
		this.selection=sel;
	}


	public void flagForRemoval()
	{
		removalDue=true;
	}
	public String getName()
	{
		return name;
	}
	public Player getPlayer()
	{
		return player;
	}
	public int getSelection()
	{
		return selection;
	}


	public boolean isFlaggedForRemoval()
	{
		return removalDue;
	}


	public void setName(String newName)
	{
		name=newName;
	}


	public void setPlayer(Player newPlayer)
	{
		player=newPlayer;
	}


	public void setSelection(int newSelection)
	{
		selection=newSelection;
	}
}
