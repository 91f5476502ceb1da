import java.awt.event.FocusEvent;

import javax.swing.JTextField;

public class ROTextField extends JTextField
{
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public ROTextField()
	{
		super();
	}

	/**
	 * Constructor to add a default text 
	 * 
	 * @param s String with the text to set as default value 
	 */
	public ROTextField(String s)
	{
		super(s);
	}
	
	/**
	 * Selects all text when the field gains focus
	 * 
	 * @param e FocusEvent
	 */
	public void processFocusEvent(FocusEvent e)
	{
		int id = e.getID();
		if (id==FocusEvent.FOCUS_GAINED) {selectAll();}
		super.processFocusEvent(e);
	}

}
