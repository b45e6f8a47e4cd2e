package brareVio;

import bitRotNost_TextUtilities.BRTextUtilities;

import java.awt.AWTException;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This class BrareVio rotates a single image file using simple digtal
 * rot effectively degrading the image edges and detail using simple read and
 * write operations. Display of the resultant image can be done in a simple
 * panel or using full screen full screen potentially this class could extends a
 * slide show program
 *
 *
 */
public class BrareVio
{

    /**
     * The image file name.
     */
    String generalTargetImageName = "Nostalgia-A.jpg";

    /**
     * The actual image file name loaded
     */
    String loadImageFileName = "";

    /**
     * The overall results folder that allows easy swapping and renaming of
     * folders with a high data rate.
     */
    String resultsFolder = "";

    /**
     * The file and string formatting.
     */
    String newline = "\r\n";

    /**
     * File and directory details for the results folder.
     */
    String primaryPathLocation = "RESOURCES/InitPaths.txt";
    String secondaryPathLocation = "";
    /**
     * This is the results sub-folder number, padded to leadingDigits when it is used in a path.
     */
    long currentDirectoryNumber = 0;

    /**
     * The target folder paths for loading and saving.
     */
    String loadPath = "..\\BrareVio\\RESOURCES\\";
    String savePath = "..\\BitRotNostalgia\\RESULTS\\";

    /**
     * the left and right top and bottom of the AKT view 1
     */
    private int x1 = 0;
    /**
     * x1, y1 to x2, y2 is the panel box that drawJP scales the image into. The reposition methods
     * write it, and drawJP reads it.
     */
    private int y1 = 0;
    private int x2 = 0;
    private int y2 = 0;

    /**
     * Number of digits used when zero padding folder and file numbers
     */
    private int leadingDigits = 6;

    /**
     * Image general information.
     */
    private int loadImageWidth = 0;
    private int loadImageHeight = 0;

    /**
     * is the program running
     */
    public boolean running = true;

    /**
     * Counting and timings
     */
    boolean targetChanged = false;
    public long frameCount = 0;
    long startTime = 0;
    long nowTime = 0;
    long totalRotTime = 0;
    
    /**
     * Time for a set of image rotations.
     */
    long chunkStartTime = 0;
    long chunkTimeNow = 0;
    long chunkTimeTotal = 0;
    

