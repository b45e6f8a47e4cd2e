/*
 * Runs the DitherProcesses dithers on small images built here. Raster results are read back pixel
 * by pixel. SVG output goes to a temporary file, is parsed with the JDK XML parser, and is
 * compared shape by shape with the raster it was drawn beside. Rasters start filled with
 * UNTOUCHED, so any pixel a method leaves unpainted stays recognisable. The helpers at the end
 * build the inputs (filled, halves, cells), select the pixels the per-pixel dithers write, and
 * check rect and circle attributes. Fill colours are compared as the rgb(r,g,b) text that
 * SVGToolsDither writes.
 */
package dithering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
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

	/**
	 * Magenta, a colour none of the inputs or palettes here use.
	 */
	private static final Color UNTOUCHED = new Color(255, 0, 255);

	private final DitherProcesses dither = new DitherProcesses();

	@TempDir
	Path dir;

	@Test
	void scaledTwoTonesWritesOneShapePerCellInThePaletteColours() throws Exception {
		Color light = new Color(250, 220, 10);
		Color dark = new Color(20, 30, 120);
		// Appears only in the first, full-size rectangle of the document.
		Color background = new Color(128, 128, 128);
		int step = 8;

		// One pass draws squares and one draws discs, each with a fresh raster, SVG tool and file.
		for (boolean circOrRect : new boolean[] { false, true }) {
			BufferedImage raster = filled(80, 48, UNTOUCHED);
			Graphics2D grfx = raster.createGraphics();
			SVGToolsDither svgTool = new SVGToolsDither();
			File svgFile = dir.resolve("twoTones" + circOrRect + ".svg").toFile();

			// The 64 by 32 source is already a whole number of 8-pixel cells, so the document
			// keeps that size.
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
			// The loops cover 64 / 8 + 1 = 9 columns and 32 / 8 + 1 = 5 rows, one cell past each
			// edge. Rows vary fastest, so cell k sits in column k / 5 and row k % 5, and cell 44
			// is at x 64, y 32.
			for (int cell = 0; cell < 45; cell++) {
				int x = (cell / 5) * step;
				int y = (cell % 5) * step;
				// The cell centre lies inside the disc as well, so it shows the painted colour in
				// both passes.
				Color painted = new Color(raster.getRGB(x + step / 2, y + step / 2));
				assertTrue(painted.equals(light) || painted.equals(dark), "cell " + cell + " is " + painted);
				Element shape = shapes.get(cell + 1);
				if (circOrRect) {
					// The disc fills the 8 by 8 cell: centre 4 in from the corner, radius 4.
					assertCircle(shape, x + 4, y + 4, 4, painted);
					assertEquals(UNTOUCHED.getRGB(), raster.getRGB(x, y), "the disc leaves the cell corner");
				} else {
					assertRect(shape, x, y, step, step, painted);
				}
			}
			// Column 5 lies in the white half and becomes light; column 1 lies in the black half
			// and becomes dark.
			assertEquals(light.getRGB(), raster.getRGB(5 * step + 4, 2 * step + 4));
			assertEquals(dark.getRGB(), raster.getRGB(1 * step + 4, 2 * step + 4));
		}
	}

	@Test
	void greyScaleIsTheMeanOfTheChannels() {
		BufferedImage result = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		dither.createGreyScale(filled(3, 2, new Color(255, 0, 0)), result);
		// The grey is the mean of the channels: (255 + 0 + 0) / 3 = 85.
		assertEquals(new Color(85, 85, 85).getRGB(), result.getRGB(2, 1));
	}

	@Test
	void floydSteinbergTurnsFlatGreyIntoBlackAndWhiteInProportion() {
		// Greys of about a quarter and three quarters of full scale.
		for (int grey : new int[] { 64, 191 }) {
			BufferedImage result = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
			dither.FloydSteinberg(filled(40, 40, new Color(grey, grey, grey)), result);
			int white = 0;
			for (Color pixel : written(result)) {
				assertTrue(pixel.equals(Color.WHITE) || pixel.equals(Color.BLACK), pixel.toString());
				white += pixel.equals(Color.WHITE) ? 1 : 0;
			}
			// The share of white pixels must be within 0.05 of grey / 255. The written area is 38
			// columns (x 1 to 38) by 39 rows (y 0 to 38).
			assertEquals(grey / 255.0, white / (38.0 * 39.0), 0.05);
		}

		Color colour = new Color(64, 128, 191);
		BufferedImage result = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		// Each channel is dithered on its own to 0 or 255, and its mean over the written area must
		// stay within 10 of the input.
		dither.FloydSteinbergRGB(filled(40, 40, colour), result);
		double[] sums = new double[3];
		for (Color pixel : written(result)) {
			int[] channels = { pixel.getRed(), pixel.getGreen(), pixel.getBlue() };
			for (int c = 0; c < 3; c++) {
				assertTrue(channels[c] == 0 || channels[c] == 255, pixel.toString());
				sums[c] += channels[c];
			}
		}
		assertEquals(colour.getRed(), sums[0] / (38 * 39), 10);
		assertEquals(colour.getGreen(), sums[1] / (38 * 39), 10);
		assertEquals(colour.getBlue(), sums[2] / (38 * 39), 10);
	}

	@Test
	void blockDithersPaintCellsIntoTheGraphics() {
		int step = 8;
		BufferedImage bw = filled(64, 32, UNTOUCHED);
		BufferedImage hybrid = filled(64, 32, UNTOUCHED);
		// With null for the extra arguments, hybrid must paint exactly what FloydSteinbergScaledBW
		// paints on the same input.
		dither.FloydSteinbergScaledBW(halves(64, 32), new ArrayList<String>(), step, bw.createGraphics(), false);
		dither.hybrid(halves(64, 32), new ArrayList<String>(), step, hybrid.createGraphics(), false, null, null, null, 0,
				null);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 32; y++) {
				assertEquals(bw.getRGB(x, y), hybrid.getRGB(x, y), "pixel " + x + ", " + y);
			}
		}
		// At y 20, x 4 lies in the black half and x 52 in the white half.
		assertEquals(Color.BLACK.getRGB(), bw.getRGB(4, 20));
		assertEquals(Color.WHITE.getRGB(), bw.getRGB(52, 20));

		BufferedImage redBlue = filled(64, 32, Color.RED);
		Graphics2D g = redBlue.createGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(32, 0, 32, 32);
		for (boolean circOrRect : new boolean[] { false, true }) {
			BufferedImage raster = filled(64, 32, UNTOUCHED);
			dither.FloydSteinbergScaledRGB(redBlue, new ArrayList<String>(), step, raster.createGraphics(), circOrRect);
			// the cells at x 8 (red) and x 48 (blue) of the row at y 16
			for (int x = 8; x < 16; x++) {
				for (int y = 16; y < 24; y++) {
					// Only the four corner pixels of the 8 by 8 cell lie outside the inscribed
					// disc. In disc mode only these are checked, and they must stay untouched; in
					// square mode every pixel is checked and must carry the cell colour.
					boolean corner = (x == 8 || x == 15) && (y == 16 || y == 23);
					if (corner || !circOrRect) {
						Color left = circOrRect ? UNTOUCHED : Color.RED;
						Color right = circOrRect ? UNTOUCHED : Color.BLUE;
						assertEquals(left.getRGB(), raster.getRGB(x, y), "pixel " + x + ", " + y);
						// x + 40 is the same pixel of the cell at x 48, in the blue half.
						assertEquals(right.getRGB(), raster.getRGB(x + 40, y), "pixel " + (x + 40) + ", " + y);
					}
				}
			}
			// The cell centres are painted in both modes.
			assertEquals(Color.RED.getRGB(), raster.getRGB(12, 20));
			assertEquals(Color.BLUE.getRGB(), raster.getRGB(52, 20));
		}
	}

	@Test
	void blockDithersWriteEachCellIntoTheSvgAtItsRasterSquare() throws Exception {
		int step = 8;
		BufferedImage source = halves(64, 32);
		Graphics2D g = source.createGraphics();
		g.setColor(new Color(40, 200, 90));
		// Painting the lower half green gives three cell colours: black, white and green.
		g.fillRect(0, 16, 64, 16);
		File svgFile = dir.resolve("cells.svg").toFile();

		// Each pass overwrites the same SVG file and reads back its own output before the next
		// call.
		for (boolean circleOrSquare : new boolean[] { false, true }) {
			BufferedImage raster = filled(64, 32, UNTOUCHED);
			dither.FloydSteinbergScaledRGBVect(source, new SVGToolsDither(), step, svgFile.getPath(),
					raster.createGraphics(), circleOrSquare, Color.GRAY);
			List<Element> shapes = shapes(readSvg(svgFile));
			assertRect(shapes.get(0), 0, 0, 64, 32, Color.GRAY);
			// In disc mode each cell writes a circle followed by a rect; in square mode it writes
			// one rect.
			assertCellsMatchRaster(shapes.subList(1, shapes.size()), circleOrSquare ? "circle rect" : "rect", raster, step);
		}

		BufferedImage raster = filled(64, 32, UNTOUCHED);
		dither.FloydSteinbergScaledBWVect(source, new ArrayList<String>(), step, svgFile.getPath(), raster.createGraphics());
		List<Element> shapes = shapes(readSvg(svgFile));
		// The black-and-white vector dither writes a white background and one rect per cell.
		assertRect(shapes.get(0), 0, 0, 64, 32, Color.WHITE);
		assertCellsMatchRaster(shapes.subList(1, shapes.size()), "rect", raster, step);

		raster = filled(64, 32, UNTOUCHED);
		dither.FloydSteinbergScaledRGBRecursiveVect(source, new ArrayList<String>(), step, svgFile.getPath(),
				raster.createGraphics());
		shapes = shapes(readSvg(svgFile));
		assertRect(shapes.get(0), 0, 0, 64, 32, Color.WHITE);
		// The recursive vector dither writes a rect and then a circle for each cell.
		assertCellsMatchRaster(shapes.subList(1, shapes.size()), "rect circle", raster, step);
	}

	@Test
	void orderedDithersCompareRedWithTheirMaps() {
		BufferedImage result = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		dither.orderedDither5By5(filled(10, 10, new Color(100, 0, 0)), result);
		// A pixel turns white only when its red is strictly greater than the map entry, so equal
		// values, as in 255 against 255, stay black.
		assertEquals(Color.BLACK.getRGB(), result.getRGB(6, 6), "100 meets 113");
		assertEquals(Color.WHITE.getRGB(), result.getRGB(7, 5), "100 beats 17");
		dither.orderedDither5By5(filled(10, 10, new Color(255, 0, 0)), result);
		assertEquals(Color.BLACK.getRGB(), result.getRGB(0, 1), "255 never beats 255");

		dither.freakyDither5By5(filled(10, 10, new Color(40, 0, 0)), result);
		assertEquals(Color.WHITE.getRGB(), result.getRGB(1, 0), "4 * 40 = 160");
		assertEquals(Color.BLACK.getRGB(), result.getRGB(3, 3), "the diagonal gives 0");
		dither.freakyDither5By5(filled(10, 10, new Color(70, 0, 0)), result);
		// The red value is multiplied by 4 and taken modulo 255 before the comparison: 4 × 70 =
		// 280, and 280 % 255 = 25.
		assertEquals(Color.BLACK.getRGB(), result.getRGB(1, 0), "4 * 70 % 255 = 25");

		BufferedImage nByN = new BufferedImage(50, 10, BufferedImage.TYPE_INT_RGB);
		dither.orderedDitherNByN(filled(50, 10, new Color(100, 0, 0)), nByN);
		// This dither writes these two fixed colours instead of black and white.
		assertEquals(new Color(177, 5, 248).getRGB(), nByN.getRGB(7, 0), "the map holds 255 here");
		assertEquals(new Color(248, 177, 5).getRGB(), nByN.getRGB(6, 0), "the map holds 0 here");
		assertEquals(new Color(177, 5, 248).getRGB(), nByN.getRGB(47, 0), "the map repeats every 40");

		int[][] map = { { 0, 200 }, { 100, 255 } };
		Color lo = new Color(10, 20, 30);
		Color hi = new Color(200, 210, 220);
		BufferedImage arb = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		// The map is indexed as map[x % 2][y % 2], and hi wins when red exceeds the entry. Traced:
		// (2,2) gives 150 > 0, so hi; (2,3) gives 150 < 200, so lo; (3,2) gives 150 > 100, so hi;
		// (3,3) gives 150 < 255, so lo.
		dither.orderedDitherArbSize(filled(4, 4, new Color(150, 0, 0)), arb, lo, hi, 2, map);
		assertEquals(List.of(hi.getRGB(), lo.getRGB(), hi.getRGB(), lo.getRGB()),
				List.of(arb.getRGB(2, 2), arb.getRGB(2, 3), arb.getRGB(3, 2), arb.getRGB(3, 3)));
	}

	@Test
	void twoTonesWritesOnlyThePaletteAndOnePixelRectanglePerPixel() throws Exception {
		Color light = new Color(250, 220, 10);
		Color dark = new Color(20, 30, 120);
		BufferedImage result = new BufferedImage(12, 10, BufferedImage.TYPE_INT_RGB);
		File svgFile = dir.resolve("pixels.svg").toFile();
		dither.FloydSteinbergTwoTones(filled(12, 10, new Color(128, 128, 128)), result, new SVGToolsDither(), 4,
				svgFile.getPath(), new MyDuoDitherPallette(light, dark));

		for (Color pixel : written(result)) {
			assertTrue(pixel.equals(light) || pixel.equals(dark), pixel.toString());
		}
		Element root = readSvg(svgFile);
		assertEquals("12", root.getAttribute("width"));
		List<Element> shapes = shapes(root);
		// No background rect is written; there is one 1 by 1 rect for every pixel, including the
		// edge pixels.
		assertEquals(12 * 10, shapes.size());
		for (int i = 0; i < shapes.size(); i++) {
			// Columns are written outside and rows inside, so shape i is at x i / 10 and y i % 10.
			// Its fill must match the raster pixel there.
			assertRect(shapes.get(i), i / 10, i % 10, 1, 1, new Color(result.getRGB(i / 10, i % 10)));
		}
	}

	@Test
	void saveVectDataEndsEveryEntryWithAComma() throws Exception {
		Path file = dir.resolve("vect.txt");
		dither.saveVectData(new ArrayList<String>(List.of("a", "b")), file.toString());
		// A comma follows every entry, including the last.
		assertEquals("a,b,", Files.readString(file));
	}

	@Test
	void recursiveVectCirclesSplitsOnlyBlocksThatDiffer() throws Exception {
		int[][][] uniform = cells(8, 8);
		// A uniform block gives a single circle, and a depth limit of 1 gives none.
		assertEquals(1, circles(uniform, 3, 8).size());
		assertEquals(0, circles(uniform, 1, 8).size(), "a depth limit of 1 adds nothing");

		List<Element> quarters = circles(cells(8, 4), 3, 8);
		assertEquals(4, quarters.size());
		for (int i = 0; i < 4; i++) {
			// Quarter i has x varying fastest: minX = (i % 2) × 4 and minY = (i / 2) × 4. Each
			// circle has radius 1, with its centre 1 in from the quarter's corner.
			int minX = (i % 2) * 4;
			int minY = (i / 2) * 4;
			assertCircle(quarters.get(i), minX + 1, minY + 1, 1, new Color(minX * 10, minY * 10, 0));
		}

		// With 8 by 8 tiles in a 64 grid there are 64 circles. assertTimeoutPreemptively stops the
		// call if it runs past 5 seconds.
		List<Element> tiles = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> circles(cells(64, 8), 20, 64));
		assertEquals(64, tiles.size());
	}

	/** A size by size array of cells whose colour changes every tile cells in x and in y. */
	static int[][][] cells(int size, int tile) {
		// size + 1 entries per axis, so every index from 0 to size is valid.
		int[][][] cells = new int[size + 1][size + 1][3];
		for (int x = 0; x <= size; x++) {
			for (int y = 0; y <= size; y++) {
				// Each channel is (index / tile) × tile × 10, modulo 256. For example, with tile
				// 4, index 5 gives 4 × 10 = 40.
				cells[x][y] = new int[] { (x / tile) * tile * 10 % 256, (y / tile) * tile * 10 % 256, 0 };
			}
		}
		return cells;
	}

	List<Element> circles(int[][][] cells, int depthLimit, int size) throws Exception {
		SVGToolsDither svgTool = new SVGToolsDither();
		// A null background leaves the circles as the only shapes in the document.
		svgTool.makeNewSVGDocClrBG(size, size, null);
		dither.recursiveVectCircles(svgTool, cells, depthLimit, 0, 0, size, size, new ArrayList<String>());
		File svgFile = dir.resolve("circles.svg").toFile();
		svgTool.saveSVGDocument(svgFile.getPath());
		return shapes(readSvg(svgFile));
	}

	/**
	 * Checks the shapes of every cell, in the order of the draw loops, against the square of the
	 * cell in the raster: cell k lies one step left of and above k * step.
	 */
	static void assertCellsMatchRaster(List<Element> shapes, String cellShapes, BufferedImage raster, int step) {
		String[] kinds = cellShapes.split(" ");
		// The extra row is the cell past the bottom edge, matching the draw loops.
		int rows = raster.getHeight() / step + 1;
		assertEquals((raster.getWidth() / step + 1) * rows * kinds.length, shapes.size());
		for (int i = 0; i < shapes.size(); i++) {
			int cell = i / kinds.length;
			int x = (cell / rows) * step - step;
			int y = (cell % rows) * step - step;
			// The first column and row start at −step and have no raster square, so their fill is
			// not checked.
			Color colour = x < 0 || y < 0 ? null : new Color(raster.getRGB(x + step / 2, y + step / 2));
			if (kinds[i % kinds.length].equals("rect")) {
				assertRect(shapes.get(i), x, y, step, step, colour);
			} else {
				// Circles are centred in the cell with radius step / 2.
				assertCircle(shapes.get(i), x + step / 2, y + step / 2, step / 2, colour);
			}
		}
	}

	/** The pixels that the per-pixel dithers write: x from 1 to width - 2, y from 0 to height - 2. */
	static List<Color> written(BufferedImage result) {
		List<Color> pixels = new ArrayList<Color>();
		for (int x = 1; x < result.getWidth() - 1; x++) {
			for (int y = 0; y < result.getHeight() - 1; y++) {
				pixels.add(new Color(result.getRGB(x, y)));
			}
		}
		return pixels;
	}

	/** An image whose left half is black and whose right half is white. */
	static BufferedImage halves(int width, int height) {
		BufferedImage image = filled(width, height, Color.BLACK);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		// width − width / 2 also covers the last column when the width is odd.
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
		// Only element children count, so whitespace text between shapes is skipped.
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				found.add((Element) node);
			}
		}
		return found;
	}

	static void assertRect(Element shape, int x, int y, int width, int height, Color fill) {
		assertEquals("rect", shape.getTagName());
		// Rect attributes are parsed as integers, so a decimal value fails the test.
		assertEquals(List.of(x, y, width, height), List.of(number(shape, "x"), number(shape, "y"),
				number(shape, "width"), number(shape, "height")));
		if (fill != null) {
			assertEquals(rgb(fill), shape.getAttribute("fill"));
		}
	}

	static void assertCircle(Element shape, double cx, double cy, double r, Color fill) {
		assertEquals("circle", shape.getTagName());
		// Circle attributes are parsed as doubles, because centres and radii can be half pixels.
		assertEquals(List.of(cx, cy, r), List.of(Double.parseDouble(shape.getAttribute("cx")),
				Double.parseDouble(shape.getAttribute("cy")), Double.parseDouble(shape.getAttribute("r"))));
		if (fill != null) {
			assertEquals(rgb(fill), shape.getAttribute("fill"));
		}
	}

	static int number(Element shape, String attribute) {
		return Integer.parseInt(shape.getAttribute(attribute));
	}

	static String rgb(Color colour) {
		// Matches SVGToolsDither's fill text exactly, with commas and no spaces.
		return "rgb(" + colour.getRed() + "," + colour.getGreen() + "," + colour.getBlue() + ")";
	}
}
