/*
 * Describes a talent not yet in the squad: a name, a position id and the Swing combo box and text
 * field attached to it. makeMePlayable turns it into a Player and sets existsAsPlayer.
 */
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class NewTalent
{
	private int posid=0;
	private String name;
	private JComboBox<String> kombo;
	private JTextField felt;
	private boolean existsAsPlayer=false;

	public NewTalent()
	{
		existsAsPlayer=false;
	}


	public NewTalent(String newName, int pos)
	{
		this.name=newName;
		this.posid=pos;
		existsAsPlayer=false;
	}


	public boolean existsAsPlayer()
	{
		return existsAsPlayer;
	}


	public JComboBox<String> getCombo()
	{
		return kombo;
	}


	public String getName()
	{
		return name;
	}


	public int getPosition()
	{
		return posid;
	}


	public void isAPlayer(boolean isPlayer)
	{
		existsAsPlayer=isPlayer;
	}


	/**
	 * Reads the name from the text field, so setField must have been called first. Ids 1 to 5 map
	 * to G, S, D, M and F. Any other id leaves the new Player without positions. Age "ap" gives
	 * numeric age 0.
	 */
	public Player makeMePlayable()
	{
		name=felt.getText();
		Player p=new Player(name);
		p.setAge("ap");
		if(posid==1)
			p.setPositions("G");
		if(posid==2)
			p.setPositions("S");
		if(posid==3)
			p.setPositions("D");
		if(posid==4)
			p.setPositions("M");
		if(posid==5)
			p.setPositions("F");

		existsAsPlayer=true;

		return p;
	}


	public JTextField myField()
	{
		return felt;
	}


	public void setCombo(JComboBox<String> box)
	{
		kombo=box;
	}


	public void setField(JTextField field)
	{
		felt=field;
	}


	public void setName(String newName)
	{
		name=newName;
	}


	public void setPosition(int pos)
	{
		posid=pos;
	}
}
