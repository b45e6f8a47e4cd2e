package dithering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import myDitherPallettes.MyDuoDitherPallette;
import svgProcesses.SVGToolsDither;

/**
 * Runs the dithers as a caller does: small images made here, with the results read back and
 * checked value by value.
 */
class DitherProcessesTest {

	private static final Color UNTOUCHED = new Color(255, 0, 255);

	private final DitherProcesses dither = new DitherProcesses();

	@TempDir
	Path dir;

	@Test
	void scaledTwoTonesWritesOneShapePerCellInThePaletteColours() throws Exception {
		Color light = new Color(250, 220, 10);
		Color dark = new Color(20, 30, 120);
		Color background = new Color(128, 128, 128);
		int step = 8;

		for (boolean circOrRect : new boolean[] { false, true }) {
			BufferedImage raster = filled(80, 48, UNTOUCHED);
			Graphics2D grfx = raster.createGraphics();
			SVGToolsDither svgTool = new SVGToolsDither();
			File svgFile = dir.resolve("twoTones" + circOrRect + ".svg").toFile();

			dither.FloydSteinbergScaledTwoTones(halves(64, 32), svgTool, step, grfx, circOrRect,
					new MyDuoDitherPallette(light, dark), background);
			svgTool.saveSVGDocument(svgFile.getPath());

			Element root = readSvg(svgFile);
			assertEquals("64", root.getAttribute("width"));
			assertEquals("32", root.getAttribute("height"));
			List<Element> shapes = shapes(root);
			assertRect(shapes.get(0), 0, 0, 64, 32, background);

			// one shape per cell, in the order of the draw loops: drawX outside, drawY inside
			assertEquals(9 * 5, shapes.size() - 1);
			for (int cell = 0; cell < 45; cell++) {
				int x = (cell / 5) * step;
				int y = (cell % 5) * step;
				Color painted = new Color(raster.getRGB(x + step / 2, y + step / 2));
				assertTrue(painted.equals(light) || painted.equals(dark), "cell " + cell + " is " + painted);
				Element shape = shapes.get(cell + 1);
				if (circOrRect) {
					assertCircle(shape, x + 4, y + 4, 4, painted);
					assertEquals(UNTOUCHED.getRGB(), raster.getRGB(x, y), "the disc leaves the cell corner");
				} else {
					assertRect(shape, x, y, step, step, painted);
				}
			}
			assertEquals(light.getRGB(), raster.getRGB(5 * step + 4, 2 * step + 4));
			assertEquals(dark.getRGB(), raster.getRGB(1 * step + 4, 2 * step + 4));
		}
	}

	/** An image whose left half is black and whose right half is white. */
	static BufferedImage halves(int width, int height) {
		BufferedImage image = filled(width, height, Color.BLACK);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(width / 2, 0, width - width / 2, height);
		g.dispose();
		return image;
	}

	static BufferedImage filled(int width, int height, Color colour) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(colour);
		g.fillRect(0, 0, width, height);
		g.dispose();
		return image;
	}

	static Element readSvg(File svgFile) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(svgFile).getDocumentElement();
	}

	/** The shapes of the document in the order they were added. */
	static List<Element> shapes(Element root) {
		List<Element> found = new ArrayList<Element>();
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				found.add((Element) node);
			}
		}
		return found;
	}

	static void assertRect(Element shape, int x, int y, int width, int height, Color fill) {
		assertEquals("rect", shape.getTagName());
		assertEquals(List.of(x, y, width, height), List.of(number(shape, "x"), number(shape, "y"),
				number(shape, "width"), number(shape, "height")));
		assertEquals(rgb(fill), shape.getAttribute("fill"));
	}

	static void assertCircle(Element shape, double cx, double cy, double r, Color fill) {
		assertEquals("circle", shape.getTagName());
		assertEquals(List.of(cx, cy, r), List.of(Double.parseDouble(shape.getAttribute("cx")),
				Double.parseDouble(shape.getAttribute("cy")), Double.parseDouble(shape.getAttribute("r"))));
		assertEquals(rgb(fill), shape.getAttribute("fill"));
	}

	static int number(Element shape, String attribute) {
		return Integer.parseInt(shape.getAttribute(attribute));
	}

	static String rgb(Color colour) {
		return "rgb(" + colour.getRed() + "," + colour.getGreen() + "," + colour.getBlue() + ")";
	}
}
