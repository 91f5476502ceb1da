import java.io.File;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * Chooser view that picks icons and type descriptions from the file extension; a null answer
 * leaves the choice to the look and feel.
 */
public class ROFileView extends FileView
{
	private Hashtable<String, Icon> ext2Icon;
	private Hashtable<String, String> ext2Desc;
	
	private ImageIcon fldrIcon, unknownIcon;

	private boolean showExtension = true;
	
	public ROFileView(Rosedale r)
	{
		ext2Icon = new Hashtable<String, Icon>();
		ext2Desc = new Hashtable<String, String>();
		
		// Starts null, so folders show the look-and-feel folder icon until setFolderIcon is
		// called.
		setFolderIcon(null);
		unknownIcon = r.getImageIcon("unk.gif");
	}

	//legger til en beskrivelse til en extension
	public void addTypeDescription(String ext, String desc)
	{
		ext2Desc.put(ext, desc);
	}
	
	//legger til en ikon til en extension
	public void addTypeIcon(String ext, Icon icon)
	{
		ext2Icon.put(ext, icon);
	}

	public String getDescription(File f)
	{
		return null;
	}

	//finner ikonet til filen ut fra extension
	public Icon getIcon(File f)
	{
		if(f.isDirectory()) {return fldrIcon;}

		String exte = ROFileFilter.getExtension(f);
		if(exte == null) {return unknownIcon;}

		// Only "rsu" files use the icon table; every other extension gets unknownIcon even if an
		// icon was registered for it.
		if(exte.equals("rsu"))
		{
			Icon icon = ext2Icon.get(ROFileFilter.getExtension(f));
			return icon;
		}else{return unknownIcon;}
	}

	//finner navnet
	public String getName(File f)
	{
		String name = f.getName();
		// showExtension starts true and nothing here changes it, so the full name is returned.
		if(showExtension) {return name;}
		
		return name.substring(name.lastIndexOf("."));
	}

	//tar extension nok en gang
	public String getTypeDescription(File f)
	{
		//hashtabellen ext2Desc slaas opp med extension -> filbeskrivelsen under "filetype".
		return ext2Desc.get(ROFileFilter.getExtension(f));
	}

	//sier hvor man kan dra
	public Boolean isTraversable(File f)
	{
		return null;
	}

	//setter folder ikonen
	public void setFolderIcon(ImageIcon icon)
	{
		this.fldrIcon = icon;
	}
	
}
