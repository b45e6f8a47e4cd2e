package svgProcesses;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Builds one SVG document in memory, shape by shape in the order they are added, and writes it
 * to a file. Coordinates and sizes are pixels of the document.
 */
public class SVGToolsDither {

	private StringBuilder svgShapes = new StringBuilder();
	private int svgWidth = 0;
	private int svgHeight = 0;

	/**
	 * Starts a new document whose background is filled with the given red, green and blue.
	 */
	public void makeNewSVGDocRGB(int width, int height, int red, int green, int blue) {
		makeNewSVGDocClrBG(width, height, new Color(red, green, blue));
	}

	/**
	 * Starts a new document for the black-and-white dithers, filled with the background colour.
	 */
	public void makeNewSVGDocBNW(int width, int height, Color background) {
		makeNewSVGDocClrBG(width, height, background);
	}

	/**
	 * Starts a new document for a block dither. The caller has already rounded width and height
	 * up to whole cells of scaledStep.
	 */
	public void makeNewScaledSVGDocClrBG(int width, int height, Color background, int scaledStep) {
		makeNewSVGDocClrBG(width, height, background);
	}

	/**
	 * Starts a new document of width by height pixels with no shapes. Its background is one
	 * full-size rectangle of the given colour; a null colour leaves the background out.
	 */
	public void makeNewSVGDocClrBG(int width, int height, Color background) {
		svgShapes = new StringBuilder();
		svgWidth = width;
		svgHeight = height;
		if (background != null) {
			addFilledRectangle(0, 0, width, height, background.getRed(), background.getGreen(), background.getBlue(), 0,
					0, 0, 0);
		}
	}

	/**
	 * Adds a rectangle with its top-left corner at x, y, filled in the first colour and outlined
	 * in the stroke colour; a stroke width of 0 draws no outline.
	 */
	public void addFilledRectangle(int x, int y, int width, int height, int red, int green, int blue, int strokeWidth,
			int strokeRed, int strokeGreen, int strokeBlue) {
		svgShapes.append("<rect x=\"").append(x).append("\" y=\"").append(y).append("\" width=\"").append(width)
				.append("\" height=\"").append(height).append('"');
		appendPaint(red, green, blue, strokeWidth, strokeRed, strokeGreen, strokeBlue);
	}

	/**
	 * Adds the disc that fits the size by size square whose top-left corner is x, y, the same disc
	 * as Graphics2D.fillOval(x, y, size, size). Fill and outline as for addFilledRectangle.
	 */
	public void addFilledCircle(int x, int y, int size, int red, int green, int blue, int strokeWidth, int strokeRed,
			int strokeGreen, int strokeBlue) {
		double radius = size / 2.0;
		svgShapes.append("<circle cx=\"").append(x + radius).append("\" cy=\"").append(y + radius).append("\" r=\"")
				.append(radius).append('"');
		appendPaint(red, green, blue, strokeWidth, strokeRed, strokeGreen, strokeBlue);
	}

	/**
	 * Adds a 1 by 1 rectangle at x, y filled with the colour.
	 */
	public void addFilledRectOnePixel(int x, int y, Color colour) {
		addFilledRectangle(x, y, 1, 1, colour.getRed(), colour.getGreen(), colour.getBlue(), 0, 0, 0, 0);
	}

	/**
	 * Writes the document as a standalone SVG file, replacing an existing one. An I/O error is
	 * printed, not thrown.
	 */
	public void saveSVGDocument(String fileName) {
		try (BufferedWriter out = new BufferedWriter(new FileWriter(fileName, false))) {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			out.write("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + svgWidth + "\" height=\"" + svgHeight
					+ "\" viewBox=\"0 0 " + svgWidth + " " + svgHeight + "\">\n");
			out.append(svgShapes);
			out.write("</svg>\n");
		} catch (IOException e) {
			System.out.println("There was an error in writing the SVG file. Error No =  " + e);
			e.printStackTrace();
		}
	}

	private void appendPaint(int red, int green, int blue, int strokeWidth, int strokeRed, int strokeGreen,
			int strokeBlue) {
		svgShapes.append(" fill=\"rgb(").append(red).append(',').append(green).append(',').append(blue).append(")\"");
		if (strokeWidth > 0) {
			svgShapes.append(" stroke=\"rgb(").append(strokeRed).append(',').append(strokeGreen).append(',')
					.append(strokeBlue).append(")\" stroke-width=\"").append(strokeWidth).append('"');
		}
		svgShapes.append("/>\n");
	}
}
