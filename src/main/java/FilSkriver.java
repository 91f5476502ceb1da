/*
 * Writes strings, ints and booleans to a file through a BufferedWriter. Opening the file throws
 * IOException. Errors during writing are only printed along with the file name. Output is
 * buffered, so close must be called for the text to reach the file.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
* Klassen FilSkriver
* Skriver tekst til en fil.
*/

public class FilSkriver
{
private String filnavn;
private BufferedWriter filskriver;

	/**
	 * FileWriter replaces any existing content of the file. A file that can't be opened for
	 * writing throws, so the caller can tell the user.
	 */
	public FilSkriver(String navn) throws IOException
	{filnavn = navn;
		Writer skriver = new FileWriter(filnavn);
		filskriver = new BufferedWriter(skriver);
	}
	
	public FilSkriver(File fila) throws IOException
	{Writer skriver = new FileWriter(fila);
		filskriver = new BufferedWriter(skriver);
		// Only the file's own name is kept, and it is used in error messages.
		filnavn = fila.getName();
	}

	public void feil(String beskjed)
	{System.out.println(beskjed);}

	public void skrivString(String linje)
	{if (linje==null || linje.equals("")) {linje = " ";}
		try
		{filskriver.write(linje);}
		catch(IOException e)
		{feil("Failed writing to file " + filnavn);}
	}

	public void skrivInt(int tall)
	{try
		{Integer tallet = new Integer(tall);
		String skrives = tallet.toString();
		filskriver.write(skrives);}
		catch(IOException e)
		{feil("Failed writing to file " + filnavn);}
	}
	
	/**
	 * Booleans are written as 1 for true and 0 for false.
	 */
	public void skrivBoolean(boolean b)
	{try
		{Integer tallet = 0;
		if (b==true) {tallet=1;}
		String skrives = tallet.toString();
		filskriver.write(skrives);}
		catch(IOException e)
		{feil("Failed writing to file " + filnavn);}
	}

	public void nyLinje()
	{try{filskriver.newLine();}
		catch(IOException e)
		{feil("Failed writing to file " + filnavn);}
	}

	public void skrivLinje(String st)
	{skrivString(st);
	nyLinje();
	}

	public void close()
	{try{filskriver.close();}
		catch(IOException e)
		{feil("Can't close file " + filnavn);}
	}
}
