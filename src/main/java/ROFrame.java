/*
 * A JFrame that is also an ActionListener with an empty actionPerformed; ROPopup forwards its
 * choice events to such an owner.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class ROFrame extends JFrame implements ActionListener
{
	private static final long serialVersionUID = 3L;

	public ROFrame()
	{
		super();
	}

	public ROFrame(String s)
	{
		super(s);
	}

	public void actionPerformed(ActionEvent e)
	{}


}
