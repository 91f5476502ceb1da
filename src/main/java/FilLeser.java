/*
 * Reads a file one line at a time through a BufferedReader. If the file can't be opened, a message
 * is printed and the reader falls back to an empty string, so every later read sees end of input.
 * lesString turns end of input into "", while lesUbeskyttetString returns null there. Callers that
 * need to detect the end must use lesUbeskyttetString.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
* Klassen FilLeser
* Leser linjer fra en fil.
*/

public class FilLeser
{
private String filnavn;
private BufferedReader filleser;

	/**
	 * If opening fails, a message is printed and the file reads as empty.
	 */
	public FilLeser(String navn)
	{filnavn = navn;
		try
		{Reader leser = new BufferedReader(new FileReader(filnavn));
			filleser = (BufferedReader)leser;}
		catch (IOException e)
		{feil("File not found, or access denied.");
		e.printStackTrace();
		filleser = new BufferedReader(new StringReader(""));
		}
	}

	/**
	 * Works like the name constructor, but filnavn is not set here.
	 */
	public FilLeser(File fila)
	{try
		{Reader leser = new BufferedReader(new FileReader(fila));
			filleser = (BufferedReader)leser;}
		catch (IOException e)
		{feil("File not found, or access denied.");
		e.printStackTrace();
		filleser = new BufferedReader(new StringReader(""));
		}
	}

	public void feil(String beskjed){System.out.println(beskjed);}

	public String lesString()
	{String linje = "";
		// If readLine throws, linje keeps its initial "", so a read error looks like an empty
		// line.
		try{linje = filleser.readLine();}
		catch(IOException e)
		{feil("Can't read data from file.");}
	if (linje == null) {linje = "";}
	return linje;
	}

	public String lesUbeskyttetString()
	{String linje = "";
		// Here a read error gives "" while end of file gives null, so the two cases can be told
		// apart.
		try{linje = filleser.readLine();}
		catch(IOException e)
		{feil("Can't read data from file.");}
	return linje;
	}

	public void close()
	{	try{filleser.close();}
		catch(IOException e)
		{feil("Error: Can't close file.");}
	}
}
