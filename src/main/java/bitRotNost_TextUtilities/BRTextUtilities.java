package bitRotNost_TextUtilities;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Text helpers for BrareVio: reads the frame count from the settings text and writes the
 * settings file.
 */
public class BRTextUtilities
{

    /**
     * Converts the text of a whole number, such as " 42 ", into a long.
     *
     * @param theText the number as text, spaces around it allowed.
     * @return the number.
     */
    public long string2Long(String theText)
    {
        return Long.parseLong(theText.trim());
    }

    /**
     * Writes the text to a file, replacing what it held. A write error is printed.
     *
     * @param fileName the path and name of the file to be written.
     * @param text the text to be written.
     */
    public void savePlainText(String fileName, String text)
    {
        try
        {
            BufferedWriter out = new BufferedWriter(new FileWriter(fileName, false));
            out.write(text);
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
