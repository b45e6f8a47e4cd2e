/*
 * Exercises BrareVio in two ways. One test starts it as a separate JVM in a temporary working
 * directory and checks the frames and settings it leaves there. The other tests call single
 * methods on fresh instances, using small images, temporary files and frames. Where a method
 * normally depends on settings already read, the test sets those fields directly, so each test
 * builds only what its method needs. Robot, the full-screen test and the frames created here all
 * need a display, so these tests fail when run headless.
 */
package brareVio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs BrareVio as main joins it: the program as its own process, its resume from the settings
 * files, its keys and full screen frame, and the helpers the rot loop rests on.
 */
class BrareVioTest
{

    /**
     * A path relative to the working directory. The test reads it from the repository to get the
     * expected size, and also copies it under the temporary directory where the launched program
     * runs.
     */
    private static final String START_IMAGE = "RESULTS/000000/000000Nostalgia-A.jpg";

    /**
     * JUnit gives each test its own fresh directory and deletes it afterwards, so names such as
     * settings.txt do not clash between tests.
     */
    @TempDir
    Path dir;

    @Test
    void programStartsFromTheShippedFilesAndKeepsSavingFrames() throws Exception
    {
        // Copies each shipped file to the same relative path under the temporary directory, so the
        // program, started with that directory as its working directory, finds them where it would
        // in the repository.
        for (String shipped : new String[] { "RESOURCES/InitPaths.txt", "RESOURCES/settings.txt", START_IMAGE })
        {
            // Files.copy creates no parent folders, so they are made first.
            Files.createDirectories(dir.resolve(shipped).getParent());
            Files.copy(Path.of(shipped), dir.resolve(shipped));
        }
        BufferedImage start = ImageIO.read(new File(START_IMAGE));
        // Uses the java launcher of the JVM running the test, so the child runs on the same
        // runtime.
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // The folder or jar the BrareVio class was loaded from becomes the child's classpath.
        // Going through toURI decodes escaped characters such as spaces in the path.
        String classes = new File(BrareVio.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // Standard output and errors go into one file, which the JPEG assertion below quotes if a
        // frame cannot be read.
        Process program = new ProcessBuilder(java, "-cp", classes, "brareVio.BrareVio").directory(dir.toFile())
                .redirectErrorStream(true).redirectOutput(dir.resolve("output.txt").toFile()).start();
        // Expects the run to write into folder 000001, naming each frame as a six-digit count in
        // front of the image name, starting at 000000.
        Path frame0 = dir.resolve("RESULTS/000001/000000Nostalgia-A.jpg");
        Path frame1 = dir.resolve("RESULTS/000001/000001Nostalgia-A.jpg");
        try
        {
            // Polls every 100 ms, at most 200 times (about 20 seconds). If frame 1 never appears
            // the loop simply ends, and the image checks below fail.
            for (int wait = 0; wait < 200 && !Files.exists(frame1); wait++)
            {
                Thread.sleep(100);
            }
            // The extra half second lets frame 1 finish writing before the key is sent.
            Thread.sleep(500);
            // key I during the 4000 ms sleep after frame 1 must store the count of a saved frame
            Robot keys = new Robot();
            keys.keyPress(KeyEvent.VK_I);
            keys.keyRelease(KeyEvent.VK_I);
            Thread.sleep(500);
        }
        finally
        {
            // Waits for the process to end after destroying it, so its files are final before they
            // are read and before the temporary directory is deleted.
            program.destroy();
            program.waitFor();
        }

        for (Path frame : new Path[] { frame0, frame1 })
        {
            BufferedImage saved = ImageIO.read(frame.toFile());
            assertNotNull(saved, frame + " is a JPEG; program output: " + Files.readString(dir.resolve("output.txt")));
            // Comparing two-element lists reports width and height together in one failure
            // message.
            assertEquals(List.of(start.getWidth(), start.getHeight()), List.of(saved.getWidth(), saved.getHeight()));
        }
        List<String> settings = Files.readAllLines(dir.resolve("RESOURCES/settings.txt"));
        long lastCount = Long.parseLong(settings.get(0));
        assertTrue(lastCount >= 1);
        assertTrue(Files.exists(dir.resolve(String.format("RESULTS/000001/%06dNostalgia-A.jpg", lastCount))));
        // The second and third lines must still hold the results folder and directory number 1.
        assertEquals(List.of("RESULTS", "1"), settings.subList(1, 3));
    }

    @Test
    void initialiseResumesFromTheCountAndFolderInTheSettings() throws Exception
    {
        Path results = dir.resolve("results");
        Files.createDirectories(results.resolve("000003"));
        // A 30 by 20 frame, so the buffer sizes checked below can only come from loading this
        // file, frame 000007 of folder 000003.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "jpg",
                results.resolve("000003/000007Nostalgia-A.jpg").toFile());
        Path settings = dir.resolve("settings.txt");
        // Count with spaces around it, then an absolute results folder, then directory number 3,
        // all with CRLF endings. InitPaths.txt holds only the settings path.
        Files.writeString(settings, " 7 \r\n" + results + "\r\n3\r\n");
        Files.writeString(dir.resolve("InitPaths.txt"), settings + "\r\n");

        BrareVio rotter = new BrareVio();
        rotter.primaryPathLocation = dir.resolve("InitPaths.txt").toString();
        rotter.initialiseBitRot();

        // The count must come through as 7 despite the spaces.
        assertEquals(7, rotter.getCounter());
        assertEquals(3, rotter.currentDirectoryNumber);
        for (BufferedImage image : new BufferedImage[] { rotter.buffLoadImg, rotter.buffScreenImg, rotter.buffSwapImg })
        {
            assertEquals(List.of(30, 20), List.of(image.getWidth(), image.getHeight()));
        }
    }

