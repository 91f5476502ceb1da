/*
 * Decides which files a Swing file chooser shows: directories follow a flag set at construction,
 * and other files pass only if their lowercased extension is in a list filled by addExtension.
 */
import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public class ROFileFilter extends FileFilter
{
	private Vector<String> ext;
	private String description;
	
	private boolean acceptDirs;
	
	//konstruktør
	public ROFileFilter()
	{
		this("");
	}

	//konstruktør
	public ROFileFilter(String s)
	{
		this(s, true);
	}

	//konstruktøren
	public ROFileFilter(String s, boolean dirs)
	{
		setDescription(s);
		acceptDirs = dirs;
		ext = new Vector<String>();
	}

	//aksepterer filen eller ikke (dirs etter acceptDirs)
	public boolean accept(File f)
	{
		if(f.isDirectory()) {return acceptDirs;}
		if(ext.contains(getExtension(f))) {return true;}
		return false;
	}

	//legger til en extension
	public void addExtension(String s)
	{
		if(!ext.contains(s)) {ext.add(s);}
	}

	//beskrivelsen
	public String getDescription()
	{
		return description;
	}

	//finner extensionen
	public static String getExtension(File f)
	{
		String ext = null;
		String s   = f.getName();
			
		int i = s.lastIndexOf('.');
		// Needs a dot with text on both sides, so "notes.TXT" gives "txt", while ".profile" and
		// "file." give null, which accept rejects unless null was added.
		if(i > 0 && i < s.length() - 1) {ext = s.substring(i + 1).toLowerCase();}
		
		return ext;
	}

	//setter beskrivelsen
	public void setDescription(String s)
	{
		this.description = s;
	}
}
