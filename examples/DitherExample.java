import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import dithering.DitherProcesses;
import myDitherPallettes.MyDuoDitherPallette;
import svgProcesses.SVGToolsDither;

/**
 * A caller of the dithering library: loads an image and writes four dithers of it into a folder,
 * printing each file's name.
 *
 * Run from the repository root after mvn -q -DskipTests package:
 * java -cp target/classes examples/DitherExample.java image output-folder
 */
public class DitherExample {

	public static void main(String[] args) throws IOException {
		BufferedImage image = ImageIO.read(new File(args[0]));
		File folder = new File(args[1]);
		folder.mkdirs();
		DitherProcesses dither = new DitherProcesses();
		int width = image.getWidth();
		int height = image.getHeight();
		int step = 8;

		// FloydSteinberg diffuses its error into the source, so it gets a copy
		BufferedImage source = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		source.createGraphics().drawImage(image, 0, 0, null);
		BufferedImage floyd = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		dither.FloydSteinberg(source, floyd);
		save(floyd, new File(folder, "floydSteinberg.png"));

		BufferedImage ordered = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		dither.orderedDither5By5(image, ordered);
		save(ordered, new File(folder, "orderedDither5By5.png"));

		BufferedImage rgbVect = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D grfx = background(rgbVect);
		File rgbVectSvg = new File(folder, "scaledRGBVect.svg");
		dither.FloydSteinbergScaledRGBVect(image, new SVGToolsDither(), step, rgbVectSvg.getPath(), grfx, true,
				Color.WHITE);
		save(rgbVect, new File(folder, "scaledRGBVect.png"));
		System.out.println(rgbVectSvg);

		BufferedImage twoTones = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		grfx = background(twoTones);
		SVGToolsDither svgTool = new SVGToolsDither();
		MyDuoDitherPallette palette = new MyDuoDitherPallette(new Color(250, 235, 200), new Color(40, 30, 90));
		dither.FloydSteinbergScaledTwoTones(image, svgTool, step, grfx, true, palette, Color.WHITE);
		File twoTonesSvg = new File(folder, "scaledTwoTones.svg");
		svgTool.saveSVGDocument(twoTonesSvg.getPath());
		save(twoTones, new File(folder, "scaledTwoTones.png"));
		System.out.println(twoTonesSvg);
	}

	/** A Graphics2D on the image, filled with the white that the SVG documents use behind the cells. */
	static Graphics2D background(BufferedImage image) {
		Graphics2D grfx = image.createGraphics();
		grfx.setColor(Color.WHITE);
		grfx.fillRect(0, 0, image.getWidth(), image.getHeight());
		return grfx;
	}

	static void save(BufferedImage image, File file) throws IOException {
		ImageIO.write(image, "png", file);
		System.out.println(file);
	}
}