    @Test
    void keyISavesTheCurrentCountToTheSettingsFile() throws Exception
    {
        Path settings = dir.resolve("settings.txt");
        // Placeholder values that the save must overwrite completely.
        Files.writeString(settings, "0\r\nRESULTS\r\n0\r\n");
        BrareVio rotter = new BrareVio();
        rotter.secondaryPathLocation = settings.toString();
        rotter.resultsFolder = "RESULTS";
        rotter.currentDirectoryNumber = 2;
        // Set to 41, then incremented, so the file must receive 42: the count saved is the one
        // after the increment.
        rotter.setCounter(41);
        rotter.incrementFrameCounter();

        JFrame frame = rotter.createFullscreenGUIFrameTest(200, 300);
        try
        {
            // dispatchEvent delivers the KEY_PRESSED event on this thread, so the settings file is
            // written before the frame is disposed.
            frame.dispatchEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_I, 'i'));
        }
        finally
        {
            frame.dispose();
        }

        // readAllLines drops the line endings, so only the three values are compared.
        assertEquals(List.of("42", "RESULTS", "2"), Files.readAllLines(settings));
    }

    @Test
    void fullScreenFrameIsTheDevicesFullScreenWindow()
    {
        GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        JFrame frame = new BrareVio().createFullscreenGUIFrame(300, 200, device);
        try
        {
            assertSame(frame, device.getFullScreenWindow());
        }
        finally
        {
            // Leaving full-screen mode in finally restores the screen even if the assertion fails.
            device.setFullScreenWindow(null);
            frame.dispose();
        }
    }

    @Test
    void imageFilesAreSavedInTheirFormatAndLoadedOrNull() throws Exception
    {
        BrareVio rotter = new BrareVio();
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        Path png = dir.resolve("a.png");
        Path upperCase = dir.resolve("b.PNG");
        rotter.saveImageFormat(image, png.toString());
        rotter.saveImageFormat(image, upperCase.toString());
        // The first byte shows the format actually written: 0x89 begins a PNG signature and 0xFF a
        // JPEG one. So lower-case .png gives PNG, while .PNG is written as JPEG.
        assertEquals((byte) 0x89, Files.readAllBytes(png)[0], "PNG signature");
        assertEquals((byte) 0xFF, Files.readAllBytes(upperCase)[0], "JPEG signature");
        // Loading must succeed even though the name says PNG and the content is JPEG.
        assertEquals(8, rotter.loadImgFile(upperCase.toString()).getWidth());

        Path text = dir.resolve("not-an-image.jpg");
        Files.writeString(text, "plain text");
        // Content that cannot be decoded must give null, not an exception.
        assertNull(rotter.loadImgFile(text.toString()));

        // the index goes in front of the whole name, so the files land in the working directory
        String name = "BrareVioTestQuality.jpg";
        try
        {
            BrareVio.saveCompressedImages(image, name);
            ImageWriteParam param = ImageIO.getImageWritersByFormatName("JPG").next().getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            // One file is expected for each compression quality value that the default JPEG writer
            // offers, named by its index in front of the name.
            int steps = param.getCompressionQualityValues().length;
            for (int index = 0; index < steps; index++)
            {
                assertEquals(6, ImageIO.read(new File(index + name)).getHeight());
            }
            // No file may exist past the last index.
            assertTrue(!new File(steps + name).exists());
        }
        finally
        {
            // These files land in the working directory, not the temporary one, so they are
            // removed by hand, covering indices up to 19.
            for (int index = 0; index < 20; index++)
            {
                new File(index + name).delete();
            }
        }
    }

    @Test
    void blendDrawsTheSecondImageOverTheFirstAtAlpha()
    {
        BufferedImage result = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        // Blending the second image over the first at alpha 0.25 gives red 200 × 0.75 + 100 × 0.25
        // = 150 + 25 = 175.
        new BrareVio().ARGBBlend(0.25f, filled(new Color(200, 0, 0)), filled(new Color(100, 0, 0)), result);
        assertEquals(175, new Color(result.getRGB(1, 1)).getRed());
    }

    @Test
    void floatListsSkipNonNumbersAndNormaliseToTheirOwnRange()
    {
        BrareVio rotter = new BrareVio();
        // The target starts with 9, which must be gone afterwards: str2Float empties the list
        // before filling it, and skips "x".
        ArrayList<Float> floats = new ArrayList<Float>(List.of(9f));
        rotter.str2Float(new ArrayList<String>(List.of("1.5", "x", "2")), floats);
        assertEquals(List.of(1.5f, 2f), floats);

        ArrayList<Float> pair = new ArrayList<Float>(List.of(2f, 4f));
        // Each value becomes (v − min) / (max − min). For 2 and 4 that gives 0 and 1; for −2, 2
        // and 6 it gives 0, 0.5 and 1.
        rotter.normaliseFloatData(pair);
        assertEquals(List.of(0f, 1f), pair);
        ArrayList<Float> spread = new ArrayList<Float>(List.of(-2f, 2f, 6f));
        rotter.normaliseFloatData(spread);
        assertEquals(List.of(0f, 0.5f, 1f), spread);
        ArrayList<Float> empty = new ArrayList<Float>();
        // An empty list must pass through without error.
        rotter.normaliseFloatData(empty);
        assertTrue(empty.isEmpty());
    }

    @Test
    void timesAndNamesAreFormattedAsTheirCommentsSay()
    {
        BrareVio rotter = new BrareVio();
        // 3723456 ms is 1 h 2 min 3 s 456 ms. This format shows only minutes and below, so the
        // hour is dropped.
        assertEquals("02 Minutes 03 Seconds 000456 Milliseconds", rotter.convertMilliSecondsToSMs(3723456));
        // 90061000 ms is 1 day 1 h 1 min 1 s. This format starts at hours, so the day is dropped.
        assertEquals("01:Hours 01:Minutes 01:Seconds 000000 Milliseconds", rotter.convertMilliSecondsToHMSMs(90061000));
        // This method is also given milliseconds, and it shows the day.
        assertEquals("001:Days 01:Hours 01:Minutes 01:Seconds", rotter.convertSecondsToDHMSMs(90061000));
        // The same 3723456 ms, in fixed-width fields: two-digit days, hours and minutes,
        // three-digit seconds and five-digit milliseconds.
        assertEquals("00Days01Hours02Minutes003Seconds00456Millisec", rotter.DHMSMSimageFname(3723456));
        assertEquals("000042Nostalgia-A.jpg", rotter.addZerosLong("Nostalgia-A.jpg", 42, 6));
        // A number longer than the width is kept whole, not cut.
        assertEquals("1234567", rotter.addZerosLongDirNum(1234567, 6));
        // Only the text after the last dot is removed; a name with no dot comes back unchanged.
        assertEquals("photo.v2", rotter.removeExtension("photo.v2.jpg"));
        assertEquals("noDot", rotter.removeExtension("noDot"));
    }

    @Test
    void layoutFitsAndPlacesTheImageInTheFrame() throws Exception
    {
        BrareVio rotter = new BrareVio();
        // The height limits the fit: 1080 / 3000 = 0.36, and 4000 × 0.36 = 1440.
        assertEquals(new Dimension(1440, 1080), rotter.getScaledDimension(new Dimension(4000, 3000), new Dimension(1920, 1080)));

        JFrame frame = new JFrame();
        frame.setSize(1920, 1080);
        try
        {
            rotter.repositionImage(frame, new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB));
            // An 800 by 600 image keeps its size and is centred: (1920 − 800) / 2 = 560 and (1080
            // − 600) / 2 = 240, ending at 1360 and 840.
            assertArrayEquals(new int[] { 560, 240, 1360, 840 }, box(rotter));
            BrareVio fitted = new BrareVio();
            fitted.repositionImage(frame, new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB));
            // A 2000 by 1500 image is fitted to 1440 by 1080, then centred from 240 to 1680 across
            // the full height.
            assertArrayEquals(new int[] { 240, 0, 1680, 1080 }, box(fitted));
            // A null third argument must be accepted.
            rotter.repositionImageScaled(frame, new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), null);
            assertArrayEquals(new int[] { 240, 0, 1680, 1080 }, box(rotter));
        }
        finally
        {
            frame.dispose();
        }
    }

    @Test
    void copyImageByPixelsCopiesEveryPixel()
    {
        BufferedImage source = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 4; x++)
        {
            for (int y = 0; y < 3; y++)
            {
                // Every pixel gets a distinct colour, so a pixel copied to the wrong place cannot
                // match by chance.
                source.setRGB(x, y, new Color(x * 60, y * 100, 7).getRGB());
            }
        }
        BufferedImage result = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        new BrareVio().copyImageByPixels(source, result);
        for (int x = 0; x < 4; x++)
        {
            for (int y = 0; y < 3; y++)
            {
                assertEquals(source.getRGB(x, y), result.getRGB(x, y), "pixel " + x + ", " + y);
            }
        }
    }

    private static BufferedImage filled(Color colour)
    {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 2; x++)
        {
            for (int y = 0; y < 2; y++)
            {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        return image;
    }

    /** The x1, y1, x2, y2 box that the reposition methods write and drawJP reads. */
    private static int[] box(BrareVio rotter) throws Exception
    {
        // Reads the four private int fields by reflection. getDeclaredField throws if any of them
        // is renamed.
        int[] box = new int[4];
        String[] names = { "x1", "y1", "x2", "y2" };
        for (int i = 0; i < 4; i++)
        {
            Field field = BrareVio.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            box[i] = field.getInt(rotter);
        }
        return box;
    }
}
