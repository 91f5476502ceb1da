/*
 * Holds a Player together with a JButton, both set by the two-argument constructor. The
 * no-argument constructor leaves both null.
 */
import javax.swing.JButton;

public class PlayerButtonLink
{
	private Player player;
	private JButton knapp;

	public PlayerButtonLink() { }


	public PlayerButtonLink(Player linkedPlayer, JButton linkedButton)
	{
		this.player=linkedPlayer;
		this.knapp=linkedButton;
	}


	public JButton getButton()
	{
		return knapp;
	}


	public Player getPlayer()
	{
		return player;
	}
}