    /**
     * The buffered images for loading, displaying and swapping the target image
     */
    public BufferedImage buffLoadImg = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    /**
     * These 10 x 10 images are placeholders that initialiseBitRot replaces at the starting image's
     * size.
     */
    public BufferedImage buffScreenImg = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    public BufferedImage buffSwapImg = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);

    /**
     * The javax projection means for the program. The inbuilt frame Only used
     * as a fullscreen image projector and a slide show projector. the panel
     * below is all that is required to see the final result.
     */
    JFrame frame;
    JPanel panel;


    /**
     * Settings from the save file
     */
    private ArrayList<String> strSettings = new ArrayList<String>();

    /**
     * The intial telemetry settings from the text data file record.
     */
    public String theSetCount;
    
    /**
     * class instance used to convert amongst other things to and from the text source numbers
     */
    public BRTextUtilities TextRotter = new BRTextUtilities();
    
    

    /**
     * A simple function to set the counter to aparticular frame number.
     *
     * @param theNewNumber
     */
    public void setCounter(long theNewNumber)
    {
        frameCount = theNewNumber;
    }

    /**
     * Simple decrease counter function
     */
    public void decreaseCounter()
    {
        frameCount--;
    }

    /**
     * Simple function to return the counter value
     *
     * @return
     */
    public long getCounter()
    {
        return frameCount;
    }

    /**
     * Simple void function to increment the frame counter
     */
    public void incrementFrameCounter()
    {
        frameCount++;
    }
    
    /**
     * Simple void function to increment the results folder number used along
     * with the image file save.
     */
    public void incrementDirectoryNumber()
    {
        currentDirectoryNumber++;
    }

    /**
     * Save an image file using file output an for further opperation (eg
     * web,camera,stop motion, viewing software etc,).
     *
     * @param Buffy the buffered image to be saved.
     * @param fname the string name of the file to be saved this is the actual
     * file name written to disk with the extension type (valid types = PNG,JPG)
     */
    public void saveImageFormat(BufferedImage Buffy, String fname)
    {

        try
        {
            // Only a lowercase ".png" ending selects PNG; anything else, including ".PNG", is
            // written as JPEG. An IOException is passed on, so a failed save stops the caller.
            String format = fname.endsWith(".png") ? "png" : "jpg";
            ImageIO.write(Buffy, format, new File(fname));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Save an image file using file output an for further opperation (eg
     * web,camera,stop motion, viewing software etc,).
     *
     * @param Buffy the buffered image to be saved.
     * @param fname the string name of the file to be saved this is the actual
     * file name written to disk with the extension type (valid types = PNG,JPG)
     */
    public void savePNG(BufferedImage Buffy, String fname)
    {

        try
        {
            String format = fname.endsWith(".png") ? "png" : "jpg";
            ImageIO.write(Buffy, format, new File(fname));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Quality saving test, writes one JPG file per available compression
     * quality value, each prefixed with its index.
     *
     * @throws IOException
     */
    public static void saveCompressedImages(BufferedImage Buffy, String fname) throws IOException
    {
        String imageType = "JPG";

        Iterator<ImageWriter> iter = ImageIO.getImageWritersByFormatName(imageType);
        // With no JPG writer available, nothing is written and the method returns quietly.
        if (!iter.hasNext())
        {
            return;
        }
        ImageWriter writer = iter.next();

        ImageWriteParam iwp = writer.getDefaultWriteParam();
        iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);

        float[] values = iwp.getCompressionQualityValues();

        int n = values.length;

        for (int i = 0; i < n; i++)
        {
            iwp.setCompressionQuality(values[i]);

            // The index goes in front of the whole name, so "out.jpg" gives "0out.jpg", "1out.jpg"
            // and so on. The index counts quality steps; it is not the quality itself.
            String newName = i + fname;

            if (!newName.endsWith(".jpg"))
            {
                newName = newName + ".jpg";
            }


            File outFile = new File(newName);
            FileImageOutputStream output = new FileImageOutputStream(outFile);

            writer.setOutput(output);

            IIOImage image = new IIOImage(Buffy, null, null);
            writer.write(null, image, iwp);
            output.close();
        }
        writer.dispose();
    }

    /**
     * A simple load image file returning a buffered image.
     *
     * @param fname the string name of the file to be loaded this is the actual
     * file name read from disk with the extension type
     * @return a buffered image file, or null if loading failed.
     */
    public BufferedImage loadImgFile(String fname)
    {
        BufferedImage loadBuffy = null;

        try
        {
            // ImageIO.read returns null when no reader recognises the file, and any exception also
            // leaves null, so callers must check for null.
            loadBuffy = ImageIO.read(new File(fname));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return loadBuffy;
    }

    /**
     * A simple load image file returning a buffered image.
     *
     * @param file the file to be loaded from disk
     * @return a buffered image file, or null if loading failed.
     */
    public BufferedImage loadImgFileFromFile(File file)
    {
        BufferedImage loadBuffy = null;

        try
        {
            loadBuffy = ImageIO.read(file);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return loadBuffy;
    }

    /**
     * Simple function to check a variable is within a set bounds ie 0 -
     * 255
     *
     * @param boundary the boundary value to be check against
     * @param checkThis the value to be checked
     * @return true if the value is within the bounds
     */
    public boolean checkBounds(int boundary, int checkThis)
    {
        // Both ends are inclusive: with boundary 255, 0 and 255 pass and 256 fails. A negative
        // boundary rejects every value.
        return (checkThis >= 0) && (checkThis <= boundary);
    }

    /**
     * A simple normalisation of a arraylist of floats
     *
     * @param normFloatie
     */
    public void normaliseFloatData(ArrayList<Float> normFloatie)
    {
        // Both extremes start at the first value, so [2, 4] becomes [0, 1]. A list whose values
        // are all equal gives 0/0, and every value becomes NaN.
        float actualMinima = normFloatie.isEmpty() ? 0 : normFloatie.get(0);
        float actualMaxima = normFloatie.isEmpty() ? 0 : normFloatie.get(0);



        /**
         * find both the maxima and minima
         */
        for (int minMax = 0; minMax < normFloatie.size(); minMax++)
        {
            if (normFloatie.get(minMax) < actualMinima)
            {
                actualMinima = normFloatie.get(minMax);
            }

            if (normFloatie.get(minMax) > actualMaxima)
            {
                actualMaxima = normFloatie.get(minMax);
            }
        }




        /**
         * remap the data in terms of the maximum and minimums previously found.
         * i.e. maxima should have a value of 1 and minima should have a value
         * of 0.
         */
        for (int reScale = 0; reScale < normFloatie.size(); reScale++)
        {
            float newValueFloat = normFloatie.get(reScale) - actualMinima;

            // (value - min) / (max - min). For example, -2 in [-2, 6] gives 0/8 = 0, and 6 gives
            // 8/8 = 1.
            float tempFloat = (newValueFloat / (actualMaxima - actualMinima));

            normFloatie.set(reScale, tempFloat);

        }
    }
    
        public void appendStrToFile(String fileName, String str)
    {
        // The file is opened in append mode and created if absent. A write error is printed.
        try
        {
            /**
             * Open the file, { fileName, true } to append to existing data
             */
            BufferedWriter out = new BufferedWriter(new FileWriter(fileName, true));
            out.write(str);
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Function to convert a string array into a float array
     *
     * @param strArraySource
     * @param floatArrayResult
     */
    public void str2Float(ArrayList<String> strArraySource, ArrayList<Float> floatArrayResult)
    {

        // The result list is emptied first, and strings that do not parse are skipped. For
        // example, ["1.5", "x", "2"] gives [1.5, 2.0].
        if (!floatArrayResult.isEmpty())  // some extra safety added to empty the arraylist to ensure correct loading
        {
            floatArrayResult.clear();
        }

        for (int index2float = 0; index2float < strArraySource.size(); index2float++)
        {

            if (isFloat(strArraySource.get(index2float)))
            {
                floatArrayResult.add(Float.parseFloat(strArraySource.get(index2float)));
            }
        }
    }

    /**
     * function to test if a string is a float or not
     *
     * @param strNum
     * @return
     */
    public static boolean isFloat(String strNum)
    {
        try
        {
            // A null string throws NullPointerException here and so counts as not a float.
            // Float.parseFloat also accepts forms such as "NaN" and "1f".
            Float.parseFloat(strNum);
        }
        catch (NumberFormatException | NullPointerException nfe)
        {
            return false;
        }
        return true;
    }

    /** Blend the BuffyDest image into the BuffySource image to create the Result image.
     * Alpha is between 0.00 and 1.00 (ie 0% to 100%).
     *
     * @param alpha The percentage to merge the BuffyDest image into the Buffy source image.
     * @param BuffySource The source image to blend into.
     * @param BuffyDest The destination image to blend with another image.
     * @param BuffyResult The image to hold the blended result (eg combined image).
     */
    public void ARGBBlend(float alpha, BufferedImage BuffySource, BufferedImage BuffyDest, BufferedImage BuffyResult)
    {

        Graphics2D grfxSource = (Graphics2D) BuffyResult.getGraphics();

        grfxSource.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        grfxSource.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        grfxSource.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The source is drawn fully opaque first, then the second image is drawn over it at the
        // given alpha. For alpha 0.25, a red of 200 under a red of 100 gives 200 × 0.75 + 100 ×
        // 0.25 = 175. AlphaComposite.getInstance rejects alpha outside 0.0 to 1.0 with
        // IllegalArgumentException. Both images are drawn at 0,0, so only the overlap with the
        // result is blended.
        grfxSource.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
        grfxSource.drawImage(BuffySource, 0, 0, null);// paint base image without alpha

        grfxSource.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        grfxSource.drawImage(BuffyDest, 0, 0, null);// paint over next "image" with alpha
        grfxSource.dispose();        
    }
    
        /**
     * gets the value of the Pixel color sample at x and y and return a new
     * color argb8888 format
     *
     * @param Buffy an instance of the the buffered image to be sampled.
     * @param x the x index, i.e. to pull from the image.
     * @param y the y index, i.e. to pull from the image.
     * @return
     */
    public Color getColor(BufferedImage Buffy, int x, int y)
    {

        // Color(int) ignores the top byte, so the returned colour is always opaque. Coordinates
        // outside the image throw.
        return new Color(Buffy.getRGB(x, y));
    }

    /**
     * Sets the value of a pixel in the image at x and y to a new color
     * argb8888 format
     *
     * @param Buffy an instance of the buffered image to be sampled.
     * @param x the x index, i.e. to pull from the image.
     * @param y the y index, i.e. to pull from the image.
     * @param c the color to be used to set the pixel
     */
    public void setColor(BufferedImage Buffy, int x, int y, Color c)
    {

        Buffy.setRGB(x, y, c.getRGB());
    }
    




    /**
     * reads the path of the settings file from the init paths file
     *
     * @param Paths the absolute path and filename of the init paths file
     * (i.e. :".\RESOURCES\InitPaths.txt").
     * @throws FileNotFoundException thrown further up here.
     */
    public void getInitPaths(String Paths) throws FileNotFoundException
    {
        // Open the file

        FileInputStream pathsStream = new FileInputStream(Paths);

        BufferedReader br = new BufferedReader(new InputStreamReader(pathsStream));

        String strline;

        try
        {
            while ((strline = br.readLine()) != null)
            {

                // Each line is split on "::", and every non-empty piece overwrites
                // secondaryPathLocation. The last non-empty piece in the whole file therefore
                // wins, and earlier lines only matter if later ones are blank.
                String[] splitInitPathsData = strline.split("::");

                for (int i = 0; i < splitInitPathsData.length; i++)
                {

                    if ((splitInitPathsData[i] != null) && (splitInitPathsData[i].length() != 0))
                    {
                        secondaryPathLocation = splitInitPathsData[i].trim();
                    }
                }
            }

            br.close();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * returns the settings variables from file.
     *
     * @param Settings the absolute path and filename of the desired settings
     * (i.e. :".\RESOURCES\settings.txt").
     * @throws FileNotFoundException thrown further up here.
     */
    public void getSettings(String Settings) throws FileNotFoundException
    {
        // Open the file        
        FileInputStream settingsStream = new FileInputStream(Settings);

        BufferedReader br = new BufferedReader(new InputStreamReader(settingsStream));

        String strline;

        try
        {
            while ((strline = br.readLine()) != null)
            {
                // Non-empty pieces from all lines are appended in file order. Index 0 is the
                // frame count, 1 is the results folder and 2 is the folder number, which is
                // the same order saveTelemetry writes. With fewer than three pieces, the get
                // calls below throw IndexOutOfBoundsException.
                String[] splitData = strline.split("::");
                for (int i = 0; i < splitData.length; i++)
                {
                    if ((splitData[i] != null) && (splitData[i].length() != 0))
                    {
                        // strSettings is never cleared, so a second call adds after the first
                        // call's entries, and indexes 0 to 2 still read the first file's
                        // values.
                        strSettings.add(splitData[i].trim());
                    }
                }
            }

            br.close();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        /**
         * Extract the values out and convert to numbers where required.
         */
        theSetCount = strSettings.get(0);
        resultsFolder = strSettings.get(1);
        // parseInt throws NumberFormatException for text that is not an int, including values
        // beyond int range, even though the field is a long.
        currentDirectoryNumber = Integer.parseInt(strSettings.get(2));      
    }   
    
    /**
     * Simple access function to initialse many variables out of the constructor
     * line.
     */
    public void initialiseBitRot()
    {
        /**
         * the left and right top and bottom of the AKT view 1
         */
        x1 = 0;
        y1 = 0;
        x2 = 0;
        y2 = 0;

        /**
         * Read and set the user defined paths from file 
         */
        try
        {
            /**
             * Read the initialision initpaths.txt file and get the settings file path.
             */
            this.getInitPaths(primaryPathLocation);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        // getSettings opens the file named by secondaryPathLocation, which only getInitPaths sets,
        // so this must run after it. If either file is missing, the stack trace is printed and
        // start-up continues with the values already held.
        try
        {
            /**
             * Read the initialision settings file and set the rerun parameters
             */
            this.getSettings(secondaryPathLocation);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        
        /**
         * set the original image coordinates.
         */
        loadImageWidth = 0;
        loadImageHeight = 0;
        
        /**
         * Set some initial values for the counter        
         */
        frameCount = TextRotter.string2Long(theSetCount);


          /**
           * Setup the filename format and results file path here and ensure correct folder exists.
           */
          //get the number of the directory and ensure it follows the leading zeros
          String theDirectoryNumber = addZerosLongDirNum(currentDirectoryNumber, leadingDigits);
          
          //make the path for the results folder
          String theFilePath = resultsFolder + File.separator;  
          
          //make the filename and path combined for the results folder
          String theCompletePath = theFilePath + theDirectoryNumber;  
          
          //now setup the directory path
          File theDir = new File(theCompletePath);
          
          // if the directory does not exist, create it
          if (!theDir.exists())
          {                    
              theDir.mkdirs();                    
          }
          
        /*
         * The central Initialisation of the image file name to be rotted and the
         * loading of the image.
         */
          loadImageFileName = resultsFolder + File.separator + theDirectoryNumber +File.separator+ addZerosLong(generalTargetImageName, frameCount, leadingDigits);
          
        /**
         * read the original first image for continuous Datawarping.
         */
        buffLoadImg = loadImgFileFromFile(new File(loadImageFileName));

        /**
         * create the screen and swap images at the size of the loaded image
         */
        buffScreenImg = new BufferedImage(buffLoadImg.getWidth(), buffLoadImg.getHeight(), BufferedImage.TYPE_INT_RGB);
        // If the starting image could not be read, buffLoadImg is null, and the getWidth calls
        // here and on the line above throw. The starting file must already exist as resultsFolder,
        // separator, six-digit folder number, separator, six-digit frame count followed by
        // generalTargetImageName.
        buffSwapImg = new BufferedImage(buffLoadImg.getWidth(), buffLoadImg.getHeight(), BufferedImage.TYPE_INT_RGB);
        
        /**
         * Fill the swap image with a black rectangle
         */        
        Graphics2D grfxSwapImg = (Graphics2D) buffSwapImg.getGraphics();
        grfxSwapImg.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        grfxSwapImg.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        grfxSwapImg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
        grfxSwapImg.setColor(Color.BLACK);
        grfxSwapImg.fillRect(0, 0, buffLoadImg.getWidth(), buffLoadImg.getHeight());
        grfxSwapImg.dispose();

        
        /**
         * Set the size information of the loaded image.
         */
        loadImageWidth = buffLoadImg.getWidth();
        loadImageHeight = buffLoadImg.getHeight();       
        
        /**
         * Record elapsed timings.
         *
         */
        startTime = System.currentTimeMillis();
        chunkStartTime = startTime;
        chunkTimeNow = startTime;
        totalRotTime = startTime;
        // Until currentTiming first runs, totalRotTime holds the absolute start time, not an
        // elapsed time. chunkTimeTotal starts at 0.
        chunkTimeTotal = chunkTimeNow - chunkStartTime;        
    }
    

    
    /**
     * Simple function to reposition the images for viewing, centring the image
     * in the frame or fitting it while keeping the aspect ratio.
     *
     * @param frame the frame the image is displayed in.
     * @param buffTargetImg Reposition with regard to this large buffered image.
     */
    public void repositionImage(JFrame frame, BufferedImage buffTargetImg)
    {
        // These sizes are also the source rectangle in drawJP, so this call decides how much of
        // buffScreenImg is drawn.
        loadImageWidth = buffTargetImg.getWidth(null);
        loadImageHeight = buffTargetImg.getHeight(null);

        // imgAspect and canvasAspect are height over width. A zero-width image or frame divides by
        // zero.
        double imgAspect = (double) loadImageHeight / loadImageWidth;

        int canvasWidth = frame.getWidth();
        int canvasHeight = frame.getHeight();

        double canvasAspect = (double) canvasHeight / canvasWidth;


        // Find the proper upper-left corner coordinates and
        // the image display dimensions.
        if (loadImageWidth < canvasWidth && loadImageHeight < canvasHeight)
        {
            // centre the image if it's smaller than the canvas
            x1 = (canvasWidth - loadImageWidth) / 2;
            // For example, an 800 x 600 image in a 1920 x 1080 frame gives x1 = 560, y1 = 240, x2
            // = 1360 and y2 = 840, with no scaling.
            y1 = (canvasHeight - loadImageHeight) / 2;
            x2 = loadImageWidth + x1;
            y2 = loadImageHeight + y1;
        }
        else
        {
            // When the canvas is relatively taller than the image, the width fills and the height
            // shrinks; otherwise the height fills. For example, 2000 x 1500 (0.75) in 1920 x 1080
            // (0.5625) takes the else branch: width 1080 / 0.75 = 1440, x1 = (1920 - 1440) / 2 =
            // 240, x2 = 1680.
            if (canvasAspect > imgAspect)
            {
                y1 = canvasHeight;
                // keep image aspect ratio
                canvasHeight = (int) (canvasWidth * imgAspect);
                y1 = (y1 - canvasHeight) / 2;


            }
            else
            {
                // y1 is not assigned in this branch and keeps its earlier value; the other branch
                // does the same with x1.
                x1 = canvasWidth;
                // keep image aspect ratio
                canvasWidth = (int) (canvasHeight / imgAspect);
                x1 = (x1 - canvasWidth) / 2;
            }
            x2 = canvasWidth + x1;
            y2 = canvasHeight + y1;
        }
    }

    /**
     * Computes the size of an image scaled to fit within the boundary while
     * keeping its aspect ratio.
     *
     * @param imgSize the original image size.
     * @param boundary the size to fit within.
     * @return the scaled dimension.
     */
    public Dimension getScaledDimension(Dimension imgSize, Dimension boundary)
    {

        // The image is only shrunk, never enlarged. For example, 4000 x 3000 into 1920 x 1080: the
        // width step gives 1920 x 1440, and since 1440 > 1080 the height step gives 1080 x (1080 ×
        // 4000 / 3000) = 1440 x 1080. Integer division truncates, and the products are int, so
        // they overflow above about 2.1 billion.
        int original_width = imgSize.width;
        int original_height = imgSize.height;
        int bound_width = boundary.width;
        int bound_height = boundary.height;
        int new_width = original_width;
        int new_height = original_height;
        // first check if we need to scale width
        if (original_width > bound_width)
        {            //scale width to fit
            new_width = bound_width;
            //scale height to maintain aspect ratio
            new_height = (new_width * original_height) / original_width;
        }
        // then check if we need to scale even with the new height
        if (new_height > bound_height)
        {            //scale height to fit instead
            new_height = bound_height;
            //scale width to maintain aspect ratio
            new_width = (new_height * original_width) / original_height;
        }

        return new Dimension(new_width, new_height);
    }

    /**
     * Simple function to reposition the images for viewing. Scales the image
     * to the maximum drawable space and centres it horizontally at the top of
     * the frame, this is probably suited to fullscreen mode.
     *
     * @param frame the frame the image is displayed in.
     * @param buffTargetImg Reposition with regard to this large buffered image.
     * @param theDesktop the desktop size.
     */
    public void repositionImageScaled(JFrame frame, BufferedImage buffTargetImg, Dimension theDesktop)
    {
        Dimension theSourceDim = new Dimension();
        Dimension theDesktopDim = new Dimension();
        Dimension theResultDim = new Dimension();


        theSourceDim.height = buffTargetImg.getHeight();
        theSourceDim.width = buffTargetImg.getWidth();
        // The box is fitted to the frame's current size, not to the screen size.
        theDesktopDim.width = frame.getWidth();
        theDesktopDim.height = frame.getHeight();


        theResultDim = getScaledDimension(theSourceDim, theDesktopDim);

        double midCanvasX = (theDesktopDim.getWidth() / 2);


        // compute the location offsets
        x1 = (int) (midCanvasX - theResultDim.width / 2);
        // The image is centred horizontally and placed at the top. For example, a 1440-wide result
        // in a 1920 frame gives x1 = 960 - 720 = 240 and x2 = 1680, with y2 equal to the scaled
        // height.
        y1 = 0;


        // calculate the image size
        x2 = x1 + theResultDim.width;
        y2 = theResultDim.height;
    }
    
        /**
     * Prepares the graphics of the existing JFrame content pane if chosen
     * 
     * @param frame the Java Swing Frame that holds the image to be displayed.
     */
    public void drawJF(JFrame frame)
    {
        Graphics2D grfxFR = (Graphics2D) frame.getContentPane().getGraphics();

        grfxFR.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        grfxFR.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        grfxFR.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        grfxFR.dispose();
    }

    /**
     * This uses the newer BufferedImage approach To draw the initial image to
     * the screen
     *
     * @param panel the Java Swing panel that holds the image to be displayed.
     */
    public void drawJP(JPanel panel)
    {

        // buffSwapImg is first copied into buffScreenImg at native size, then buffScreenImg is
        // scaled into the x1, y1 to x2, y2 box on the panel. Drawing through panel.getGraphics is
        // not kept by Swing, so a later repaint of the panel clears it until the next call.
        Graphics2D grfxBufferImg = (Graphics2D) buffScreenImg.getGraphics();

        grfxBufferImg.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        grfxBufferImg.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        grfxBufferImg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        /**
         * Copy the swap image into the screen image for final resizing
         */
        grfxBufferImg.drawImage(buffSwapImg, 0, 0, loadImageWidth, loadImageHeight, 0, 0, loadImageWidth, loadImageHeight, null);

        grfxBufferImg.dispose();


        Graphics2D grfxFR = (Graphics2D) panel.getGraphics();

        grfxFR.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        grfxFR.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        grfxFR.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        /**
         * Draw the screen image scaled into the panel
         */
        grfxFR.drawImage(buffScreenImg, x1, y1, x2, y2, 0, 0, loadImageWidth, loadImageHeight, null);

        grfxFR.dispose();
    }
    
        /**
     * Simple void to save the current frame number to an same text file.
     */
    public synchronized void saveTelemetry()
    {
        // The three values go on separate lines in the order getSettings expects: frame count,
        // results folder, folder number. The first write goes through TextRotter and the next two
        // append. A "::" inside the folder path would split into extra pieces on reading.
        TextRotter.savePlainText(secondaryPathLocation, frameCount + newline);
        appendStrToFile(secondaryPathLocation, resultsFolder + newline);
        appendStrToFile(secondaryPathLocation, currentDirectoryNumber + newline);
    }

   /**
     * Converts milliseconds to seconds, minutes and milliseconds string i.e. mm
     * Minutes ss Seconds mmm Milliseconds
     *
     * @param millis to be converted
     * @return a string with MM Minutes SS Seconds MMMMMM Milliseconds.
     */
    public String convertMilliSecondsToSMs(long millis)
    {
        // The minutes wrap each hour and hours are dropped. For example, 3,723,456 ms gives 02
        // minutes, 03 seconds and 456 ms.
        long min = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        long sec = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        long mls = TimeUnit.MILLISECONDS.toMillis(millis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis));

        String Ms = String.format("%06d", mls);
        String s = String.format("%02d", sec);
        String m = String.format("%02d", min);

        String build = m + " Minutes " + s + " Seconds " + Ms + " Milliseconds";

        return build;
    }

   /**
     * Converts milliseconds to hours ss, minutes and milliseconds string i.e.
     * HH hours mm Minutes ss Seconds mmm Milliseconds
     *
     * @param millis to be converted
     * @return a string with HH hours mm Minutes ss Seconds mmm Milliseconds
     */
    public String convertMilliSecondsToHMSMs(long millis)
    {
        // Hours wrap each day and days are dropped. For example, 90,061,000 ms gives 01 hours, 01
        // minutes and 01 seconds.
        long hr = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis));
        long min = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        long sec = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        long mls = TimeUnit.MILLISECONDS.toMillis(millis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis));

        String s = String.format("%02d", sec);
        String m = String.format("%02d", min);
        String h = String.format("%02d", hr);
        String Ms = String.format("%06d", mls);

        String buildDHMSMs = h + ":Hours " + m + ":Minutes " + s + ":Seconds " + Ms + " Milliseconds";

        return buildDHMSMs;
    }

   /**
     * Converts milliseconds to days, hours, minutes and seconds string
     * i.e. DDD days HH hours mm Minutes ss Seconds
     *
     * @param millis to be converted
     * @return a string with DDD days HH hours mm Minutes ss Seconds
     */
    public String convertSecondsToDHMSMs(long millis)
    {
        // The input is milliseconds. Days do not wrap, so 90,061,000 ms gives "001:Days 01:Hours
        // 01:Minutes 01:Seconds".
        long dy = TimeUnit.MILLISECONDS.toDays(millis);
        long hr = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis));
        long min = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        long sec = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));

        String s = String.format("%02d", sec);
        String m = String.format("%02d", min);
        String h = String.format("%02d", hr);
        String days = String.format("%03d", dy);

        String buildDHMS = days + ":Days " + h + ":Hours " + m + ":Minutes " + s + ":Seconds";

        return buildDHMS;
    }

    /**
     * Converts milliseconds to DDday HHhours MMmin SSsec MMMMMMe
     * i.e. DDDays HHHours MMMinutes SSSeconds MMMMMsec string build
     *
     * @param millis to be converted
     * @return A DDDays HHHours MMMinutes SSSeconds MMMMMsec string is
     * returned
     */
    public String DHMSMSimageFname(long millis)
    {
        long dy = TimeUnit.MILLISECONDS.toDays(millis);
        long hr = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis));
        long min = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        long sec = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        long ms = TimeUnit.MILLISECONDS.toMillis(millis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis));

        String s = String.format("%03d", sec);
        String m = String.format("%02d", min);
        String h = String.format("%02d", hr);
        String MLs = String.format("%05d", ms);
        String days = String.format("%02d", dy);

        // There are no spaces or separators, so the result can be placed inside a file name. For
        // example, 3,723,456 ms gives "00Days01Hours02Minutes003Seconds00456Millisec".
        String buildDHMS = days + "Days" + h + "Hours" + m + "Minutes" + s + "Seconds" + MLs + "Millisec";

        return buildDHMS;
    }
    
   /**
     * add zeros onto the long directory number
     *
     * @param theDirNumber : the long number to be padded.
     * @param leading How many digits to pad to.
     * @return Output + the string.
     */
    public String addZerosLongDirNum(long theDirNumber, int leading)
    {
        // With leading 6, this builds the format "%06d", so 3 becomes "000003". Longer numbers are
        // not cut: 1234567 stays "1234567".
        String outputZeros = String.format("%%0%dd", leading);
        String formatDirCount = String.format(outputZeros, theDirNumber);

        return formatDirCount;
    }
    
    
    /**
     * add zeros onto the long frame number and prefix it to the filename
     *
     * @param filename : the file name of the string file
     * @param frameCount : the long number to be padded.
     * @param leading How many digits to pad to.
     * @return Output + the string.
     */
    public String addZerosLong(String filename, long frameCount, int leading)
    {
        String outputZeros = String.format("%%0%dd", leading);
        String formatFrameCount = String.format(outputZeros, frameCount);
        // The padded number goes in front of the name. For example, frame 42 with
        // "Nostalgia-A.jpg" gives "000042Nostalgia-A.jpg".
        String outputFName = formatFrameCount + filename;

        return outputFName;
    }

       /**
     * A Getter for Operating System type
     *
     * @return a boolean statement indicating if this operating system is a OSX
     * based system. eg. has specific privileges that need to be checked, such
     * as OSX full screen.
     */
    private static boolean isMacOSX()
    {
        if (System.getProperty("os.name").indexOf("Mac OS X") >= 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Create a full screen graphics frame and will get the maximum screen size
     * and set this to the JFRAME. Note: the GraphicsConfiguration which
     * determines if full screen is possible is derived from the Graphics
     * Environment and the Graphics Device. In this application picture frames
     * will be used.
     *
     * @param screenWidth the program uses the full screen resolution to display
     * the painting. This may need to be adjusted.
     * @param screenHeight the program uses the full screen resolution to
     * display the painting. This may need to be adjusted.
     * @param gs the graphics device the frame is shown full screen on.
     *
     * @return I hope a nice fullscreen true colour frame
     */
    public JFrame createFullscreenGUIFrame(int screenWidth, int screenHeight, GraphicsDevice gs)
    {
        // Frame init
        JFrame frame = new JFrame();
        JPanel panel = new JPanel();

        this.panel = panel;

        panel.setDoubleBuffered(true);
        panel.setBackground(Color.BLACK);

        frame.setBounds(0, 0, screenWidth, screenHeight);
        frame.getContentPane().add(panel);
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        // setUndecorated is only allowed while the frame is not displayable, so it must stay
        // before setVisible.
        frame.setUndecorated(true);
        frame.setResizable(false);
        frame.getContentPane().setBackground(Color.BLACK);
        frame.setVisible(true);
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);

        frame.addKeyListener(new KeyListener()
        {
            @Override
            public void keyTyped(KeyEvent e)
            {
            }

            @Override
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ESCAPE)
                {
                    /**
                     * Exit only possible from the escape key from the keyboard.
                     */
                    System.exit(1);
                }

                 
                /**
                 * press a key to save the current telemetry time for that point in time.                  
                 */
                if (key == KeyEvent.VK_I)
                {
                    // This runs on the key event thread while main's loop also calls
                    // saveTelemetry, which is synchronized so that the two writes do not mix.
                    saveTelemetry();
                }
            }

            @Override
            public void keyReleased(KeyEvent e)
            {
            }
        });


        /*
         * Put the frame into full screen mode on the given device.
         */
        gs.setFullScreenWindow(frame);

        return frame;
    }

    /**
     * Create a maximised graphics frame with the given screen size for test
     * runs. The frame keeps its decorations and is not set as a full screen
     * window.
     *
     * @param screenHeight the program uses the full screen resolution to
     * display the painting. This may need to be adjusted.
     * @param screenWidth the program uses the full screen resolution to display
     * the painting. This may need to be adjusted.
     *
     * @return a maximised frame
     */
    public JFrame createFullscreenGUIFrameTest(int screenHeight, int screenWidth)
    {
        // Frame init

        //GUI for setup test run
        JFrame frame = new JFrame();
        JPanel panel = new JPanel();

        this.panel = panel;

        panel.setDoubleBuffered(true);
        panel.setBackground(Color.BLACK);

        // Unlike the full screen version, this frame keeps its decorations and is never passed to
        // setFullScreenWindow. Note that height comes before width in the parameters.
        frame.setBounds(0, 0, screenWidth, screenHeight);
        frame.getContentPane().add(panel);
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        frame.setResizable(false);
        frame.getContentPane().setBackground(Color.BLACK);
        frame.setVisible(true);
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);

        frame.addKeyListener(new KeyListener()
        {
            @Override
            public void keyTyped(KeyEvent e)
            {
            }

            @Override
            public void keyPressed(KeyEvent e)
            {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_ESCAPE)
                {
                    /**
                     * Exit only possible from the escape key from the keyboard.
                     */
                    System.exit(1);
                }

          
                /**
                 * press a key to save the current telemetry time for that point in time.                  
                 */
                if (key == KeyEvent.VK_I)
                {
                    saveTelemetry();
                }
            }

            @Override
            public void keyReleased(KeyEvent e)
            {
            }
        });

        return frame;
    }

    /**
     * Used during multiple saving steps in the above saving routine it is
     * general file manipulation and often required to modifie fils etc.
     *
     * @param theFullFName the string name of the file to be converted
     * @return String the same text minus the file extension (eg. .exe).
     */
    public String removeExtension(String theFullFName)
    {
        // Only the last dot counts: "photo.v2.jpg" gives "photo.v2", and a name without a dot is
        // returned unchanged.
        int dotIndex = theFullFName.lastIndexOf('.');
        if (dotIndex >= 0)
        {
            theFullFName = theFullFName.substring(0, dotIndex);
        }

        return theFullFName;
    }

    /**
     * Return a random number display, kiss method for ROPM psudo random
     * selection of a number to be select from.
     *
     * @param range takes an integer number range to be selected from
     * @return the int selected.
     */
    public int chooseRandomNumber(int range)
    {
        Random numbGen = new Random();

        // The result is from 0 to range - 1. A range of 0 or less makes nextInt throw
        // IllegalArgumentException.
        int selected = numbGen.nextInt(range);

        return selected;
    }

    /**
     * Save the current screen shot frame to disk.
     */
    public void saveScreenShot()
    {
        // The time uses hyphens, so the name holds no colons. The file is written to the working
        // directory.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss z");
        Date date = new Date(System.currentTimeMillis());
        String saveImageDTString = formatter.format(date);

        String fileToSave = "FaceSorter";

        fileToSave = removeExtension(fileToSave);
        fileToSave = fileToSave + saveImageDTString + ".jpg";

        saveImageFormat(buffSwapImg, fileToSave);
    }
   
    /**
     * Updates the current time and the total elapsed rot time.
     */
    public void currentTiming()
    {
        nowTime = System.currentTimeMillis();
        // totalRotTime is the number of milliseconds since initialiseBitRot set startTime.
        totalRotTime = nowTime - startTime;
    }
    
    /**
     * resets the background and draws a frame in the current panel. To
     * print this background the frame must be painted afresh
     */
    public void resetTheBackGround()
    {
        /**
         * reset the background using the screen size
         */
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        double screenWidth = 0;
        double screenHeight = 0;

        screenHeight = screenSize.height;
        screenWidth = screenSize.width;

// need to redraw the currently displayed image as a starting point for trails etc
        //the background must be set to black beforehand
        this.panel.setBackground(Color.BLACK);
        // this.panel and this.frame must both be set before this call, or it throws
        // NullPointerException. main sets the frame, and the create methods set the panel.
        Graphics2D grfxRESET = (Graphics2D) this.panel.getGraphics();

        this.panel.setBackground(Color.black);
        this.frame.getContentPane().paint(grfxRESET);

        // Only an outline the size of the primary screen is drawn, in the current colour.
        grfxRESET.drawRect(0, 0, (int) (screenWidth), (int) (screenHeight));
        grfxRESET.dispose();
    }

    /**
     * Fetch the current alpha value from a argb8888 palette
     *
     * @param originColor the initial value for the colour
     * @return the alpha value
     */
    public int fetchAlpha(int originColor)
    {
        // The mask removes the sign bits that >> copies down. For example, 0x80FF8040 gives alpha
        // 128, red 255, green 128 and blue 64.
        return (originColor >> 24) & (0xFF);
    }

    /**
     * Fetch the current red value from a argb8888 palette
     *
     * @param originColor the initial value for the colour
     * @return the red value
     */
    public int fetchRed(int originColor)
    {
        return (originColor >> 16) & (0xFF);
    }

    /**
     * Fetch the current green value from a argb8888 palette
     *
     * @param originColor the initial value for the colour
     * @return the green value
     */
    public int fetchGreen(int originColor)
    {
        return (originColor >> 8) & (0xFF);
    }

    /**
     * Fetch the current blue value from a argb8888 palette
     *
     * @param originColor the initial value for the colour
     * @return the blue value
     */
    public int fetchBlue(int originColor)
    {
        return originColor & (0xFF);
    }

    /**
     * Simple function to clamp a colour value.
     *
     * this function keeps the range between 0 and 255 using nothing more than a
     * simple if else function.
     *
     * @param theNumber any number to be checked and converted if outside the
     * range
     * @return the value clamped to 0 if smaller or 255 if larger, otherwise
     * unchanged
     */
    public int fixColorBounds(int theNumber)
    {
        // For example, 300 becomes 255, -5 becomes 0, and 128 is returned unchanged.
        if (theNumber > 255)
        {
            theNumber = 255;
        }
        else if (theNumber < 0)
        {
            theNumber = 0;
        }

        return theNumber;
    }
    
    /**
     * Returns the int colour at x and y, or 0 if the pixel cannot be read.
     */
    public int getIntColor(BufferedImage Buffy, int x, int y)
    {
        int currentColor = 0;
        try
        {
            // Reading outside the image throws, and that case returns 0, which is transparent
            // black.
            currentColor = Buffy.getRGB(x, y);
        }
        catch (RuntimeException e)
        {

        }
        return currentColor;
    }

    /**
     * Copies the RGB pixels of the source into the result.
     */
    public void copyImageByPixels(BufferedImage BuffySource, BufferedImage BuffyResult)
    {

        long drawingWidth = BuffySource.getWidth();
        long drawingHeight = BuffySource.getHeight();

        int sampleColor = 0;
        int tempRed = 0;
        int tempGreen = 0;
        int tempBlue = 0;

        for (int x = 0; x < drawingWidth; x++)
        {
            for (int y = 0; y < drawingHeight; y++)
            {
                sampleColor = getIntColor(BuffySource, x, y);

                tempRed = fetchRed(sampleColor);
                tempGreen = fetchGreen(sampleColor);
                tempBlue = fetchBlue(sampleColor);

                // Color(r, g, b) is always opaque, so any alpha in the source is dropped. The
                // channels are passed through unchanged.
                Color destColor = new Color(tempRed, tempGreen, tempBlue);
                setColor(BuffyResult, x, y, destColor);
            }
        }
    }
    
    /**
     * A runnable main function
     *
     * @param args the command line arguments
     * @throws java.io.IOException
     * @throws java.awt.AWTException
     * @throws java.lang.InterruptedException
     */
    public static void main(String[] args) throws IOException, AWTException, InterruptedException
    {              
        BrareVio BitRotter = new BrareVio();
              
          /**
           * Read the settings and load the starting image.
           */
          BitRotter.initialiseBitRot();
          
          
        /**
         * Create a blank cursor image to be set soon.
         */
        BufferedImage cursorImg = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        
        /**
         * Replace the mouse with a blank cursor.
         */
        Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImg, new Point(0,0), "blank cursor");
        
        /**
         * Get the primary monitor screen size and hope the image will be easier to see.
         */
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();            
        double screenWidth = 0;
        double screenHeight = 0;

          
        screenHeight = screenSize.height;
        screenWidth = screenSize.width;
    
        /**
         * Number of frames saved before moving on to a new results folder
         */
        int maxFrames = 50000; 
        
        /**
         * allow full screen no borders etc
         */
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();

        // Height is passed before width to match createFullscreenGUIFrameTest. That call also sets
        // this.panel, which drawJP and resetTheBackGround use.
        BitRotter.frame = BitRotter.createFullscreenGUIFrameTest((int)screenHeight, (int)screenWidth);

        /**
         * Create robot objects one to move the mouse off screen in case the cursor is somewhere between
         */  
        Robot robotMouse = null;  

        /**
         * Setup the robot with the default monitor 
         */   
        robotMouse = new Robot(gs);

        /**
         * make some variables to hold the values for screen x and y       
         */
        int mouseX = (int) screenWidth;
        // The pointer is sent to the bottom-right corner of the primary screen, out of view over
        // the image. The same move is repeated in every cycle.
        int mouseY = (int) screenHeight;

        /**
         * use the robot to move the mouse and hide it off screen for saving images of photos.
         */
        robotMouse.mouseMove(mouseX, mouseY);

        /**
         * Make sure the results folder is correct and exists
         */
          //get the number of the directory and ensure it follows the leading zeros
          String theDirectoryNumber = BitRotter.addZerosLongDirNum(BitRotter.currentDirectoryNumber, BitRotter.leadingDigits);
          
          //make the path for the results folder
          String theFilePath = BitRotter.resultsFolder + File.separator;  
          
          //make the filename and path combined for the results folder
          String theCompletePath = theFilePath + theDirectoryNumber + File.separator;  
          
          //now setup the directory path
          File theDir = new File(theCompletePath);
          
          // if the directory does not exist, create it
          if (!theDir.exists())
          {                    
              theDir.mkdirs();                    
          }
          
           //position the loaded image within the frame
           BitRotter.repositionImage(BitRotter.frame, BitRotter.buffLoadImg);
      
        //Endless rot loop using a delay
        while (true)
        {                            
            /**
             * Update the background only do this after the original and target images are loaded.
             */
            BitRotter.frame.getContentPane().setBackground(Color.BLACK);
            BitRotter.frame.getContentPane().setCursor(blankCursor);

            // Each cycle copies the last loaded image into buffSwapImg, shows it, saves it as JPEG
            // and then reloads that saved file as the next source. Because JPEG is lossy, every
            // cycle re-encodes an already re-encoded image, so the loss builds up from frame to
            // frame; this repeated write and read is the rot.
            BitRotter.copyImageByPixels(BitRotter.buffLoadImg, BitRotter.buffSwapImg);
            BitRotter.repositionImageScaled(BitRotter.frame, BitRotter.buffScreenImg, screenSize);            

            BitRotter.currentTiming();                                            

            //This is the most proper way to draw to screen               
          BitRotter.drawJP(BitRotter.panel);
          //keep the frame displayed
            BitRotter.frame.setVisible(true);

            //use the robot to move the mouse away to hide the mouse again
            robotMouse.mouseMove(mouseX, mouseY);    

            
            // frameCount has not been incremented yet at this point. When it is a multiple of
            // maxFrames, including 0, the folder number rises before the save, so that frame
            // becomes the first file of the new folder. With 50000 frames and the 4000 ms sleep, a
            // folder takes at least 200,000 seconds to fill, about 55.6 hours.
            if ((BitRotter.frameCount % maxFrames) == 0)
            {
                BitRotter.incrementDirectoryNumber();
            }
            
            /**
             * Make sure the results folder is correct and exists
             */
              //get the number of the directory and ensure it follows the leading zeros
              theDirectoryNumber = BitRotter.addZerosLongDirNum(BitRotter.currentDirectoryNumber, BitRotter.leadingDigits);
              
              //make the path for the results folder
              theFilePath = BitRotter.resultsFolder + File.separator;  
              
              //make the filename and path combined for the results folder
              theCompletePath = theFilePath + theDirectoryNumber;  
              
              //now setup the directory path
              theDir = new File(theCompletePath);
              
              // if the directory does not exist, create it
              if (!theDir.exists())
              {                    
                  theDir.mkdirs();                    
              }
            
            /**
            * Build the file name for the saved image
            */
            String saveImageName = BitRotter.resultsFolder + File.separator + theDirectoryNumber +File.separator + BitRotter.addZerosLong(BitRotter.generalTargetImageName, BitRotter.frameCount, BitRotter.leadingDigits);    
            
            // The name ends in generalTargetImageName's ".jpg", so saveImageFormat writes JPEG. On
            // a '/' platform, frame 12 in folder 3 gives
            // resultsFolder/000003/000012Nostalgia-A.jpg.
            BitRotter.saveImageFormat(BitRotter.buffSwapImg, saveImageName);
            // Telemetry is written before the count is incremented, so the stored count names the
            // file just saved, and initialiseBitRot loads exactly that file on the next start.
            // After this the saved file is reloaded as buffLoadImg. If it cannot be read, that
            // value is null and the next copyImageByPixels call throws. The loop then sleeps
            // 4000 ms and only after that the counter rises, so key I during the sleep also stores
            // the count of the frame just saved.
            BitRotter.saveTelemetry();
            
            /**
             * reload the saved image as the source for the next rot
             */
            BitRotter.buffLoadImg = BitRotter.loadImgFileFromFile(new File(saveImageName));             

            //keep the frame displayed
            BitRotter.frame.setVisible(true);

            /**
             * Wait before the next rot cycle.
             */
            TimeUnit.MILLISECONDS.sleep(4000);

            //increase the frame count
            BitRotter.incrementFrameCounter();

          
        }//while    
    }//main 
    
}//Class
