/*
 * Turns BufferedImages into dithered output in several ways, all built on the small helpers here
 * that unpack packed ARGB ints into channels and clamp values and coordinates. The full-resolution
 * Floyd–Steinberg methods threshold each pixel into a result image and push the quantisation error
 * into neighbouring pixels of the source image itself, so the source is changed by the call. The
 * scaled methods instead reduce the image to a grid of scaledStep-sized blocks held in a local
 * transfer array, diffuse error through that grid, and then paint one square or circle per cell
 * through a Graphics2D; some also add shapes to an SVGToolsDither document and save it. The
 * ordered and threshold-map methods read only the red channel of each source pixel and pick one of
 * two colours per pixel from a map tiled over the image. The class keeps no state between calls,
 * and most dithering methods build their own DitherProcesses instance to reach the helpers.
 */
package dithering;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import myDitherPallettes.MyDuoDitherPallette;

import svgProcesses.SVGToolsDither;

/**
 * Declares no fields, so every method's result depends only on its arguments and on the images,
 * graphics context or SVG document passed in.
 */
public class DitherProcesses {

	public void DitherThing() {

	}

	/**
	 * Writes into BuffyResult an unweighted grey, the integer mean of red, green and blue, for
	 * every pixel of BuffySource; for example (200, 100, 30) sums to 330 and becomes 110.
	 * BuffyResult must be at least as wide and tall as BuffySource, because setColor has no bounds
	 * guard and setRGB throws outside the image.
	 */
	public void createGreyScale(BufferedImage BuffySource, BufferedImage BuffyResult) {

		int sampleColor = 0;
		int drawingWidth = BuffySource.getWidth();
		int drawingHeight = BuffySource.getHeight();
		int originRed;
		int originGreen;
		int originBlue;
		int originGrey;

		// Visits every pixel once; the order does not matter here because each result pixel
		// depends only on its own source pixel, unlike the error-diffusion methods below.
		for (int x = 0; x < drawingWidth; x++) {
			for (int y = 0; y < drawingHeight; y++) {
				sampleColor = getIntColor(BuffySource, x, y);
				originRed = fetchRed(sampleColor);
				originGreen = fetchGreen(sampleColor);
				originBlue = fetchBlue(sampleColor);

				// Integer division truncates, so (255, 255, 254) gives 764 / 3 = 254; the largest
				// possible sum, 765, still yields 255, so the value is always valid for Color.
				originGrey = (originRed + originGreen + originBlue) / 3;

				// The three-int Color constructor makes an opaque colour, so any alpha in the
				// source pixel is dropped and transparent areas come out as opaque grey.
				Color lineColor = new Color(originGrey, originGrey, originGrey);
				setColor(BuffyResult, x, y, lineColor);
			}
		}
	}

	/**
	 * Color(int) takes the low 24 bits as RGB and sets alpha to 255, so transparency is lost.
	 * Unlike getIntColor there is no fallback here: coordinates outside the image make getRGB
	 * throw.
	 */
	public Color getColor(BufferedImage Buffy, int i, int j) {
		return new Color(Buffy.getRGB(i, j));
	}

	/**
	 * Returns the packed ARGB value (alpha in bits 24 to 31, then red, green, blue) as read by
	 * BufferedImage.getRGB. The catch turns any RuntimeException, such as the out-of-bounds
	 * exception getRGB raises, into 0, which the fetch methods decode as black with zero alpha;
	 * callers that sample past an edge therefore see dark pixels rather than a failure.
	 */
	public int getIntColor(BufferedImage Buffy, int i, int j) {
		int currentColor = 0;
		try {
			currentColor = Buffy.getRGB(i, j);

		} catch (RuntimeException e) {
			// pixels outside the image read as 0
		}

		return currentColor;
	}

	/**
	 * Stores the colour's full ARGB value, alpha included. There is no guard here, so coordinates
	 * outside Buffy make setRGB throw; every caller must keep its writes in range itself.
	 */
	public void setColor(BufferedImage Buffy, int i, int j, Color c) {
		Buffy.setRGB(i, j, c.getRGB());
	}

	/**
	 * Shifts the wanted byte down and masks it; the mask also removes the sign bits that the
	 * arithmetic shift copies in when alpha is 128 or more. For 0xFF336699 this gives alpha 255,
	 * and the three methods below give red 0x33 = 51, green 0x66 = 102 and blue 0x99 = 153.
	 */
	public int fetchAlpha(int originColor) {
		return (originColor >> 24) & 0xff;
	}

	/**
	 * Red occupies bits 16 to 23; after the mask the result is always in 0..255.
	 */
	public int fetchRed(int originColor) {
		return (originColor >> 16) & 0xff;
	}

	public int fetchGreen(int originColor) {
		return (originColor >> 8) & 0xff;
	}

	public int fetchBlue(int originColor) {
		return originColor & 0xff;
	}


	/**
	 * Limits a channel value to the 0..255 range that Color accepts: 300 becomes 255, -12 becomes
	 * 0 and 128 is returned unchanged. The dithering code calls it after each error addition
	 * because adding 7/16 of an error of up to ±127 can leave that range, e.g. 250 + 55 = 305.
	 */
	public int clampPixelValue(int theNumber) {
		if (theNumber > 255) {
			theNumber = 255;
		} else if (theNumber < 0) {
			theNumber = 0;
		}
		return theNumber;
	}

	/**
	 * Returns theNumber limited to the inclusive range lowerWidthBound..upperWidthBound: with
	 * bounds 1 and 99, 120 becomes 99, 0 becomes 1 and 50 stays 50.
	 */
	public int clampImageCoordX(int theNumber, int lowerWidthBound, int upperWidthBound) {
		if (theNumber > upperWidthBound) {
			theNumber = upperWidthBound;
		} else if (theNumber < lowerWidthBound) {
			theNumber = lowerWidthBound;
		}
		return theNumber;
	}

	/**
	 * Same inclusive clamp as clampImageCoordX, used for vertical coordinates; the scaled methods
	 * call it with bounds 1 and drawingHeight - 1, so a request for row 0 is read from row 1 and
	 * one past the bottom from the last row.
	 */
	public int clampImageCoordY(int theNumber, int lowerHeightBound, int upperHeightBound) {
		if (theNumber > upperHeightBound) {
			theNumber = upperHeightBound;
		} else if (theNumber < lowerHeightBound) {
			theNumber = lowerHeightBound;
		}
		return theNumber;
	}

	/**
	 * Dithers a block-reduced grey version of BISource and paints it through grfx in three passes:
	 * average each scaledStep block into transferArray, diffuse Floyd–Steinberg error through that
	 * grid, then fill one square per cell in white or black, black cells becoming circles when
	 * circOrRect is true. Nothing is written to BISource or returned, so the only output is what
	 * lands on grfx. scaledStep must not be zero, or the divisions below throw
	 * ArithmeticException.
	 */
	public void hybrid(BufferedImage BISource, ArrayList<String> vectData, int scaledStep, Graphics2D grfx,
			boolean circOrRect, BufferedImage BIresult, Color loColor, Color hiColor, int thresholdMapDim, int[][] thresholdMap) {

		int drawingWidth = BISource.getWidth();
		int drawingHeight = BISource.getHeight();

		// Cell counts truncate: a 100-pixel-wide image with scaledStep 8 gives 12. The array gets
		// one extra slot per axis, indices 0..12, so the error pass can write to ditherX + 1 and
		// ditherY + 1 while ditherX and ditherY stay below 12.
		int transferWidth = drawingWidth / scaledStep;
		int transferHeight = drawingHeight / scaledStep;
		int[][] transferArray = new int[transferWidth + 1][transferHeight + 1];

		int correctedX0 = 0;
		int correctedY0 = 0;
		int correctedX1 = 0;
		int correctedY1 = 0;
		int correctedX2 = 0;
		int correctedY2 = 0;
		int correctedX3 = 0;
		int correctedY3 = 0;

		int sampleColor0 = 0;
		int sampleColor1 = 0;
		int sampleColor2 = 0;
		int sampleColor3 = 0;

		int resultRed = 0;
		int resultGreen = 0;
		int resultBlue = 0;
		int resultGrey = 0;

		int avgRed = 0;
		int avgGreen = 0;
		int avgBlue = 0;

		// A fresh helper instance; the class has no state, so this serves only to call the helper
		// methods.
		DitherProcesses ditherProc = new DitherProcesses();

		// Walks the top-left corner of each block: with width 100 and step 8, loadX takes 0, 8,
		// ..., 96, thirteen values, the last block hanging four pixels past the right edge.
		for (int loadX = 0; loadX < drawingWidth; loadX += scaledStep) {

			for (int loadY = 0; loadY < drawingHeight; loadY += scaledStep) {


				// The sums must restart for each block; without the reset every cell would carry
				// the totals of all earlier blocks.
				avgRed = 0;
				avgGreen = 0;
				avgBlue = 0;

				// Integer division maps the block corner back to its cell, e.g. loadX 24 with step
				// 8 gives cell 3; it is exact because loadX is a multiple of the step.
				int arrayAccessX = (loadX / scaledStep);
				int arrayAccessY = (loadY / scaledStep);

				// keep the array access inside the right / bottom limits
				// the following pattern of line is used repeatedly in many methods
				arrayAccessX = ditherProc.clampImageCoordX(arrayAccessX, 1, drawingWidth - 1);
				arrayAccessY = ditherProc.clampImageCoordY(arrayAccessY, 1, drawingHeight - 1);

				// get the corner pixels of the block and average colors
				correctedX0 = loadX;
				correctedY0 = loadY;
				// The far corners lie at loadX + scaledStep, the first pixel of the next block, so
				// adjacent blocks share sample lines and each block's value comes from four corner
				// points rather than all of its pixels.
				correctedX1 = loadX + scaledStep;
				correctedY1 = loadY;
				correctedX2 = loadX + scaledStep;
				correctedY2 = loadY + scaledStep;
				correctedX3 = loadX;
				correctedY3 = loadY + scaledStep;

				// Pulls every corner into 1..size-1 so getIntColor stays inside the image: with
				// width 100, loadX 96 and step 8, the right corners at 104 are read at 99, and a
				// corner at 0 is read at 1.
				correctedX0 = ditherProc.clampImageCoordX(correctedX0, 1, drawingWidth - 1);
				correctedY0 = ditherProc.clampImageCoordY(correctedY0, 1, drawingHeight - 1);
				correctedX1 = ditherProc.clampImageCoordX(correctedX1, 1, drawingWidth - 1);
				correctedY1 = ditherProc.clampImageCoordY(correctedY1, 1, drawingHeight - 1);
				correctedX2 = ditherProc.clampImageCoordX(correctedX2, 1, drawingWidth - 1);
				correctedY2 = ditherProc.clampImageCoordY(correctedY2, 1, drawingHeight - 1);
				correctedX3 = ditherProc.clampImageCoordX(correctedX3, 1, drawingWidth - 1);
				correctedY3 = ditherProc.clampImageCoordY(correctedY3, 1, drawingHeight - 1);

				// get individual colors and add to the accumulation var
				sampleColor0 = ditherProc.getIntColor(BISource, correctedX0, correctedY0);
				sampleColor1 = ditherProc.getIntColor(BISource, correctedX1, correctedY1);
				sampleColor2 = ditherProc.getIntColor(BISource, correctedX2, correctedY2);
				sampleColor3 = ditherProc.getIntColor(BISource, correctedX3, correctedY3);

				// Each channel sum holds at most four values of 255, i.e. 1020, well inside int
				// range.
				avgRed += ditherProc.fetchRed(sampleColor0);
				avgGreen += ditherProc.fetchGreen(sampleColor0);
				avgBlue += ditherProc.fetchBlue(sampleColor0);

				avgRed += ditherProc.fetchRed(sampleColor1);
				avgGreen += ditherProc.fetchGreen(sampleColor1);
				avgBlue += ditherProc.fetchBlue(sampleColor1);

				avgRed += ditherProc.fetchRed(sampleColor2);
				avgGreen += ditherProc.fetchGreen(sampleColor2);
				avgBlue += ditherProc.fetchBlue(sampleColor2);

				avgRed += ditherProc.fetchRed(sampleColor3);
				avgGreen += ditherProc.fetchGreen(sampleColor3);
				avgBlue += ditherProc.fetchBlue(sampleColor3);

				// take the average color of the block and add to transfer array
				resultRed = avgRed / (4);
				// Each channel becomes the truncating mean of the four corners: reds of 10, 20, 30
				// and 41 sum to 101 and give 25.
				resultGreen = avgGreen / (4);
				resultBlue = avgBlue / (4);

				resultRed = ditherProc.clampPixelValue(resultRed);
				resultGreen = ditherProc.clampPixelValue(resultGreen);
				resultBlue = ditherProc.clampPixelValue(resultBlue);

				// Collapses the block colour to an unweighted grey, the same formula
				// createGreyScale uses per pixel; e.g. a mean of (90, 120, 150) gives 120.
				resultGrey = (resultRed + resultGreen + resultBlue) / 3;

				transferArray[arrayAccessX][arrayAccessY] = resultGrey;


			}

		}

		// Error-diffusion pass over the grid, with ditherX as the outer loop so the grid is
		// processed column by column. Starting ditherX at 1 keeps ditherX - 1 valid, and stopping
		// both loops one short of transferWidth and transferHeight keeps the + 1 neighbours inside
		// the enlarged array.
		for (int ditherX = 1; ditherX < transferWidth; ditherX++) {
			for (int ditherY = 0; ditherY < transferHeight; ditherY++) {
				int nextPixelValueGrey = 0;
				int updatedColorElementGrey0 = 0;
				int updatedColorElementGrey1 = 0;
				int updatedColorElementGrey2 = 0;
				int updatedColorElementGrey3 = 0;

				// The cell holds its block average, possibly already shifted by error from earlier
				// cells, in 0..255; the fixed threshold below then maps 128..255 to 255 and 0..127
				// to 0.
				int oldPixelValueGrey = transferArray[ditherX][ditherY];
				// apply the static brightness threshold in order to determine pixel on or off

				if (oldPixelValueGrey > 127) {
					nextPixelValueGrey = 255;
				} else if (oldPixelValueGrey <= 127) {
					nextPixelValueGrey = 0;
				}

				// The quantised value replaces the cell before the error is computed and spread to
				// the neighbours.
				transferArray[ditherX][ditherY] = nextPixelValueGrey;

				// The error is what the threshold lost, between -127 and 127: an average of 100
				// becomes 0 with error 100, and 200 becomes 255 with error -55.
				int quantisationErrorR = oldPixelValueGrey - nextPixelValueGrey;

				// (ditherX + 1) [ditherY]
				updatedColorElementGrey0 = transferArray[ditherX + 1][ditherY];
				// Floyd–Steinberg weights: 7/16 here, then 3/16, 5/16 and 1/16 below, adding up to
				// the whole error. The cast truncates toward zero: a neighbour at 120 with error
				// 100 becomes 120 + 43.75 = 163, and with error -55 a neighbour at 150 becomes 150
				// - 24.0625 = 125.
				updatedColorElementGrey0 = (int) (updatedColorElementGrey0 + (quantisationErrorR * 0.4375));
				// Clamping is needed because a large error can push the neighbour outside 0..255,
				// e.g. 250 + 0.4375 × 127 = 305.56 becomes 255.
				updatedColorElementGrey0 = ditherProc.clampPixelValue(updatedColorElementGrey0);
				transferArray[ditherX + 1][ditherY] = updatedColorElementGrey0;


				// (ditherX - 1) [ditherY + 1]
				updatedColorElementGrey1 = transferArray[ditherX - 1][ditherY + 1];
				// 3/16 of the error goes one cell back and one down; ditherX starts at 1, so this
				// index is never negative.
				updatedColorElementGrey1 = (int) (updatedColorElementGrey1 + (quantisationErrorR * 0.1875));
				updatedColorElementGrey1 = ditherProc.clampPixelValue(updatedColorElementGrey1);
				transferArray[ditherX - 1][ditherY + 1] = updatedColorElementGrey1;


				// ditherX [ditherY + 1]
				updatedColorElementGrey2 = transferArray[ditherX][ditherY + 1];
				updatedColorElementGrey2 = (int) (updatedColorElementGrey2 + (quantisationErrorR * 0.3125));
				updatedColorElementGrey2 = ditherProc.clampPixelValue(updatedColorElementGrey2);
				transferArray[ditherX][ditherY + 1] = updatedColorElementGrey2;

				// (ditherX + 1) [ditherY + 1]
				updatedColorElementGrey3 = transferArray[ditherX + 1][ditherY + 1];
				updatedColorElementGrey3 = (int) (updatedColorElementGrey3 + (quantisationErrorR * 0.0625));
				updatedColorElementGrey3 = ditherProc.clampPixelValue(updatedColorElementGrey3);
				transferArray[ditherX + 1][ditherY + 1] = updatedColorElementGrey3;

			}
		}

		// Paints every slot of the array, 0 through transferWidth and 0 through transferHeight
		// inclusive, including the border slots that the error pass never quantises; those are
		// still split at 127 here.
		for (int drawX = 0; drawX < transferWidth + 1; drawX++) {

			for (int drawY = 0; drawY < transferHeight + 1; drawY++) {
				// Each cell is placed one step up and left of drawX × scaledStep: with step 8,
				// slot 1 lands at 0 and slot 0 at -8, outside a canvas that starts at 0.
				int scaledX = drawX * scaledStep - (scaledStep );
				int scaledY = drawY * scaledStep - (scaledStep );

				int drawGrey = 0;
				drawGrey = transferArray[drawX][drawY];

				// Cells above 127 are filled as white squares whatever circOrRect says; only the
				// dark cells change shape.
				if (drawGrey > 127) {
					Color whiteColor = new Color(255, 255, 255);
					// Both calls set the current paint; passing a Color to setPaint has the same
					// effect as setColor.
					grfx.setColor(whiteColor);
					grfx.setPaint(whiteColor);
					grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
				} else if (drawGrey <= 127) {
					Color blackColor = new Color(0, 0, 0);
					grfx.setColor(blackColor);
					grfx.setPaint(blackColor);
					// true draws dark dots inscribed in the cell, false draws solid dark squares.
					if (circOrRect) {
						grfx.fillOval(scaledX, scaledY, scaledStep, scaledStep);
					} else {
						grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
					}

				}
			}
		}


	}

	/**
	 * Full-resolution black-and-white error diffusion that uses the red channel as brightness.
	 * Each visited pixel's decision is written to BIResult, while the diffused error is written
	 * back into BISource as grey, so BISource is changed and a later read of a pixel sees the
	 * error it received. Pixels in column 0, the last column and the last row are never visited,
	 * so BIResult keeps whatever it held there.
	 */
	public void FloydSteinberg(BufferedImage BISource, BufferedImage BIResult) {

		int drawingWidth = BISource.getWidth();
		int drawingHeight = BISource.getHeight();

		int sampleColor = 0;

		int quantisationError = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		// Starting at 1 and stopping before drawingWidth - 1 keeps x - 1 and x + 1 inside the
		// image for the neighbour writes, which setColor does not guard. Columns are the outer
		// loop, so error spreads down each column and into the next one.
		for (int x = 1; x < drawingWidth - 1; x++) {


			// reset the error for each column
			quantisationError = 0;

			// y stops one row early so y + 1 stays inside the image for the writes below.
			for (int y = 0; y < drawingHeight - 1; y++) {
				int oldPixelValue = 0;
				int updatedPixelValue = 0;
				int updatedColorElement = 0;
				int newPixelValue = 0;
				// Reads the pixel as already updated by error from earlier steps, not its original
				// value.
				sampleColor = ditherProc.getIntColor(BISource, x, y);

				// the red channel alone is used as the brightness
				oldPixelValue = ditherProc.fetchRed(sampleColor);

				// apply the static brightness threshold in order to determine pixel on or off
				if (oldPixelValue > 127) {
					newPixelValue = 255;
					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIResult, x, y, whiteColor);

				} else if (oldPixelValue <= 127) {
					newPixelValue = 0;
					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIResult, x, y, blackColor);
				}

				// Error is the brightness the threshold removed: red 90 becomes black with error
				// 90, red 180 becomes white with error -75.
				quantisationError = oldPixelValue - newPixelValue;

				// (x + 1) [y]
				updatedPixelValue = ditherProc.getIntColor(BISource, x + 1, y);
				// Each neighbour update is a read-modify-write on BISource: take its red, add 7/16
				// of the error, clamp, and store it back as an equal-channel grey so its red
				// carries the running value.
				updatedColorElement = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElement = (int) (updatedColorElement + quantisationError * 0.4375);
				updatedColorElement = ditherProc.clampPixelValue(updatedColorElement);

				// Writing the same value to all three channels discards the neighbour's original
				// green and blue; only red is read from it afterwards.
				Color pixelColor0 = new Color(updatedColorElement, updatedColorElement, updatedColorElement);
				ditherProc.setColor(BISource, x + 1, y, pixelColor0);

				// (x - 1) [y + 1]
				updatedPixelValue = 0;
				updatedPixelValue = ditherProc.getIntColor(BISource, x - 1, y + 1);
				updatedColorElement = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElement = (int) (updatedColorElement + quantisationError * 0.1875);
				updatedColorElement = ditherProc.clampPixelValue(updatedColorElement);

				Color pixelColor1 = new Color(updatedColorElement, updatedColorElement, updatedColorElement);
				ditherProc.setColor(BISource, x - 1, y + 1, pixelColor1);


				// x [y + 1]
				updatedPixelValue = 0;
				// 5/16 goes straight below, after 3/16 went below-left; 1/16 goes below-right
				// next, completing the four shares.
				updatedPixelValue = ditherProc.getIntColor(BISource, x, y + 1);
				updatedColorElement = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElement = (int) (updatedColorElement + quantisationError * 0.3125);
				updatedColorElement = ditherProc.clampPixelValue(updatedColorElement);

				Color pixelColor2 = new Color(updatedColorElement, updatedColorElement, updatedColorElement);
				ditherProc.setColor(BISource, x, y + 1, pixelColor2);


				// (x + 1) [y + 1]

				updatedPixelValue = 0;
				updatedPixelValue = ditherProc.getIntColor(BISource, x + 1, y + 1);
				updatedColorElement = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElement = (int) (updatedColorElement + quantisationError * 0.0625);
				updatedColorElement = ditherProc.clampPixelValue(updatedColorElement);

				Color pixelColor3 = new Color(updatedColorElement, updatedColorElement, updatedColorElement);
				ditherProc.setColor(BISource, x + 1, y + 1, pixelColor3);


				updatedPixelValue = 0;
			}
		}

	}

	/**
	 * Runs the same column-major error diffusion as FloydSteinberg but on red, green and blue
	 * separately, so each visited output pixel is one of eight colours with every channel at 0 or
	 * 255. Errors are kept per channel and pushed into BISource with all three channels updated,
	 * so BISource is modified; the same border columns and last row are skipped.
	 */
	public void FloydSteinbergRGB(BufferedImage BISource, BufferedImage BIResult) {

		int drawingWidth = BISource.getWidth();
		int drawingHeight = BISource.getHeight();

		int sampleColor = 0;

		int quantisationErrorR = 0;
		int quantisationErrorG = 0;
		int quantisationErrorB = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		for (int x = 1; x < drawingWidth - 1; x++) {


			// reset the errors for each column
			quantisationErrorR = 0;
			quantisationErrorG = 0;
			quantisationErrorB = 0;

			for (int y = 0; y < drawingHeight - 1; y++) {
				int oldPixelValueR = 0;
				int oldPixelValueG = 0;
				int oldPixelValueB = 0;

				int updatedPixelValue = 0;
				int updatedColorElementR = 0;
				int updatedColorElementG = 0;
				int updatedColorElementB = 0;

				int newPixelValueR = 0;
				int newPixelValueG = 0;
				int newPixelValueB = 0;

				// Each channel of the current pixel already includes the error pushed to it from
				// earlier pixels.
				sampleColor = ditherProc.getIntColor(BISource, x, y);

				oldPixelValueR = ditherProc.fetchRed(sampleColor);
				oldPixelValueG = ditherProc.fetchGreen(sampleColor);
				oldPixelValueB = ditherProc.fetchBlue(sampleColor);

				// apply the static brightness threshold in order to determine pixel on or off
				// for each channel
				if (oldPixelValueR > 127) {
					newPixelValueR = 255;
				} else if (oldPixelValueR <= 127) {
					newPixelValueR = 0;
				}

				if (oldPixelValueG > 127) {
					newPixelValueG = 255;
				} else if (oldPixelValueG <= 127) {
					newPixelValueG = 0;
				}

				if (oldPixelValueB > 127) {
					newPixelValueB = 255;
				} else if (oldPixelValueB <= 127) {
					newPixelValueB = 0;
				}

				// Each channel is thresholded on its own: (200, 90, 130) becomes (255, 0, 255),
				// leaving errors of -55, 90 and -125.
				Color freshColor = new Color(newPixelValueR, newPixelValueG, newPixelValueB);
				ditherProc.setColor(BIResult, x, y, freshColor);


				// Three independent errors, each between -127 and 127, carried only to the same
				// channel of the neighbours.
				quantisationErrorR = oldPixelValueR - newPixelValueR;
				quantisationErrorG = oldPixelValueG - newPixelValueG;
				quantisationErrorB = oldPixelValueB - newPixelValueB;


				// (x + 1) [y]
				updatedPixelValue = ditherProc.getIntColor(BISource, x + 1, y);

				// Each channel gets its own share of its own error and its own clamp, so a strong
				// red error never shifts the neighbour's green or blue.
				updatedColorElementR = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElementR = (int) (updatedColorElementR + (quantisationErrorR * 0.4375));
				updatedColorElementR = ditherProc.clampPixelValue(updatedColorElementR);

				updatedColorElementG = ditherProc.fetchGreen(updatedPixelValue);
				updatedColorElementG = (int) (updatedColorElementG + (quantisationErrorG * 0.4375));
				updatedColorElementG = ditherProc.clampPixelValue(updatedColorElementG);

				updatedColorElementB = ditherProc.fetchBlue(updatedPixelValue);
				updatedColorElementB = (int) (updatedColorElementB + (quantisationErrorB * 0.4375));
				updatedColorElementB = ditherProc.clampPixelValue(updatedColorElementB);


				// All three updated channels are written back together, so the neighbour keeps its
				// colour rather than becoming grey as in FloydSteinberg.
				Color pixelColor0 = new Color(updatedColorElementR, updatedColorElementG, updatedColorElementB);
				ditherProc.setColor(BISource, x + 1, y, pixelColor0);

				// (x - 1) [y + 1]
				updatedPixelValue = 0;
				updatedPixelValue = ditherProc.getIntColor(BISource, x - 1, y + 1);
				updatedColorElementR = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElementR = (int) (updatedColorElementR + (quantisationErrorR * 0.1875));
				updatedColorElementR = ditherProc.clampPixelValue(updatedColorElementR);

				updatedColorElementG = ditherProc.fetchGreen(updatedPixelValue);
				updatedColorElementG = (int) (updatedColorElementG + (quantisationErrorG * 0.1875));
				updatedColorElementG = ditherProc.clampPixelValue(updatedColorElementG);

				updatedColorElementB = ditherProc.fetchBlue(updatedPixelValue);
				updatedColorElementB = (int) (updatedColorElementB + (quantisationErrorB * 0.1875));
				updatedColorElementB = ditherProc.clampPixelValue(updatedColorElementB);


				Color pixelColor1 = new Color(updatedColorElementR, updatedColorElementG, updatedColorElementB);
				ditherProc.setColor(BISource, x - 1, y + 1, pixelColor1);


				// x [y + 1]
				updatedPixelValue = 0;
				updatedPixelValue = ditherProc.getIntColor(BISource, x, y + 1);
				updatedColorElementR = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElementR = (int) (updatedColorElementR + (quantisationErrorR * 0.3125));
				updatedColorElementR = ditherProc.clampPixelValue(updatedColorElementR);

				updatedColorElementG = ditherProc.fetchGreen(updatedPixelValue);
				updatedColorElementG = (int) (updatedColorElementG + (quantisationErrorG * 0.3125));
				updatedColorElementG = ditherProc.clampPixelValue(updatedColorElementG);

				updatedColorElementB = ditherProc.fetchBlue(updatedPixelValue);
				updatedColorElementB = (int) (updatedColorElementB + (quantisationErrorB * 0.3125));
				updatedColorElementB = ditherProc.clampPixelValue(updatedColorElementB);


				Color pixelColor2 = new Color(updatedColorElementR, updatedColorElementG, updatedColorElementB);
				ditherProc.setColor(BISource, x, y + 1, pixelColor2);


				// (x + 1) [y + 1]
				updatedPixelValue = 0;
				updatedPixelValue = ditherProc.getIntColor(BISource, x + 1, y + 1);
				updatedColorElementR = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElementR = (int) (updatedColorElementR + (quantisationErrorR * 0.0625));
				updatedColorElementR = ditherProc.clampPixelValue(updatedColorElementR);

				updatedColorElementG = ditherProc.fetchGreen(updatedPixelValue);
				updatedColorElementG = (int) (updatedColorElementG + (quantisationErrorG * 0.0625));
				updatedColorElementG = ditherProc.clampPixelValue(updatedColorElementG);

				updatedColorElementB = ditherProc.fetchBlue(updatedPixelValue);
				updatedColorElementB = (int) (updatedColorElementB + (quantisationErrorB * 0.0625));
				updatedColorElementB = ditherProc.clampPixelValue(updatedColorElementB);


				Color pixelColor3 = new Color(updatedColorElementR, updatedColorElementG, updatedColorElementB);
				ditherProc.setColor(BISource, x + 1, y + 1, pixelColor3);


				updatedPixelValue = 0;
			}
		}

	}

	/**
	 * Same three passes and arithmetic as hybrid: four-corner block averages reduced to grey,
	 * Floyd–Steinberg diffusion over the cell grid, then white squares and black squares or
	 * circles painted on grfx. The image is only read; the output exists only on grfx.
	 */
	public void FloydSteinbergScaledBW(BufferedImage BISource, ArrayList<String> vectData, int scaledStep,
			Graphics2D grfx, boolean circOrRect) {

		int drawingWidth = BISource.getWidth();
		int drawingHeight = BISource.getHeight();

		// Truncated cell counts plus one spare slot per axis, so a 64 by 48 image at step 16 gives
		// a 5 by 4 array.
		int transferWidth = drawingWidth / scaledStep;
		int transferHeight = drawingHeight / scaledStep;
		int[][] transferArray = new int[transferWidth + 1][transferHeight + 1];

		int correctedX0 = 0;
		int correctedY0 = 0;
		int correctedX1 = 0;
		int correctedY1 = 0;
		int correctedX2 = 0;
		int correctedY2 = 0;
		int correctedX3 = 0;
		int correctedY3 = 0;

		int sampleColor0 = 0;
		int sampleColor1 = 0;
		int sampleColor2 = 0;
		int sampleColor3 = 0;

		int resultRed = 0;
		int resultGreen = 0;
		int resultBlue = 0;
		int resultGrey = 0;

		int avgRed = 0;
		int avgGreen = 0;
		int avgBlue = 0;

		DitherProcesses ditherProc = new DitherProcesses();


		// Blocks start at multiples of scaledStep; the last one may extend past the image, which
		// the corner clamps below absorb.
		for (int loadX = 0; loadX < drawingWidth; loadX += scaledStep) {


			for (int loadY = 0; loadY < drawingHeight; loadY += scaledStep) {

				avgRed = 0;
				avgGreen = 0;
				avgBlue = 0;

				// Cell index of this block, e.g. loadY 32 at step 16 gives row 2.
				int arrayAccessX = (loadX / scaledStep);
				int arrayAccessY = (loadY / scaledStep);

				// keep the array access inside the right / bottom limits
				// the following pattern of line is used repeatedly in many methods
				arrayAccessX = ditherProc.clampImageCoordX(arrayAccessX, 1, drawingWidth - 1);
				arrayAccessY = ditherProc.clampImageCoordY(arrayAccessY, 1, drawingHeight - 1);

				// get the corner pixels of the block
				correctedX0 = loadX;
				correctedY0 = loadY;
				correctedX1 = loadX + scaledStep;
				correctedY1 = loadY;
				correctedX2 = loadX + scaledStep;
				correctedY2 = loadY + scaledStep;
				correctedX3 = loadX;
				correctedY3 = loadY + scaledStep;

				// Keeps corners within 1..size-1; with height 48, loadY 32 and step 16, the lower
				// corners at 48 are read from row 47.
				correctedX0 = ditherProc.clampImageCoordX(correctedX0, 1, drawingWidth - 1);
				correctedY0 = ditherProc.clampImageCoordY(correctedY0, 1, drawingHeight - 1);
				correctedX1 = ditherProc.clampImageCoordX(correctedX1, 1, drawingWidth - 1);
				correctedY1 = ditherProc.clampImageCoordY(correctedY1, 1, drawingHeight - 1);
				correctedX2 = ditherProc.clampImageCoordX(correctedX2, 1, drawingWidth - 1);
				correctedY2 = ditherProc.clampImageCoordY(correctedY2, 1, drawingHeight - 1);
				correctedX3 = ditherProc.clampImageCoordX(correctedX3, 1, drawingWidth - 1);
				correctedY3 = ditherProc.clampImageCoordY(correctedY3, 1, drawingHeight - 1);

				// get individual colors and add to the accumulation var
				sampleColor0 = ditherProc.getIntColor(BISource, correctedX0, correctedY0);
				sampleColor1 = ditherProc.getIntColor(BISource, correctedX1, correctedY1);
				sampleColor2 = ditherProc.getIntColor(BISource, correctedX2, correctedY2);
				sampleColor3 = ditherProc.getIntColor(BISource, correctedX3, correctedY3);

				avgRed += ditherProc.fetchRed(sampleColor0);
				avgGreen += ditherProc.fetchGreen(sampleColor0);
				avgBlue += ditherProc.fetchBlue(sampleColor0);

				avgRed += ditherProc.fetchRed(sampleColor1);
				avgGreen += ditherProc.fetchGreen(sampleColor1);
				avgBlue += ditherProc.fetchBlue(sampleColor1);

				avgRed += ditherProc.fetchRed(sampleColor2);
				avgGreen += ditherProc.fetchGreen(sampleColor2);
				avgBlue += ditherProc.fetchBlue(sampleColor2);

				avgRed += ditherProc.fetchRed(sampleColor3);
				avgGreen += ditherProc.fetchGreen(sampleColor3);
				avgBlue += ditherProc.fetchBlue(sampleColor3);

				// take the average color of the block and add to transfer array
				resultRed = avgRed / (4);
				resultGreen = avgGreen / (4);
				resultBlue = avgBlue / (4);

				resultRed = ditherProc.clampPixelValue(resultRed);
				resultGreen = ditherProc.clampPixelValue(resultGreen);
				resultBlue = ditherProc.clampPixelValue(resultBlue);

				resultGrey = (resultRed + resultGreen + resultBlue) / 3;

				// Each block writes one cell; the error pass then reads and rewrites these values
				// in place.
				transferArray[arrayAccessX][arrayAccessY] = resultGrey;

			}
		}

		// Same diffusion loop as in hybrid; the shares go right, down-left, down and down-right of
		// the current cell.
		for (int ditherX = 1; ditherX < transferWidth; ditherX++) {
			for (int ditherY = 0; ditherY < transferHeight; ditherY++) {
				int nextPixelValueGrey = 0;
				int updatedColorElementGrey0 = 0;
				int updatedColorElementGrey1 = 0;
				int updatedColorElementGrey2 = 0;
				int updatedColorElementGrey3 = 0;

				// Values here are in 0..255, since every write into the array is either an average
				// of channel values or passes through clampPixelValue.
				int oldPixelValueGrey = transferArray[ditherX][ditherY];
				// apply the static brightness threshold in order to determine pixel on or off

				if (oldPixelValueGrey > 127) {
					nextPixelValueGrey = 255;
				} else if (oldPixelValueGrey <= 127) {
					nextPixelValueGrey = 0;
				}

				transferArray[ditherX][ditherY] = nextPixelValueGrey;

				// Grey error for this cell, from -127 to 127, split into the four weighted shares
				// below.
				int quantisationErrorR = oldPixelValueGrey - nextPixelValueGrey;

				// (ditherX + 1) [ditherY]
				updatedColorElementGrey0 = transferArray[ditherX + 1][ditherY];
				updatedColorElementGrey0 = (int) (updatedColorElementGrey0 + (quantisationErrorR * 0.4375));
				updatedColorElementGrey0 = ditherProc.clampPixelValue(updatedColorElementGrey0);
				transferArray[ditherX + 1][ditherY] = updatedColorElementGrey0;


				// (ditherX - 1) [ditherY + 1]
				updatedColorElementGrey1 = transferArray[ditherX - 1][ditherY + 1];
				updatedColorElementGrey1 = (int) (updatedColorElementGrey1 + (quantisationErrorR * 0.1875));
				updatedColorElementGrey1 = ditherProc.clampPixelValue(updatedColorElementGrey1);
				transferArray[ditherX - 1][ditherY + 1] = updatedColorElementGrey1;


				// ditherX [ditherY + 1]
				updatedColorElementGrey2 = transferArray[ditherX][ditherY + 1];
				updatedColorElementGrey2 = (int) (updatedColorElementGrey2 + (quantisationErrorR * 0.3125));
				updatedColorElementGrey2 = ditherProc.clampPixelValue(updatedColorElementGrey2);
				transferArray[ditherX][ditherY + 1] = updatedColorElementGrey2;

				// (ditherX + 1) [ditherY + 1]
				updatedColorElementGrey3 = transferArray[ditherX + 1][ditherY + 1];
				updatedColorElementGrey3 = (int) (updatedColorElementGrey3 + (quantisationErrorR * 0.0625));
				updatedColorElementGrey3 = ditherProc.clampPixelValue(updatedColorElementGrey3);
				transferArray[ditherX + 1][ditherY + 1] = updatedColorElementGrey3;
			}
		}

		// Draw pass over all slots; scaledX and scaledY use the same one-step offset as hybrid, so
		// slot 0 sits at -scaledStep.
		for (int drawX = 0; drawX < transferWidth + 1; drawX++) {
			for (int drawY = 0; drawY < transferHeight + 1; drawY++) {
				int scaledX = drawX * scaledStep - (scaledStep );
				int scaledY = drawY * scaledStep - (scaledStep );

				int drawGrey = 0;
				drawGrey = transferArray[drawX][drawY];

				// Light cells are always squares; circOrRect changes only the dark cells.
				if (drawGrey > 127) {
					Color whiteColor = new Color(255, 255, 255);
					grfx.setColor(whiteColor);
					grfx.setPaint(whiteColor);
					grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
				} else if (drawGrey <= 127) {
					Color blackColor = new Color(0, 0, 0);
					grfx.setColor(blackColor);
					grfx.setPaint(blackColor);
					if (circOrRect) {
						grfx.fillOval(scaledX, scaledY, scaledStep, scaledStep);
					} else {
						grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
					}
				}
			}
		}
	}

	/**
	 * Colour variant of the scaled pipeline: each block is averaged over all of its scaledStep ×
	 * scaledStep pixels rather than four corners, the three channels are dithered separately in a
	 * [cell][cell][channel] array, and every cell is painted in its resulting colour as a circle
	 * or square. Only grfx receives output.
	 */
	public void FloydSteinbergScaledRGB(BufferedImage BISource, ArrayList<String> vectData, int scaledStep,
			Graphics2D grfx, boolean circOrRect) {

		int drawingWidth = BISource.getWidth();
		int drawingHeight = BISource.getHeight();

		int transferWidth = drawingWidth / scaledStep;
		int transferHeight = drawingHeight / scaledStep;
		// The third dimension holds red, green and blue at indices 0, 1 and 2.
		int[][][] transferArray = new int[transferWidth + 1][transferHeight + 1][3];

		int correctedX = 0;
		int correctedY = 0;

		int sampleColor = 0;

		int resultRed = 0;
		int resultGreen = 0;
		int resultBlue = 0;

		int avgRed = 0;
		int avgGreen = 0;
		int avgBlue = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		// round the size up to a multiple of the step

		int actualWidth = BISource.getWidth();
		int actualHeight = BISource.getHeight();

		// Ceiling division done in int before the float conversion: width 100 at step 8 gives (100
		// + 7) / 8 = 13 and a rounded width of 104, while width 96 gives 12 and stays 96.
		float adjustedX = (actualWidth + (scaledStep - 1)) / scaledStep;
		float adjustedY = (actualHeight + (scaledStep - 1)) / scaledStep;

		actualWidth = (int) (adjustedX * scaledStep);
		actualHeight = (int) (adjustedY * scaledStep);


		for (int loadX = 0; loadX < drawingWidth; loadX += scaledStep) {


			for (int loadY = 0; loadY < drawingHeight; loadY += scaledStep) {


				avgRed = 0;
				avgGreen = 0;
				avgBlue = 0;

				resultRed = 0;
				resultGreen = 0;
				resultBlue = 0;

				int arrayAccessX = (loadX / scaledStep);
				int arrayAccessY = (loadY / scaledStep);

				// keep the array access inside the right / bottom limits
				// the following pattern of line is used repeatedly in many methods
				arrayAccessX = ditherProc.clampImageCoordX(arrayAccessX, 1, drawingWidth - 1);
				arrayAccessY = ditherProc.clampImageCoordY(arrayAccessY, 1, drawingHeight - 1);

				// Divisor for the full-block mean, 64 at step 8; every block uses it, even one
				// that overhangs the image.
				int numbSamples = (scaledStep) * (scaledStep);

				// average every pixel of the block

				for (int scanCellX = 0; scanCellX < scaledStep; scanCellX++) {
					for (int scanCellY = 0; scanCellY < scaledStep; scanCellY++) {

						// Samples past the edge are clamped onto the last row or column, so an
						// overhanging block repeats edge pixels: with width 100, loadX 96 and step
						// 8, columns 96 to 103 read 96, 97, 98, 99, 99, 99, 99, 99. Column and row
						// 0 are read from 1.
						correctedX = ditherProc.clampImageCoordX((scanCellX + loadX), 1, drawingWidth - 1);
						correctedY = ditherProc.clampImageCoordY((scanCellY + loadY), 1, drawingHeight - 1);

						// get individual colors and add to the accumulation var
						sampleColor = ditherProc.getIntColor(BISource, correctedX, correctedY);

						// Sums reach at most 255 × scaledStep², e.g. 16320 at step 8, and would
						// only overflow int beyond a step of about 2900.
						avgRed += ditherProc.fetchRed(sampleColor);
						avgGreen += ditherProc.fetchGreen(sampleColor);
						avgBlue += ditherProc.fetchBlue(sampleColor);
					}
				}

				// take the average color of the block and add to transfer array
				resultRed = avgRed / (numbSamples);
				// Truncating mean per channel; a block whose red sums to 5000 over 64 samples
				// gives 78.
				resultGreen = avgGreen / (numbSamples);
				resultBlue = avgBlue / (numbSamples);

				resultRed = ditherProc.clampPixelValue(resultRed);
				resultGreen = ditherProc.clampPixelValue(resultGreen);
				resultBlue = ditherProc.clampPixelValue(resultBlue);

				transferArray[arrayAccessX][arrayAccessY][0] = resultRed;
				transferArray[arrayAccessX][arrayAccessY][1] = resultGreen;
				transferArray[arrayAccessX][arrayAccessY][2] = resultBlue;

			}
		}

		// Per-channel version of the diffusion pass: each channel is thresholded at 127 and its
		// own error is spread with the same four weights.
		for (int ditherX = 1; ditherX < transferWidth; ditherX++) {
			for (int ditherY = 0; ditherY < transferHeight; ditherY++) {
				int nextPixelValueR = 0;
				int nextPixelValueG = 0;
				int nextPixelValueB = 0;
				int updatedColorElementR0 = 0;
				int updatedColorElementG0 = 0;
				int updatedColorElementB0 = 0;
				int updatedColorElementR1 = 0;
				int updatedColorElementG1 = 0;
				int updatedColorElementB1 = 0;
				int updatedColorElementR2 = 0;
				int updatedColorElementG2 = 0;
				int updatedColorElementB2 = 0;
				int updatedColorElementR3 = 0;
				int updatedColorElementG3 = 0;
				int updatedColorElementB3 = 0;

				int oldPixelValueR = transferArray[ditherX][ditherY][0];
				int oldPixelValueG = transferArray[ditherX][ditherY][1];
				int oldPixelValueB = transferArray[ditherX][ditherY][2];

				// apply the static brightness threshold in order to determine pixel on or off

				if (oldPixelValueR > 127) {
					nextPixelValueR = 255;
				} else if (oldPixelValueR <= 127) {
					nextPixelValueR = 0;
				}

				if (oldPixelValueG > 127) {
					nextPixelValueG = 255;
				} else if (oldPixelValueG <= 127) {
					nextPixelValueG = 0;
				}

				if (oldPixelValueB > 127) {
					nextPixelValueB = 255;
				} else if (oldPixelValueB <= 127) {
					nextPixelValueB = 0;
				}

				// Stored before spreading so the current cell keeps its thresholded colour in the
				// array.
				transferArray[ditherX][ditherY][0] = nextPixelValueR;
				transferArray[ditherX][ditherY][1] = nextPixelValueG;
				transferArray[ditherX][ditherY][2] = nextPixelValueB;

				// Three independent errors, each between -127 and 127; e.g. a green average of 140
				// becomes 255 with error -115.
				int quantisationErrorR = oldPixelValueR - nextPixelValueR;
				int quantisationErrorG = oldPixelValueG - nextPixelValueG;
				int quantisationErrorB = oldPixelValueB - nextPixelValueB;

				// (ditherX + 1) [ditherY]
				updatedColorElementR0 = transferArray[ditherX + 1][ditherY][0];
				// Same truncating cast as the grey version; the three channel values are computed
				// first and written back together below.
				updatedColorElementR0 = (int) (updatedColorElementR0 + (quantisationErrorR * 0.4375));
				updatedColorElementR0 = ditherProc.clampPixelValue(updatedColorElementR0);

				updatedColorElementG0 = transferArray[ditherX + 1][ditherY][1];
				updatedColorElementG0 = (int) (updatedColorElementG0 + (quantisationErrorG * 0.4375));
				updatedColorElementG0 = ditherProc.clampPixelValue(updatedColorElementG0);

				updatedColorElementB0 = transferArray[ditherX + 1][ditherY][2];
				updatedColorElementB0 = (int) (updatedColorElementB0 + (quantisationErrorB * 0.4375));
				updatedColorElementB0 = ditherProc.clampPixelValue(updatedColorElementB0);

				transferArray[ditherX + 1][ditherY][0] = updatedColorElementR0;
				transferArray[ditherX + 1][ditherY][1] = updatedColorElementG0;
				transferArray[ditherX + 1][ditherY][2] = updatedColorElementB0;

				// (ditherX - 1) [ditherY + 1]
				updatedColorElementR1 = transferArray[ditherX - 1][ditherY + 1][0];
				updatedColorElementR1 = (int) (updatedColorElementR1 + (quantisationErrorR * 0.1875));
				updatedColorElementR1 = ditherProc.clampPixelValue(updatedColorElementR1);

				updatedColorElementG1 = transferArray[ditherX - 1][ditherY + 1][1];
				updatedColorElementG1 = (int) (updatedColorElementG1 + (quantisationErrorG * 0.1875));
				updatedColorElementG1 = ditherProc.clampPixelValue(updatedColorElementG1);

				updatedColorElementB1 = transferArray[ditherX - 1][ditherY + 1][2];
				updatedColorElementB1 = (int) (updatedColorElementB1 + (quantisationErrorB * 0.1875));
				updatedColorElementB1 = ditherProc.clampPixelValue(updatedColorElementB1);

				transferArray[ditherX - 1][ditherY + 1][0] = updatedColorElementR1;
				transferArray[ditherX - 1][ditherY + 1][1] = updatedColorElementG1;
				transferArray[ditherX - 1][ditherY + 1][2] = updatedColorElementB1;

				// ditherX [ditherY + 1]
				updatedColorElementR2 = transferArray[ditherX][ditherY + 1][0];
				updatedColorElementR2 = (int) (updatedColorElementR2 + (quantisationErrorR * 0.3125));
				updatedColorElementR2 = ditherProc.clampPixelValue(updatedColorElementR2);

				updatedColorElementG2 = transferArray[ditherX][ditherY + 1][1];
				updatedColorElementG2 = (int) (updatedColorElementG2 + (quantisationErrorG * 0.3125));
				updatedColorElementG2 = ditherProc.clampPixelValue(updatedColorElementG2);

				updatedColorElementB2 = transferArray[ditherX][ditherY + 1][2];
				updatedColorElementB2 = (int) (updatedColorElementB2 + (quantisationErrorB * 0.3125));
				updatedColorElementB2 = ditherProc.clampPixelValue(updatedColorElementB2);

				transferArray[ditherX][ditherY + 1][0] = updatedColorElementR2;
				transferArray[ditherX][ditherY + 1][1] = updatedColorElementG2;
				transferArray[ditherX][ditherY + 1][2] = updatedColorElementB2;

				// (ditherX + 1) [ditherY + 1]
				updatedColorElementR3 = transferArray[ditherX + 1][ditherY + 1][0];
				updatedColorElementR3 = (int) (updatedColorElementR3 + (quantisationErrorR * 0.0625));
				updatedColorElementR3 = ditherProc.clampPixelValue(updatedColorElementR3);

				updatedColorElementG3 = transferArray[ditherX + 1][ditherY + 1][1];
				updatedColorElementG3 = (int) (updatedColorElementG3 + (quantisationErrorG * 0.0625));
				updatedColorElementG3 = ditherProc.clampPixelValue(updatedColorElementG3);

				updatedColorElementB3 = transferArray[ditherX + 1][ditherY + 1][2];
				updatedColorElementB3 = (int) (updatedColorElementB3 + (quantisationErrorB * 0.0625));
				updatedColorElementB3 = ditherProc.clampPixelValue(updatedColorElementB3);


				transferArray[ditherX + 1][ditherY + 1][0] = updatedColorElementR3;
				transferArray[ditherX + 1][ditherY + 1][1] = updatedColorElementG3;
				transferArray[ditherX + 1][ditherY + 1][2] = updatedColorElementB3;
			}
		}

		// Paints every slot in its own colour. The values are in 0..255 because each write was
		// clamped or an average, which matters since Color throws IllegalArgumentException for
		// channels outside that range.
		for (int drawX = 0; drawX < transferWidth + 1; drawX++) {
			for (int drawY = 0; drawY < transferHeight + 1; drawY++) {
				int drawRed = 0;
				int drawGreen = 0;
				int drawBlue = 0;

				drawRed = transferArray[drawX][drawY][0];
				drawGreen = transferArray[drawX][drawY][1];
				drawBlue = transferArray[drawX][drawY][2];

				Color freshColor = new Color(drawRed, drawGreen, drawBlue);
				grfx.setColor(freshColor);
				grfx.setPaint(freshColor);

				// Same one-step offset as the other scaled methods, so slot 0 is placed at
				// -scaledStep.
				int scaledX = drawX * scaledStep - (scaledStep );
				int scaledY = drawY * scaledStep - (scaledStep);

				// Unlike the grey methods, the shape choice applies to every cell, light or dark.
				if (circOrRect) {
					grfx.fillOval(scaledX, scaledY, scaledStep, scaledStep);
				} else {
					grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
				}

			}
		}

		transferArray = null;
	}

	/**
	 * Colour pipeline like FloydSteinbergScaledRGB but with four-corner block averages, drawing
	 * every cell both on grfx and into an SVG document built here and saved to VectorFName at the
	 * end. The document gets the image size rounded up to a multiple of scaledStep and theBGColor
	 * as background. circleOrSquare decides whether each cell also gets a circle on top of its
	 * square.
	 */
	public void FloydSteinbergScaledRGBVect(BufferedImage BISource, SVGToolsDither svgTool, int scaledStep,
			String VectorFName, Graphics2D grfx, boolean circleOrSquare, Color theBGColor) {

		int drawingWidth = BISource.getWidth();
		int drawingHeight = BISource.getHeight();

		int transferWidth = drawingWidth / scaledStep;
		int transferHeight = drawingHeight / scaledStep;
		int[][][] transferArray = new int[transferWidth + 1][transferHeight + 1][3];

		int correctedX0 = 0;
		int correctedY0 = 0;
		int correctedX1 = 0;
		int correctedY1 = 0;
		int correctedX2 = 0;
		int correctedY2 = 0;
		int correctedX3 = 0;
		int correctedY3 = 0;

		int sampleColor0 = 0;
		int sampleColor1 = 0;
		int sampleColor2 = 0;
		int sampleColor3 = 0;

		int resultRed = 0;
		int resultGreen = 0;
		int resultBlue = 0;

		int avgRed = 0;
		int avgGreen = 0;
		int avgBlue = 0;


		// round the size up to a multiple of the step

		int actualWidth = BISource.getWidth();
		int actualHeight = BISource.getHeight();

		// Rounded-up size for the SVG document: height 50 at step 16 gives (50 + 15) / 16 = 4
		// cells and 64 pixels.
		float adjustedX = (actualWidth + (scaledStep - 1)) / scaledStep;
		float adjustedY = (actualHeight + (scaledStep - 1)) / scaledStep;

		actualWidth = (int) (adjustedX * scaledStep);
		actualHeight = (int) (adjustedY * scaledStep);

		DitherProcesses ditherProc = new DitherProcesses();
		// The SVG document lives in this local object; it is created, filled and saved within this
		// call.
		SVGToolsDither VectorTool = new SVGToolsDither();

		// Must run before any addFilled calls below, which add shapes to this document.
		VectorTool.makeNewScaledSVGDocClrBG(actualWidth, actualHeight, theBGColor, scaledStep);

		for (int loadX = 0; loadX < drawingWidth; loadX += scaledStep) {

			for (int loadY = 0; loadY < drawingHeight; loadY += scaledStep) {

				avgRed = 0;
				avgGreen = 0;
				avgBlue = 0;

				int arrayAccessX = (loadX / scaledStep);
				int arrayAccessY = (loadY / scaledStep);

				// keep the array access inside the right / bottom limits
				// the following pattern of line is used repeatedly in many methods
				arrayAccessX = ditherProc.clampImageCoordX(arrayAccessX, 1, drawingWidth - 1);
				arrayAccessY = ditherProc.clampImageCoordY(arrayAccessY, 1, drawingHeight - 1);

				// get the corner pixels of the block
				correctedX0 = loadX;
				correctedY0 = loadY;
				// Corner offsets reach into the next block; the clamps below keep them on the
				// image.
				correctedX1 = loadX + scaledStep;
				correctedY1 = loadY;
				correctedX2 = loadX + scaledStep;
				correctedY2 = loadY + scaledStep;
				correctedX3 = loadX;
				correctedY3 = loadY + scaledStep;

				// such that no pixel is requested outside of the image

				correctedX0 = ditherProc.clampImageCoordX(correctedX0, 1, drawingWidth - 1);
				correctedY0 = ditherProc.clampImageCoordY(correctedY0, 1, drawingHeight - 1);
				correctedX1 = ditherProc.clampImageCoordX(correctedX1, 1, drawingWidth - 1);
				correctedY1 = ditherProc.clampImageCoordY(correctedY1, 1, drawingHeight - 1);
				correctedX2 = ditherProc.clampImageCoordX(correctedX2, 1, drawingWidth - 1);
				correctedY2 = ditherProc.clampImageCoordY(correctedY2, 1, drawingHeight - 1);
				correctedX3 = ditherProc.clampImageCoordX(correctedX3, 1, drawingWidth - 1);
				correctedY3 = ditherProc.clampImageCoordY(correctedY3, 1, drawingHeight - 1);

				// get individual colors and add to the accumulation var
				sampleColor0 = ditherProc.getIntColor(BISource, correctedX0, correctedY0);
				sampleColor1 = ditherProc.getIntColor(BISource, correctedX1, correctedY1);
				sampleColor2 = ditherProc.getIntColor(BISource, correctedX2, correctedY2);
				sampleColor3 = ditherProc.getIntColor(BISource, correctedX3, correctedY3);

				avgRed += ditherProc.fetchRed(sampleColor0);
				avgGreen += ditherProc.fetchGreen(sampleColor0);
				avgBlue += ditherProc.fetchBlue(sampleColor0);

				avgRed += ditherProc.fetchRed(sampleColor1);
				avgGreen += ditherProc.fetchGreen(sampleColor1);
				avgBlue += ditherProc.fetchBlue(sampleColor1);

				avgRed += ditherProc.fetchRed(sampleColor2);
				avgGreen += ditherProc.fetchGreen(sampleColor2);
				avgBlue += ditherProc.fetchBlue(sampleColor2);

				avgRed += ditherProc.fetchRed(sampleColor3);
				avgGreen += ditherProc.fetchGreen(sampleColor3);
				avgBlue += ditherProc.fetchBlue(sampleColor3);

				// take the average color of the block and add to transfer array
				resultRed = avgRed / (4);
				// Truncating four-sample mean per channel, e.g. blue corners of 0, 0, 255 and 255
				// give 510 / 4 = 127.
				resultGreen = avgGreen / (4);
				resultBlue = avgBlue / (4);

				resultRed = ditherProc.clampPixelValue(resultRed);
				resultGreen = ditherProc.clampPixelValue(resultGreen);
				resultBlue = ditherProc.clampPixelValue(resultBlue);

				transferArray[arrayAccessX][arrayAccessY][0] = resultRed;
				transferArray[arrayAccessX][arrayAccessY][1] = resultGreen;
				transferArray[arrayAccessX][arrayAccessY][2] = resultBlue;

			}
		}

		// Same per-channel diffusion as FloydSteinbergScaledRGB, here operating on the
		// corner-averaged grid.
		for (int ditherX = 1; ditherX < transferWidth; ditherX++) {
			for (int ditherY = 0; ditherY < transferHeight; ditherY++) {
				int nextPixelValueR = 0;
				int nextPixelValueG = 0;
				int nextPixelValueB = 0;
				int updatedColorElementR0 = 0;
				int updatedColorElementG0 = 0;
				int updatedColorElementB0 = 0;
				int updatedColorElementR1 = 0;
				int updatedColorElementG1 = 0;
				int updatedColorElementB1 = 0;
				int updatedColorElementR2 = 0;
				int updatedColorElementG2 = 0;
				int updatedColorElementB2 = 0;
				int updatedColorElementR3 = 0;
				int updatedColorElementG3 = 0;
				int updatedColorElementB3 = 0;

				int oldPixelValueR = transferArray[ditherX][ditherY][0];
				int oldPixelValueG = transferArray[ditherX][ditherY][1];
				int oldPixelValueB = transferArray[ditherX][ditherY][2];

				// apply the static brightness threshold in order to determine pixel on or off

				if (oldPixelValueR > 127) {
					nextPixelValueR = 255;
				} else if (oldPixelValueR <= 127) {
					nextPixelValueR = 0;
				}

				if (oldPixelValueG > 127) {
					nextPixelValueG = 255;
				} else if (oldPixelValueG <= 127) {
					nextPixelValueG = 0;
				}

				if (oldPixelValueB > 127) {
					nextPixelValueB = 255;
				} else if (oldPixelValueB <= 127) {
					nextPixelValueB = 0;
				}

				transferArray[ditherX][ditherY][0] = nextPixelValueR;
				transferArray[ditherX][ditherY][1] = nextPixelValueG;
				transferArray[ditherX][ditherY][2] = nextPixelValueB;

				int quantisationErrorR = oldPixelValueR - nextPixelValueR;
				int quantisationErrorG = oldPixelValueG - nextPixelValueG;
				int quantisationErrorB = oldPixelValueB - nextPixelValueB;

				// (ditherX + 1) [ditherY]
				updatedColorElementR0 = transferArray[ditherX + 1][ditherY][0];
				// 7/16 of each channel's error goes to the cell to the right, one channel at a
				// time.
				updatedColorElementR0 = (int) (updatedColorElementR0 + (quantisationErrorR * 0.4375));
				updatedColorElementR0 = ditherProc.clampPixelValue(updatedColorElementR0);

				updatedColorElementG0 = transferArray[ditherX + 1][ditherY][1];
				updatedColorElementG0 = (int) (updatedColorElementG0 + (quantisationErrorG * 0.4375));
				updatedColorElementG0 = ditherProc.clampPixelValue(updatedColorElementG0);

				updatedColorElementB0 = transferArray[ditherX + 1][ditherY][2];
				updatedColorElementB0 = (int) (updatedColorElementB0 + (quantisationErrorB * 0.4375));
				updatedColorElementB0 = ditherProc.clampPixelValue(updatedColorElementB0);

				transferArray[ditherX + 1][ditherY][0] = updatedColorElementR0;
				transferArray[ditherX + 1][ditherY][1] = updatedColorElementG0;
				transferArray[ditherX + 1][ditherY][2] = updatedColorElementB0;

				// (ditherX - 1) [ditherY + 1]
				updatedColorElementR1 = transferArray[ditherX - 1][ditherY + 1][0];
				updatedColorElementR1 = (int) (updatedColorElementR1 + (quantisationErrorR * 0.1875));
				updatedColorElementR1 = ditherProc.clampPixelValue(updatedColorElementR1);

				updatedColorElementG1 = transferArray[ditherX - 1][ditherY + 1][1];
				updatedColorElementG1 = (int) (updatedColorElementG1 + (quantisationErrorG * 0.1875));
				updatedColorElementG1 = ditherProc.clampPixelValue(updatedColorElementG1);

				updatedColorElementB1 = transferArray[ditherX - 1][ditherY + 1][2];
				updatedColorElementB1 = (int) (updatedColorElementB1 + (quantisationErrorB * 0.1875));
				updatedColorElementB1 = ditherProc.clampPixelValue(updatedColorElementB1);

				transferArray[ditherX - 1][ditherY + 1][0] = updatedColorElementR1;
				transferArray[ditherX - 1][ditherY + 1][1] = updatedColorElementG1;
				transferArray[ditherX - 1][ditherY + 1][2] = updatedColorElementB1;

				// ditherX [ditherY + 1]
				updatedColorElementR2 = transferArray[ditherX][ditherY + 1][0];
				updatedColorElementR2 = (int) (updatedColorElementR2 + (quantisationErrorR * 0.3125));
				updatedColorElementR2 = ditherProc.clampPixelValue(updatedColorElementR2);

				updatedColorElementG2 = transferArray[ditherX][ditherY + 1][1];
				updatedColorElementG2 = (int) (updatedColorElementG2 + (quantisationErrorG * 0.3125));
				updatedColorElementG2 = ditherProc.clampPixelValue(updatedColorElementG2);

				updatedColorElementB2 = transferArray[ditherX][ditherY + 1][2];
				updatedColorElementB2 = (int) (updatedColorElementB2 + (quantisationErrorB * 0.3125));
				updatedColorElementB2 = ditherProc.clampPixelValue(updatedColorElementB2);

				transferArray[ditherX][ditherY + 1][0] = updatedColorElementR2;
				transferArray[ditherX][ditherY + 1][1] = updatedColorElementG2;
				transferArray[ditherX][ditherY + 1][2] = updatedColorElementB2;

				// (ditherX + 1) [ditherY + 1]
				updatedColorElementR3 = transferArray[ditherX + 1][ditherY + 1][0];
				updatedColorElementR3 = (int) (updatedColorElementR3 + (quantisationErrorR * 0.0625));
				updatedColorElementR3 = ditherProc.clampPixelValue(updatedColorElementR3);

				updatedColorElementG3 = transferArray[ditherX + 1][ditherY + 1][1];
				updatedColorElementG3 = (int) (updatedColorElementG3 + (quantisationErrorG * 0.0625));
				updatedColorElementG3 = ditherProc.clampPixelValue(updatedColorElementG3);

				updatedColorElementB3 = transferArray[ditherX + 1][ditherY + 1][2];
				updatedColorElementB3 = (int) (updatedColorElementB3 + (quantisationErrorB * 0.0625));
				updatedColorElementB3 = ditherProc.clampPixelValue(updatedColorElementB3);


				transferArray[ditherX + 1][ditherY + 1][0] = updatedColorElementR3;
				transferArray[ditherX + 1][ditherY + 1][1] = updatedColorElementG3;
				transferArray[ditherX + 1][ditherY + 1][2] = updatedColorElementB3;
			}
		}

		// Emits each slot to both outputs in the same order, so the raster and the SVG show the
		// same grid at the same positions.
		for (int drawX = 0; drawX < transferWidth + 1; drawX++) {
			for (int drawY = 0; drawY < transferHeight + 1; drawY++) {

				int drawRed = 0;
				int drawGreen = 0;
				int drawBlue = 0;

				drawRed = transferArray[drawX][drawY][0];
				drawGreen = transferArray[drawX][drawY][1];
				drawBlue = transferArray[drawX][drawY][2];

				Color freshColor = new Color(drawRed, drawGreen, drawBlue);
				grfx.setColor(freshColor);
				grfx.setPaint(freshColor);

				int scaledX = drawX * scaledStep - (scaledStep );
				int scaledY = drawY * scaledStep - (scaledStep );

				// With circleOrSquare true the raster gets a filled square and then an inscribed
				// oval in the same colour, so the oval is hidden inside the square; the SVG
				// receives both a circle and a rectangle for the cell.
				if (circleOrSquare) {
					grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
					grfx.fillOval(scaledX, scaledY, scaledStep, scaledStep);
					VectorTool.addFilledCircle(scaledX, scaledY, scaledStep, drawRed, drawGreen, drawBlue, 0, drawRed,
							drawGreen, drawBlue);
					VectorTool.addFilledRectangle(scaledX, scaledY, scaledStep, scaledStep, drawRed, drawGreen, drawBlue,
							1, drawRed, drawGreen, drawBlue);
				}
				else if (!circleOrSquare) {
					// Squares only: one rectangle on the raster and one in the SVG, sharing
					// scaledX and scaledY.
					grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
					VectorTool.addFilledRectangle(scaledX, scaledY, scaledStep, scaledStep, drawRed, drawGreen, drawBlue,
							1, drawRed, drawGreen, drawBlue);
				}


			}

		}

		// Writes the finished document to VectorFName once all cells have been added.
		VectorTool.saveSVGDocument(VectorFName);

	}

	/**
	 * Black-and-white scaled dither whose first two passes match FloydSteinbergScaledBW, with the
	 * result also written to an SVG document saved as VectorFName. All cells are squares in both
	 * outputs: white cells become white rectangles and dark cells black ones.
	 */
	public void FloydSteinbergScaledBWVect(BufferedImage BISource, ArrayList<String> vectData, int scaledStep,
			String VectorFName, Graphics2D grfx) {

		int drawingWidth = BISource.getWidth();
		int drawingHeight = BISource.getHeight();

		int transferWidth = drawingWidth / scaledStep;
		int transferHeight = drawingHeight / scaledStep;
		int[][] transferArray = new int[transferWidth + 1][transferHeight + 1];

		int correctedX0 = 0;
		int correctedY0 = 0;
		int correctedX1 = 0;
		int correctedY1 = 0;
		int correctedX2 = 0;
		int correctedY2 = 0;
		int correctedX3 = 0;
		int correctedY3 = 0;

		int sampleColor0 = 0;
		int sampleColor1 = 0;
		int sampleColor2 = 0;
		int sampleColor3 = 0;

		int resultRed = 0;
		int resultGreen = 0;
		int resultBlue = 0;
		int resultGrey = 0;

		int avgRed = 0;
		int avgGreen = 0;
		int avgBlue = 0;

		DitherProcesses ditherProc = new DitherProcesses();
		SVGToolsDither VectorTool = new SVGToolsDither();

		Color BGColor = new Color(255, 255, 255);
		// The SVG document uses the unrounded image size and a white background.
		VectorTool.makeNewSVGDocBNW(drawingWidth, drawingHeight, BGColor);


		for (int loadX = 0; loadX < drawingWidth; loadX += scaledStep) {


			for (int loadY = 0; loadY < drawingHeight; loadY += scaledStep) {

				avgRed = 0;
				avgGreen = 0;
				avgBlue = 0;

				int arrayAccessX = (loadX / scaledStep);
				int arrayAccessY = (loadY / scaledStep);

				// keep the array access inside the right / bottom limits
				// the following pattern of line is used repeatedly in many methods
				arrayAccessX = ditherProc.clampImageCoordX(arrayAccessX, 1, drawingWidth - 1);
				arrayAccessY = ditherProc.clampImageCoordY(arrayAccessY, 1, drawingHeight - 1);

				// get the corner pixels of the block
				correctedX0 = loadX;
				correctedY0 = loadY;
				correctedX1 = loadX + scaledStep;
				correctedY1 = loadY;
				correctedX2 = loadX + scaledStep;
				correctedY2 = loadY + scaledStep;
				correctedX3 = loadX;
				correctedY3 = loadY + scaledStep;

				correctedX0 = ditherProc.clampImageCoordX(correctedX0, 1, drawingWidth - 1);
				correctedY0 = ditherProc.clampImageCoordY(correctedY0, 1, drawingHeight - 1);
				correctedX1 = ditherProc.clampImageCoordX(correctedX1, 1, drawingWidth - 1);
				correctedY1 = ditherProc.clampImageCoordY(correctedY1, 1, drawingHeight - 1);
				correctedX2 = ditherProc.clampImageCoordX(correctedX2, 1, drawingWidth - 1);
				correctedY2 = ditherProc.clampImageCoordY(correctedY2, 1, drawingHeight - 1);
				correctedX3 = ditherProc.clampImageCoordX(correctedX3, 1, drawingWidth - 1);
				correctedY3 = ditherProc.clampImageCoordY(correctedY3, 1, drawingHeight - 1);

				// get individual colors and add to the accumulation var
				sampleColor0 = ditherProc.getIntColor(BISource, correctedX0, correctedY0);
				sampleColor1 = ditherProc.getIntColor(BISource, correctedX1, correctedY1);
				sampleColor2 = ditherProc.getIntColor(BISource, correctedX2, correctedY2);
				sampleColor3 = ditherProc.getIntColor(BISource, correctedX3, correctedY3);

				avgRed += ditherProc.fetchRed(sampleColor0);
				avgGreen += ditherProc.fetchGreen(sampleColor0);
				avgBlue += ditherProc.fetchBlue(sampleColor0);

				avgRed += ditherProc.fetchRed(sampleColor1);
				avgGreen += ditherProc.fetchGreen(sampleColor1);
				avgBlue += ditherProc.fetchBlue(sampleColor1);

				avgRed += ditherProc.fetchRed(sampleColor2);
				avgGreen += ditherProc.fetchGreen(sampleColor2);
				avgBlue += ditherProc.fetchBlue(sampleColor2);

				avgRed += ditherProc.fetchRed(sampleColor3);
				avgGreen += ditherProc.fetchGreen(sampleColor3);
				avgBlue += ditherProc.fetchBlue(sampleColor3);

				// take the average color of the block and add to transfer array
				resultRed = avgRed / (4);
				resultGreen = avgGreen / (4);
				resultBlue = avgBlue / (4);

				resultRed = ditherProc.clampPixelValue(resultRed);
				resultGreen = ditherProc.clampPixelValue(resultGreen);
				resultBlue = ditherProc.clampPixelValue(resultBlue);

				// Unweighted grey of the block mean; only this single value per cell is dithered.
				resultGrey = (resultRed + resultGreen + resultBlue) / 3;

				transferArray[arrayAccessX][arrayAccessY] = resultGrey;

			}
		}

		// Grey diffusion pass, the same as in the other black-and-white scaled methods.
		for (int ditherX = 1; ditherX < transferWidth; ditherX++) {
			for (int ditherY = 0; ditherY < transferHeight; ditherY++) {
				int nextPixelValueGrey = 0;
				int updatedColorElementGrey0 = 0;
				int updatedColorElementGrey1 = 0;
				int updatedColorElementGrey2 = 0;
				int updatedColorElementGrey3 = 0;

				int oldPixelValueGrey = transferArray[ditherX][ditherY];
				// apply the static brightness threshold in order to determine pixel on or off

				if (oldPixelValueGrey > 127) {
					nextPixelValueGrey = 255;
				} else if (oldPixelValueGrey <= 127) {
					nextPixelValueGrey = 0;
				}

				transferArray[ditherX][ditherY] = nextPixelValueGrey;

				// Grey error between -127 and 127, split 7, 3, 5 and 1 sixteenths among the four
				// neighbours below.
				int quantisationErrorR = oldPixelValueGrey - nextPixelValueGrey;

				// (ditherX + 1) [ditherY]
				updatedColorElementGrey0 = transferArray[ditherX + 1][ditherY];
				updatedColorElementGrey0 = (int) (updatedColorElementGrey0 + (quantisationErrorR * 0.4375));
				updatedColorElementGrey0 = ditherProc.clampPixelValue(updatedColorElementGrey0);
				transferArray[ditherX + 1][ditherY] = updatedColorElementGrey0;


				// (ditherX - 1) [ditherY + 1]
				updatedColorElementGrey1 = transferArray[ditherX - 1][ditherY + 1];
				updatedColorElementGrey1 = (int) (updatedColorElementGrey1 + (quantisationErrorR * 0.1875));
				updatedColorElementGrey1 = ditherProc.clampPixelValue(updatedColorElementGrey1);
				transferArray[ditherX - 1][ditherY + 1] = updatedColorElementGrey1;


				// ditherX [ditherY + 1]
				updatedColorElementGrey2 = transferArray[ditherX][ditherY + 1];
				updatedColorElementGrey2 = (int) (updatedColorElementGrey2 + (quantisationErrorR * 0.3125));
				updatedColorElementGrey2 = ditherProc.clampPixelValue(updatedColorElementGrey2);
				transferArray[ditherX][ditherY + 1] = updatedColorElementGrey2;

				// (ditherX + 1) [ditherY + 1]
				updatedColorElementGrey3 = transferArray[ditherX + 1][ditherY + 1];
				updatedColorElementGrey3 = (int) (updatedColorElementGrey3 + (quantisationErrorR * 0.0625));
				updatedColorElementGrey3 = ditherProc.clampPixelValue(updatedColorElementGrey3);
				transferArray[ditherX + 1][ditherY + 1] = updatedColorElementGrey3;

			}
		}

		for (int drawX = 0; drawX < transferWidth + 1; drawX++) {
			for (int drawY = 0; drawY < transferHeight + 1; drawY++) {
				int scaledX = drawX * scaledStep - (scaledStep );
				int scaledY = drawY * scaledStep - (scaledStep );

				int drawGrey = 0;
				drawGrey = transferArray[drawX][drawY];

				// White cells are painted and also emitted, so the SVG carries every cell as an
				// explicit rectangle rather than relying on its background.
				if (drawGrey > 127) {
					Color whiteColor = new Color(255, 255, 255);
					grfx.setColor(whiteColor);
					grfx.setPaint(whiteColor);
					grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
					VectorTool.addFilledRectangle(scaledX, scaledY, scaledStep, scaledStep, 255, 255, 255, 1, 255, 255,
							255);
				} else if (drawGrey <= 127) {
					Color blackColor = new Color(0, 0, 0);
					grfx.setColor(blackColor);
					grfx.setPaint(blackColor);
					grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
					// Black cells pass 0 for both colour triples.
					VectorTool.addFilledRectangle(scaledX, scaledY, scaledStep, scaledStep, 0, 0, 0, 1, 0, 0, 0);
				}
			}
		}

		// Written once, after the whole grid has been emitted.
		VectorTool.saveSVGDocument(VectorFName);

	}

	/**
	 * Colour scaled dither with corner averages whose output goes to grfx and to an SVG document
	 * saved as VectorFName. It makes no recursive calls and does not use recursiveVectCircles:
	 * every cell becomes one raster square and, in the SVG, a rectangle plus a circle of the same
	 * colour.
	 */
	public void FloydSteinbergScaledRGBRecursiveVect(BufferedImage BISource, ArrayList<String> vectData,
			int scaledStep, String VectorFName, Graphics2D grfx) {

		int drawingWidth = BISource.getWidth();
		int drawingHeight = BISource.getHeight();

		int transferWidth = drawingWidth / scaledStep;
		int transferHeight = drawingHeight / scaledStep;
		// Cells are indexed [x][y][channel], with one spare slot per axis for the + 1 neighbours
		// of the error pass.
		int[][][] transferArray = new int[transferWidth + 1][transferHeight + 1][3];

		int correctedX0 = 0;
		int correctedY0 = 0;
		int correctedX1 = 0;
		int correctedY1 = 0;
		int correctedX2 = 0;
		int correctedY2 = 0;
		int correctedX3 = 0;
		int correctedY3 = 0;

		int sampleColor0 = 0;
		int sampleColor1 = 0;
		int sampleColor2 = 0;
		int sampleColor3 = 0;

		int resultRed = 0;
		int resultGreen = 0;
		int resultBlue = 0;

		int avgRed = 0;
		int avgGreen = 0;
		int avgBlue = 0;

		DitherProcesses ditherProc = new DitherProcesses();
		SVGToolsDither VectorTool = new SVGToolsDither();

		// white background
		VectorTool.makeNewSVGDocRGB(drawingWidth, drawingHeight, 255, 255, 255);


		// Block loop identical to the other corner-averaging methods; the per-channel result is
		// kept with no grey reduction.
		for (int loadX = 0; loadX < drawingWidth; loadX += scaledStep) {


			for (int loadY = 0; loadY < drawingHeight; loadY += scaledStep) {


				avgRed = 0;
				avgGreen = 0;
				avgBlue = 0;

				int arrayAccessX = (loadX / scaledStep);
				int arrayAccessY = (loadY / scaledStep);

				// keep the array access inside the right / bottom limits
				// the following pattern of line is used repeatedly in many methods
				arrayAccessX = ditherProc.clampImageCoordX(arrayAccessX, 1, drawingWidth - 1);
				arrayAccessY = ditherProc.clampImageCoordY(arrayAccessY, 1, drawingHeight - 1);

				// get the corner pixels of the block
				correctedX0 = loadX;
				correctedY0 = loadY;
				correctedX1 = loadX + scaledStep;
				correctedY1 = loadY;
				correctedX2 = loadX + scaledStep;
				correctedY2 = loadY + scaledStep;
				correctedX3 = loadX;
				correctedY3 = loadY + scaledStep;

				correctedX0 = ditherProc.clampImageCoordX(correctedX0, 1, drawingWidth - 1);
				correctedY0 = ditherProc.clampImageCoordY(correctedY0, 1, drawingHeight - 1);
				correctedX1 = ditherProc.clampImageCoordX(correctedX1, 1, drawingWidth - 1);
				correctedY1 = ditherProc.clampImageCoordY(correctedY1, 1, drawingHeight - 1);
				correctedX2 = ditherProc.clampImageCoordX(correctedX2, 1, drawingWidth - 1);
				correctedY2 = ditherProc.clampImageCoordY(correctedY2, 1, drawingHeight - 1);
				correctedX3 = ditherProc.clampImageCoordX(correctedX3, 1, drawingWidth - 1);
				correctedY3 = ditherProc.clampImageCoordY(correctedY3, 1, drawingHeight - 1);

				// get individual colors and add to the accumulation var
				sampleColor0 = ditherProc.getIntColor(BISource, correctedX0, correctedY0);
				sampleColor1 = ditherProc.getIntColor(BISource, correctedX1, correctedY1);
				sampleColor2 = ditherProc.getIntColor(BISource, correctedX2, correctedY2);
				sampleColor3 = ditherProc.getIntColor(BISource, correctedX3, correctedY3);

				avgRed += ditherProc.fetchRed(sampleColor0);
				avgGreen += ditherProc.fetchGreen(sampleColor0);
				avgBlue += ditherProc.fetchBlue(sampleColor0);

				avgRed += ditherProc.fetchRed(sampleColor1);
				avgGreen += ditherProc.fetchGreen(sampleColor1);
				avgBlue += ditherProc.fetchBlue(sampleColor1);

				avgRed += ditherProc.fetchRed(sampleColor2);
				avgGreen += ditherProc.fetchGreen(sampleColor2);
				avgBlue += ditherProc.fetchBlue(sampleColor2);

				avgRed += ditherProc.fetchRed(sampleColor3);
				avgGreen += ditherProc.fetchGreen(sampleColor3);
				avgBlue += ditherProc.fetchBlue(sampleColor3);

				// take the average color of the block and add to transfer array
				resultRed = avgRed / (4);
				resultGreen = avgGreen / (4);
				resultBlue = avgBlue / (4);

				resultRed = ditherProc.clampPixelValue(resultRed);
				resultGreen = ditherProc.clampPixelValue(resultGreen);
				resultBlue = ditherProc.clampPixelValue(resultBlue);

				// Channels are stored separately so the pass below can dither each one on its own.
				transferArray[arrayAccessX][arrayAccessY][0] = resultRed;
				transferArray[arrayAccessX][arrayAccessY][1] = resultGreen;
				transferArray[arrayAccessX][arrayAccessY][2] = resultBlue;

			}

		}

		// Per-channel Floyd–Steinberg pass on the cell grid, column by column.
		for (int ditherX = 1; ditherX < transferWidth; ditherX++) {
			for (int ditherY = 0; ditherY < transferHeight; ditherY++) {
				int nextPixelValueR = 0;
				int nextPixelValueG = 0;
				int nextPixelValueB = 0;
				int updatedColorElementR0 = 0;
				int updatedColorElementG0 = 0;
				int updatedColorElementB0 = 0;
				int updatedColorElementR1 = 0;
				int updatedColorElementG1 = 0;
				int updatedColorElementB1 = 0;
				int updatedColorElementR2 = 0;
				int updatedColorElementG2 = 0;
				int updatedColorElementB2 = 0;
				int updatedColorElementR3 = 0;
				int updatedColorElementG3 = 0;
				int updatedColorElementB3 = 0;

				int oldPixelValueR = transferArray[ditherX][ditherY][0];
				int oldPixelValueG = transferArray[ditherX][ditherY][1];
				int oldPixelValueB = transferArray[ditherX][ditherY][2];

				// apply the static brightness threshold in order to determine pixel on or off

				if (oldPixelValueR > 127) {
					nextPixelValueR = 255;
				} else if (oldPixelValueR <= 127) {
					nextPixelValueR = 0;
				}

				if (oldPixelValueG > 127) {
					nextPixelValueG = 255;
				} else if (oldPixelValueG <= 127) {
					nextPixelValueG = 0;
				}

				if (oldPixelValueB > 127) {
					nextPixelValueB = 255;
				} else if (oldPixelValueB <= 127) {
					nextPixelValueB = 0;
				}

				transferArray[ditherX][ditherY][0] = nextPixelValueR;
				transferArray[ditherX][ditherY][1] = nextPixelValueG;
				transferArray[ditherX][ditherY][2] = nextPixelValueB;

				// Per-channel errors; e.g. a red average of 140 becomes 255 with error -115.
				int quantisationErrorR = oldPixelValueR - nextPixelValueR;
				int quantisationErrorG = oldPixelValueG - nextPixelValueG;
				int quantisationErrorB = oldPixelValueB - nextPixelValueB;

				// (ditherX + 1) [ditherY]
				updatedColorElementR0 = transferArray[ditherX + 1][ditherY][0];
				updatedColorElementR0 = (int) (updatedColorElementR0 + (quantisationErrorR * 0.4375));
				updatedColorElementR0 = ditherProc.clampPixelValue(updatedColorElementR0);

				updatedColorElementG0 = transferArray[ditherX + 1][ditherY][1];
				updatedColorElementG0 = (int) (updatedColorElementG0 + (quantisationErrorG * 0.4375));
				updatedColorElementG0 = ditherProc.clampPixelValue(updatedColorElementG0);

				updatedColorElementB0 = transferArray[ditherX + 1][ditherY][2];
				updatedColorElementB0 = (int) (updatedColorElementB0 + (quantisationErrorB * 0.4375));
				updatedColorElementB0 = ditherProc.clampPixelValue(updatedColorElementB0);

				transferArray[ditherX + 1][ditherY][0] = updatedColorElementR0;
				transferArray[ditherX + 1][ditherY][1] = updatedColorElementG0;
				transferArray[ditherX + 1][ditherY][2] = updatedColorElementB0;

				// (ditherX - 1) [ditherY + 1]
				updatedColorElementR1 = transferArray[ditherX - 1][ditherY + 1][0];
				updatedColorElementR1 = (int) (updatedColorElementR1 + (quantisationErrorR * 0.1875));
				updatedColorElementR1 = ditherProc.clampPixelValue(updatedColorElementR1);

				updatedColorElementG1 = transferArray[ditherX - 1][ditherY + 1][1];
				updatedColorElementG1 = (int) (updatedColorElementG1 + (quantisationErrorG * 0.1875));
				updatedColorElementG1 = ditherProc.clampPixelValue(updatedColorElementG1);

				updatedColorElementB1 = transferArray[ditherX - 1][ditherY + 1][2];
				updatedColorElementB1 = (int) (updatedColorElementB1 + (quantisationErrorB * 0.1875));
				updatedColorElementB1 = ditherProc.clampPixelValue(updatedColorElementB1);

				transferArray[ditherX - 1][ditherY + 1][0] = updatedColorElementR1;
				transferArray[ditherX - 1][ditherY + 1][1] = updatedColorElementG1;
				transferArray[ditherX - 1][ditherY + 1][2] = updatedColorElementB1;

				// ditherX [ditherY + 1]
				updatedColorElementR2 = transferArray[ditherX][ditherY + 1][0];
				updatedColorElementR2 = (int) (updatedColorElementR2 + (quantisationErrorR * 0.3125));
				updatedColorElementR2 = ditherProc.clampPixelValue(updatedColorElementR2);

				updatedColorElementG2 = transferArray[ditherX][ditherY + 1][1];
				updatedColorElementG2 = (int) (updatedColorElementG2 + (quantisationErrorG * 0.3125));
				updatedColorElementG2 = ditherProc.clampPixelValue(updatedColorElementG2);

				updatedColorElementB2 = transferArray[ditherX][ditherY + 1][2];
				updatedColorElementB2 = (int) (updatedColorElementB2 + (quantisationErrorB * 0.3125));
				updatedColorElementB2 = ditherProc.clampPixelValue(updatedColorElementB2);

				transferArray[ditherX][ditherY + 1][0] = updatedColorElementR2;
				transferArray[ditherX][ditherY + 1][1] = updatedColorElementG2;
				transferArray[ditherX][ditherY + 1][2] = updatedColorElementB2;

				// (ditherX + 1) [ditherY + 1]
				updatedColorElementR3 = transferArray[ditherX + 1][ditherY + 1][0];
				updatedColorElementR3 = (int) (updatedColorElementR3 + (quantisationErrorR * 0.0625));
				updatedColorElementR3 = ditherProc.clampPixelValue(updatedColorElementR3);

				updatedColorElementG3 = transferArray[ditherX + 1][ditherY + 1][1];
				updatedColorElementG3 = (int) (updatedColorElementG3 + (quantisationErrorG * 0.0625));
				updatedColorElementG3 = ditherProc.clampPixelValue(updatedColorElementG3);

				updatedColorElementB3 = transferArray[ditherX + 1][ditherY + 1][2];
				updatedColorElementB3 = (int) (updatedColorElementB3 + (quantisationErrorB * 0.0625));
				updatedColorElementB3 = ditherProc.clampPixelValue(updatedColorElementB3);


				transferArray[ditherX + 1][ditherY + 1][0] = updatedColorElementR3;
				transferArray[ditherX + 1][ditherY + 1][1] = updatedColorElementG3;
				transferArray[ditherX + 1][ditherY + 1][2] = updatedColorElementB3;
			}
		}

		// Draw pass over every slot, including the spare row and column.
		for (int drawX = 0; drawX < transferWidth + 1; drawX++) {
			for (int drawY = 0; drawY < transferHeight + 1; drawY++) {

				int drawRed = 0;
				int drawGreen = 0;
				int drawBlue = 0;

				drawRed = transferArray[drawX][drawY][0];
				drawGreen = transferArray[drawX][drawY][1];
				drawBlue = transferArray[drawX][drawY][2];

				Color freshColor = new Color(drawRed, drawGreen, drawBlue);
				grfx.setColor(freshColor);
				grfx.setPaint(freshColor);

				int scaledX = drawX * scaledStep - (scaledStep );
				int scaledY = drawY * scaledStep - (scaledStep );

				// On the raster each cell is a square only; the SVG gets a rectangle and then a
				// circle with identical colours.
				grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
				VectorTool.addFilledRectangle(scaledX, scaledY, scaledStep, scaledStep, drawRed, drawGreen, drawBlue, 1,
						drawRed, drawGreen, drawBlue);
				VectorTool.addFilledCircle(scaledX, scaledY, scaledStep, drawRed, drawGreen, drawBlue, 1, drawRed,
						drawGreen, drawBlue);

			}
		}

		VectorTool.saveSVGDocument(VectorFName);

	}

	/**
	 * Threshold-map dither on the red channel with a fixed 40 by 40 map tiled over the image. A
	 * pixel whose red exceeds its map entry gets the first fixed colour, otherwise the second.
	 * Because entries are 0 or 255 and red never exceeds 255, an entry of 255 always yields the
	 * second colour and an entry of 0 yields the first for any red above 0. Width comes from BIsrc
	 * and height from BIresult, so BIresult must be at least as wide as BIsrc; if BIresult is
	 * taller, the extra rows read red 0 through getIntColor's fallback.
	 */
	public void orderedDitherNByN(BufferedImage BIsrc, BufferedImage BIresult) {
		// Tile size; the lookup below wraps coordinates with x % Nsize and y % Nsize, so the map
		// repeats every 40 pixels.
		int Nsize = 40;
		double[][] thresholdMap = new double[Nsize][Nsize];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		// only the first 20 x 20 cells are set, the rest stay 0

		thresholdMap[0][0] = 0.0;
		// The map is indexed [column][row], matching thresholdMap[x % Nsize][y % Nsize] below, so
		// each group of assignments here fills one row for columns 0 to 19.
		thresholdMap[1][0] = 0.0;
		thresholdMap[2][0] = 0.0;
		thresholdMap[3][0] = 0.0;
		thresholdMap[4][0] = 0.0;
		thresholdMap[5][0] = 0.0;
		thresholdMap[6][0] = 0.0;
		thresholdMap[7][0] = 255.0;

		thresholdMap[8][0] = 0.0;
		thresholdMap[9][0] = 0.0;
		thresholdMap[10][0] = 0.0;
		thresholdMap[11][0] = 0.0;
		thresholdMap[12][0] = 255.0;
		thresholdMap[13][0] = 255.0;
		thresholdMap[14][0] = 0.0;
		thresholdMap[15][0] = 0.0;

		thresholdMap[16][0] = 0.0;
		thresholdMap[17][0] = 0.0;
		thresholdMap[18][0] = 0.0;
		thresholdMap[19][0] = 0.0;


		thresholdMap[0][1] = 0.0;
		thresholdMap[1][1] = 0.0;
		thresholdMap[2][1] = 0.0;
		thresholdMap[3][1] = 0.0;
		thresholdMap[4][1] = 0.0;
		thresholdMap[5][1] = 255.0;
		thresholdMap[6][1] = 0.0;
		thresholdMap[7][1] = 0.0;

		thresholdMap[8][1] = 0.0;
		thresholdMap[9][1] = 0.0;
		thresholdMap[10][1] = 255.0;
		thresholdMap[11][1] = 0.0;
		thresholdMap[12][1] = 0.0;
		thresholdMap[13][1] = 0.0;
		thresholdMap[14][1] = 0.0;
		thresholdMap[15][1] = 255.0;

		thresholdMap[16][1] = 0.0;
		thresholdMap[17][1] = 0.0;
		thresholdMap[18][1] = 0.0;
		thresholdMap[19][1] = 0.0;


		thresholdMap[0][2] = 0.0;
		thresholdMap[1][2] = 0.0;
		thresholdMap[2][2] = 0.0;
		thresholdMap[3][2] = 0.0;
		thresholdMap[4][2] = 0.0;
		thresholdMap[5][2] = 0.0;
		thresholdMap[6][2] = 0.0;
		thresholdMap[7][2] = 255.0;

		thresholdMap[8][2] = 255.0;
		thresholdMap[9][2] = 255.0;
		thresholdMap[10][2] = 255.0;
		thresholdMap[11][2] = 255.0;
		thresholdMap[12][2] = 255.0;
		thresholdMap[13][2] = 255.0;
		thresholdMap[14][2] = 0.0;
		thresholdMap[15][2] = 0.0;

		thresholdMap[16][2] = 255.0;
		thresholdMap[17][2] = 0.0;
		thresholdMap[18][2] = 0.0;
		thresholdMap[19][2] = 0.0;


		thresholdMap[0][3] = 0.0;
		thresholdMap[1][3] = 0.0;
		thresholdMap[2][3] = 0.0;
		thresholdMap[3][3] = 0.0;
		thresholdMap[4][3] = 0.0;
		thresholdMap[5][3] = 255.0;
		thresholdMap[6][3] = 255.0;
		thresholdMap[7][3] = 255.0;

		thresholdMap[8][3] = 255.0;
		thresholdMap[9][3] = 255.0;
		thresholdMap[10][3] = 255.0;
		thresholdMap[11][3] = 255.0;
		thresholdMap[12][3] = 255.0;
		thresholdMap[13][3] = 255.0;
		thresholdMap[14][3] = 255.0;
		thresholdMap[15][3] = 255.0;

		thresholdMap[16][3] = 0.0;
		thresholdMap[17][3] = 255.0;
		thresholdMap[18][3] = 0.0;
		thresholdMap[19][3] = 0.0;


		thresholdMap[0][4] = 0.0;
		thresholdMap[1][4] = 0.0;
		thresholdMap[2][4] = 255.0;
		thresholdMap[3][4] = 0.0;
		thresholdMap[4][4] = 255.0;
		thresholdMap[5][4] = 255.0;
		thresholdMap[6][4] = 255.0;
		thresholdMap[7][4] = 0.0;

		thresholdMap[8][4] = 255.0;
		thresholdMap[9][4] = 255.0;
		thresholdMap[10][4] = 255.0;
		thresholdMap[11][4] = 255.0;
		thresholdMap[12][4] = 0.0;
		thresholdMap[13][4] = 0.0;
		thresholdMap[14][4] = 255.0;
		thresholdMap[15][4] = 255.0;

		thresholdMap[16][4] = 255.0;
		thresholdMap[17][4] = 0.0;
		thresholdMap[18][4] = 0.0;
		thresholdMap[19][4] = 0.0;


		thresholdMap[0][5] = 0.0;
		thresholdMap[1][5] = 0.0;
		thresholdMap[2][5] = 0.0;
		thresholdMap[3][5] = 255.0;
		thresholdMap[4][5] = 255.0;
		thresholdMap[5][5] = 255.0;
		thresholdMap[6][5] = 0.0;
		thresholdMap[7][5] = 0.0;

		thresholdMap[8][5] = 0.0;
		thresholdMap[9][5] = 255.0;
		thresholdMap[10][5] = 255.0;
		thresholdMap[11][5] = 255.0;
		thresholdMap[12][5] = 0.0;
		thresholdMap[13][5] = 0.0;
		thresholdMap[14][5] = 255.0;
		thresholdMap[15][5] = 255.0;

		thresholdMap[16][5] = 255.0;
		thresholdMap[17][5] = 0.0;
		thresholdMap[18][5] = 0.0;
		thresholdMap[19][5] = 0.0;


		thresholdMap[0][6] = 0.0;
		thresholdMap[1][6] = 255.0;
		thresholdMap[2][6] = 0.0;
		thresholdMap[3][6] = 255.0;
		thresholdMap[4][6] = 255.0;
		thresholdMap[5][6] = 255.0;
		thresholdMap[6][6] = 0.0;
		thresholdMap[7][6] = 0.0;

		thresholdMap[8][6] = 0.0;
		thresholdMap[9][6] = 255.0;
		thresholdMap[10][6] = 255.0;
		thresholdMap[11][6] = 0.0;
		thresholdMap[12][6] = 0.0;
		thresholdMap[13][6] = 0.0;
		thresholdMap[14][6] = 255.0;
		thresholdMap[15][6] = 255.0;

		thresholdMap[16][6] = 255.0;
		thresholdMap[17][6] = 255.0;
		thresholdMap[18][6] = 0.0;
		thresholdMap[19][6] = 0.0;


		thresholdMap[0][7] = 0.0;
		thresholdMap[1][7] = 0.0;
		thresholdMap[2][7] = 0.0;
		thresholdMap[3][7] = 255.0;
		thresholdMap[4][7] = 255.0;
		thresholdMap[5][7] = 255.0;
		thresholdMap[6][7] = 0.0;
		thresholdMap[7][7] = 0.0;

		thresholdMap[8][7] = 0.0;
		thresholdMap[9][7] = 255.0;
		thresholdMap[10][7] = 255.0;
		thresholdMap[11][7] = 0.0;
		thresholdMap[12][7] = 0.0;
		thresholdMap[13][7] = 0.0;
		thresholdMap[14][7] = 255.0;
		thresholdMap[15][7] = 255.0;

		thresholdMap[16][7] = 255.0;
		thresholdMap[17][7] = 255.0;
		thresholdMap[18][7] = 0.0;
		thresholdMap[19][7] = 255.0;


		thresholdMap[0][8] = 0.0;
		thresholdMap[1][8] = 0.0;
		thresholdMap[2][8] = 255.0;
		thresholdMap[3][8] = 255.0;
		thresholdMap[4][8] = 255.0;
		thresholdMap[5][8] = 255.0;
		thresholdMap[6][8] = 0.0;
		thresholdMap[7][8] = 0.0;

		thresholdMap[8][8] = 0.0;
		thresholdMap[9][8] = 255.0;
		thresholdMap[10][8] = 255.0;
		thresholdMap[11][8] = 255.0;
		thresholdMap[12][8] = 0.0;
		thresholdMap[13][8] = 0.0;
		thresholdMap[14][8] = 255.0;
		thresholdMap[15][8] = 255.0;

		thresholdMap[16][8] = 255.0;
		thresholdMap[17][8] = 255.0;
		thresholdMap[18][8] = 0.0;
		thresholdMap[19][8] = 255.0;


		thresholdMap[0][9] = 0.0;
		thresholdMap[1][9] = 0.0;
		thresholdMap[2][9] = 255.0;
		thresholdMap[3][9] = 255.0;
		thresholdMap[4][9] = 255.0;
		thresholdMap[5][9] = 255.0;
		thresholdMap[6][9] = 255.0;
		thresholdMap[7][9] = 0.0;

		thresholdMap[8][9] = 255.0;
		thresholdMap[9][9] = 255.0;
		thresholdMap[10][9] = 255.0;
		thresholdMap[11][9] = 255.0;
		thresholdMap[12][9] = 0.0;
		thresholdMap[13][9] = 0.0;
		thresholdMap[14][9] = 255.0;
		thresholdMap[15][9] = 255.0;

		thresholdMap[16][9] = 255.0;
		thresholdMap[17][9] = 255.0;
		thresholdMap[18][9] = 0.0;
		thresholdMap[19][9] = 0.0;


		thresholdMap[0][10] = 0.0;
		thresholdMap[1][10] = 0.0;
		thresholdMap[2][10] = 255.0;
		thresholdMap[3][10] = 255.0;
		thresholdMap[4][10] = 255.0;
		thresholdMap[5][10] = 255.0;
		thresholdMap[6][10] = 255.0;
		thresholdMap[7][10] = 255.0;

		thresholdMap[8][10] = 255.0;
		thresholdMap[9][10] = 255.0;
		thresholdMap[10][10] = 255.0;
		thresholdMap[11][10] = 255.0;
		thresholdMap[12][10] = 255.0;
		thresholdMap[13][10] = 255.0;
		thresholdMap[14][10] = 255.0;
		thresholdMap[15][10] = 255.0;

		thresholdMap[16][10] = 255.0;
		thresholdMap[17][10] = 255.0;
		thresholdMap[18][10] = 0.0;
		thresholdMap[19][10] = 0.0;


		thresholdMap[0][11] = 0.0;
		thresholdMap[1][11] = 0.0;
		thresholdMap[2][11] = 0.0;
		thresholdMap[3][11] = 255.0;
		thresholdMap[4][11] = 255.0;
		thresholdMap[5][11] = 0.0;
		thresholdMap[6][11] = 255.0;
		thresholdMap[7][11] = 255.0;

		thresholdMap[8][11] = 255.0;
		thresholdMap[9][11] = 255.0;
		thresholdMap[10][11] = 255.0;
		thresholdMap[11][11] = 255.0;
		thresholdMap[12][11] = 255.0;
		thresholdMap[13][11] = 255.0;
		thresholdMap[14][11] = 255.0;
		thresholdMap[15][11] = 255.0;

		thresholdMap[16][11] = 255.0;
		thresholdMap[17][11] = 255.0;
		thresholdMap[18][11] = 0.0;
		thresholdMap[19][11] = 255.0;


		thresholdMap[0][12] = 0.0;
		thresholdMap[1][12] = 255.0;
		thresholdMap[2][12] = 0.0;
		thresholdMap[3][12] = 255.0;
		thresholdMap[4][12] = 0.0;
		thresholdMap[5][12] = 0.0;
		thresholdMap[6][12] = 255.0;
		thresholdMap[7][12] = 255.0;

		thresholdMap[8][12] = 255.0;
		thresholdMap[9][12] = 255.0;
		thresholdMap[10][12] = 255.0;
		thresholdMap[11][12] = 255.0;
		thresholdMap[12][12] = 255.0;
		thresholdMap[13][12] = 255.0;
		thresholdMap[14][12] = 0.0;
		thresholdMap[15][12] = 0.0;

		thresholdMap[16][12] = 255.0;
		thresholdMap[17][12] = 255.0;
		thresholdMap[18][12] = 0.0;
		thresholdMap[19][12] = 255.0;


		thresholdMap[0][13] = 0.0;
		thresholdMap[1][13] = 0.0;
		thresholdMap[2][13] = 0.0;
		thresholdMap[3][13] = 255.0;
		thresholdMap[4][13] = 0.0;
		thresholdMap[5][13] = 0.0;
		thresholdMap[6][13] = 0.0;
		thresholdMap[7][13] = 255.0;

		thresholdMap[8][13] = 255.0;
		thresholdMap[9][13] = 255.0;
		thresholdMap[10][13] = 255.0;
		thresholdMap[11][13] = 255.0;
		thresholdMap[12][13] = 255.0;
		thresholdMap[13][13] = 255.0;
		thresholdMap[14][13] = 0.0;
		thresholdMap[15][13] = 0.0;

		thresholdMap[16][13] = 255.0;
		thresholdMap[17][13] = 0.0;
		thresholdMap[18][13] = 0.0;
		thresholdMap[19][13] = 0.0;


		thresholdMap[0][14] = 0.0;
		thresholdMap[1][14] = 0.0;
		thresholdMap[2][14] = 255.0;
		thresholdMap[3][14] = 0.0;
		thresholdMap[4][14] = 255.0;
		thresholdMap[5][14] = 255.0;
		thresholdMap[6][14] = 0.0;
		thresholdMap[7][14] = 0.0;

		thresholdMap[8][14] = 0.0;
		thresholdMap[9][14] = 255.0;
		thresholdMap[10][14] = 255.0;
		thresholdMap[11][14] = 255.0;
		thresholdMap[12][14] = 0.0;
		thresholdMap[13][14] = 0.0;
		thresholdMap[14][14] = 0.0;
		thresholdMap[15][14] = 255.0;

		thresholdMap[16][14] = 255.0;
		thresholdMap[17][14] = 0.0;
		thresholdMap[18][14] = 255.0;
		thresholdMap[19][14] = 0.0;


		thresholdMap[0][15] = 0.0;
		thresholdMap[1][15] = 0.0;
		thresholdMap[2][15] = 0.0;
		thresholdMap[3][15] = 0.0;
		thresholdMap[4][15] = 0.0;
		thresholdMap[5][15] = 255.0;
		thresholdMap[6][15] = 255.0;
		thresholdMap[7][15] = 255.0;

		thresholdMap[8][15] = 0.0;
		thresholdMap[9][15] = 0.0;
		thresholdMap[10][15] = 0.0;
		thresholdMap[11][15] = 0.0;
		thresholdMap[12][15] = 0.0;
		thresholdMap[13][15] = 255.0;
		thresholdMap[14][15] = 255.0;
		thresholdMap[15][15] = 255.0;

		thresholdMap[16][15] = 0.0;
		thresholdMap[17][15] = 0.0;
		thresholdMap[18][15] = 0.0;
		thresholdMap[19][15] = 0.0;


		thresholdMap[0][16] = 0.0;
		thresholdMap[1][16] = 0.0;
		thresholdMap[2][16] = 0.0;
		thresholdMap[3][16] = 0.0;
		thresholdMap[4][16] = 0.0;
		thresholdMap[5][16] = 0.0;
		thresholdMap[6][16] = 255.0;
		thresholdMap[7][16] = 255.0;

		thresholdMap[8][16] = 255.0;
		thresholdMap[9][16] = 255.0;
		thresholdMap[10][16] = 255.0;
		thresholdMap[11][16] = 255.0;
		thresholdMap[12][16] = 255.0;
		thresholdMap[13][16] = 255.0;
		thresholdMap[14][16] = 255.0;
		thresholdMap[15][16] = 0.0;

		thresholdMap[16][16] = 0.0;
		thresholdMap[17][16] = 0.0;
		thresholdMap[18][16] = 0.0;
		thresholdMap[19][16] = 0.0;


		thresholdMap[0][17] = 0.0;
		thresholdMap[1][17] = 0.0;
		thresholdMap[2][17] = 0.0;
		thresholdMap[3][17] = 0.0;
		thresholdMap[4][17] = 0.0;
		thresholdMap[5][17] = 0.0;
		thresholdMap[6][17] = 0.0;
		thresholdMap[7][17] = 0.0;

		thresholdMap[8][17] = 255.0;
		thresholdMap[9][17] = 255.0;
		thresholdMap[10][17] = 255.0;
		thresholdMap[11][17] = 255.0;
		thresholdMap[12][17] = 255.0;
		thresholdMap[13][17] = 0.0;
		thresholdMap[14][17] = 0.0;
		thresholdMap[15][17] = 255.0;

		thresholdMap[16][17] = 0.0;
		thresholdMap[17][17] = 0.0;
		thresholdMap[18][17] = 0.0;
		thresholdMap[19][17] = 0.0;


		thresholdMap[0][18] = 0.0;
		thresholdMap[1][18] = 0.0;
		thresholdMap[2][18] = 0.0;
		thresholdMap[3][18] = 0.0;
		thresholdMap[4][18] = 0.0;
		thresholdMap[5][18] = 0.0;
		thresholdMap[6][18] = 255.0;
		thresholdMap[7][18] = 0.0;

		thresholdMap[8][18] = 0.0;
		thresholdMap[9][18] = 0.0;
		thresholdMap[10][18] = 0.0;
		thresholdMap[11][18] = 0.0;
		thresholdMap[12][18] = 0.0;
		thresholdMap[13][18] = 255.0;
		thresholdMap[14][18] = 0.0;
		thresholdMap[15][18] = 0.0;

		thresholdMap[16][18] = 0.0;
		thresholdMap[17][18] = 0.0;
		thresholdMap[18][18] = 0.0;
		thresholdMap[19][18] = 0.0;


		thresholdMap[0][19] = 0.0;
		thresholdMap[1][19] = 0.0;
		thresholdMap[2][19] = 0.0;
		thresholdMap[3][19] = 0.0;
		thresholdMap[4][19] = 0.0;
		thresholdMap[5][19] = 0.0;
		thresholdMap[6][19] = 0.0;
		thresholdMap[7][19] = 0.0;

		thresholdMap[8][19] = 0.0;
		thresholdMap[9][19] = 0.0;
		thresholdMap[10][19] = 0.0;
		thresholdMap[11][19] = 0.0;
		thresholdMap[12][19] = 0.0;
		thresholdMap[13][19] = 0.0;
		thresholdMap[14][19] = 0.0;
		thresholdMap[15][19] = 0.0;

		thresholdMap[16][19] = 0.0;
		thresholdMap[17][19] = 0.0;
		thresholdMap[18][19] = 0.0;
		thresholdMap[19][19] = 0.0;


		// Visits every pixel column by column; the map cell depends only on x and y modulo 40, so
		// the pattern is identical in every 40-pixel tile.
		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				// Only red is compared: a pure blue pixel has red 0 and takes the second colour on
				// every map entry.
				pixelElement = ditherProc.fetchRed(currentColorElement);

				// Entries in the unset part, columns or rows 20 to 39, are Java's default 0.0.
				thresholdMapPixel = (int) thresholdMap[x % Nsize][y % Nsize];

				if (pixelElement > thresholdMapPixel) {

					// Pixels above their map entry take this fixed RGB colour and the rest take
					// the one below; both are opaque.
					Color whiteColor = new Color(248, 177, 5);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (pixelElement <= thresholdMapPixel) {
					Color blackColor = new Color(177, 5, 248);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}

		}

	}

	/**
	 * Classic ordered dither: each pixel's red against a 5 by 5 map tiled over the image, white
	 * when red is above the entry and black otherwise. Red 100 at x % 5 = 1, y % 5 = 1 meets 113
	 * and turns black, while at x % 5 = 2, y % 5 = 0 it meets 17 and turns white. Entries of 255
	 * give black for every red value. Width comes from BIsrc and height from BIresult, as in
	 * orderedDitherNByN.
	 */
	public void orderedDither5By5(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		// Indexed [x % 5][y % 5]; first indices 0 and 3 hold the same values, as do 1 and 4, so
		// within each tile columns 3 and 4 repeat columns 0 and 1.
		thresholdMap[0][0] = 28;
		thresholdMap[0][1] = 255;
		thresholdMap[0][2] = 57;
		thresholdMap[0][3] = 255;
		thresholdMap[0][4] = 28;

		thresholdMap[1][0] = 142;
		thresholdMap[1][1] = 113;
		thresholdMap[1][2] = 227;
		thresholdMap[1][3] = 113;
		thresholdMap[1][4] = 142;

		thresholdMap[2][0] = 17;
		thresholdMap[2][1] = 198;
		thresholdMap[2][2] = 85;
		thresholdMap[2][3] = 198;
		thresholdMap[2][4] = 17;

		thresholdMap[3][0] = 28;
		thresholdMap[3][1] = 255;
		thresholdMap[3][2] = 57;
		thresholdMap[3][3] = 255;
		thresholdMap[3][4] = 28;

		thresholdMap[4][0] = 142;
		thresholdMap[4][1] = 113;
		thresholdMap[4][2] = 227;
		thresholdMap[4][3] = 113;
		thresholdMap[4][4] = 142;

		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				// The map holds doubles, but every entry here is whole, so the cast loses nothing.
				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				// Strictly greater: red equal to its threshold turns black.
				if (pixelElement > thresholdMapPixel) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (pixelElement <= thresholdMapPixel) {
					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Modular variant: instead of comparing red with the map, it computes (2 × red × factor) mod
	 * 255 and turns the pixel white when that exceeds 127. The factor is the map entry truncated
	 * to an int, so the 2.5 entries act as 2 and the diagonal cells, where x % 5 equals y % 5, act
	 * as 0 and always give black.
	 */
	public void freakyDither5By5(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int theNextPixelValue = 0;
		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		thresholdMap[0][0] = 0.0;
		thresholdMap[0][1] = 2.5;
		thresholdMap[0][2] = 2.5;
		thresholdMap[0][3] = 2.5;
		thresholdMap[0][4] = 2.5;

		thresholdMap[1][0] = 2.5;
		thresholdMap[1][1] = 0.0;
		thresholdMap[1][2] = 2.5;
		thresholdMap[1][3] = 2.5;
		thresholdMap[1][4] = 2.5;

		thresholdMap[2][0] = 2.5;
		thresholdMap[2][1] = 2.5;
		thresholdMap[2][2] = 0.0;
		thresholdMap[2][3] = 2.5;
		thresholdMap[2][4] = 2.5;

		thresholdMap[3][0] = 2.5;
		thresholdMap[3][1] = 2.5;
		thresholdMap[3][2] = 2.5;
		thresholdMap[3][3] = 0.0;
		thresholdMap[3][4] = 2.5;

		thresholdMap[4][0] = 2.5;
		thresholdMap[4][1] = 2.5;
		thresholdMap[4][2] = 2.5;
		thresholdMap[4][3] = 2.5;
		thresholdMap[4][4] = 0.0;

		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				// the map value is truncated to an int before use
				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				// With factor 2 this is 4 × red: red 40 gives 160 and white, red 70 gives 280,
				// which wraps to 25 and turns black, so brightness maps to repeating bands rather
				// than a single cut. The largest value, 4 × 255 = 1020, fits easily in int.
				theNextPixelValue = (pixelElement + pixelElement) * thresholdMapPixel;

				// Java's % keeps the sign of the left operand, but both operands are non-negative
				// here, so the result is 0..254.
				theNextPixelValue = theNextPixelValue % 255;


				if (theNextPixelValue > 127) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (theNextPixelValue <= 127) {

					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Same modular scheme as freakyDither5By5 with a different map: 1.75 entries truncate to
	 * factor 1 and 2.0 entries to factor 2. Red 70 gives 140 and white at factor 1 but 280 mod 255
	 * = 25 and black at factor 2.
	 */
	public void orderedDitherExperimental(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int theNextPixelValue = 0;
		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		thresholdMap[0][0] = 1.75;
		thresholdMap[0][1] = 2.0;
		thresholdMap[0][2] = 2.0;
		thresholdMap[0][3] = 2.0;
		thresholdMap[0][4] = 1.75;

		thresholdMap[1][0] = 2.0;
		thresholdMap[1][1] = 2.0;
		thresholdMap[1][2] = 2.0;
		thresholdMap[1][3] = 2.0;
		thresholdMap[1][4] = 2.0;

		thresholdMap[2][0] = 2.0;
		thresholdMap[2][1] = 2.0;
		thresholdMap[2][2] = 1.75;
		thresholdMap[2][3] = 2.0;
		thresholdMap[2][4] = 2.0;

		thresholdMap[3][0] = 2.0;
		thresholdMap[3][1] = 2.0;
		thresholdMap[3][2] = 2.0;
		thresholdMap[3][3] = 2.0;
		thresholdMap[3][4] = 2.0;

		thresholdMap[4][0] = 2.0;
		thresholdMap[4][1] = 2.0;
		thresholdMap[4][2] = 2.0;
		thresholdMap[4][3] = 2.0;
		thresholdMap[4][4] = 2.0;

		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				// Cells [0][0], [0][4] and [2][2] use factor 1; all others use 2.
				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				theNextPixelValue = (pixelElement + pixelElement) * thresholdMapPixel;

				theNextPixelValue = theNextPixelValue % 255;


				if (theNextPixelValue > 127) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (theNextPixelValue <= 127) {

					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Modular dither whose map entries mostly truncate to 0, which always gives black; entries
	 * from 1.0 to 1.5 become factor 1. With factor 1 the value is 2 × red mod 255, so red 64 to
	 * 127 give 128 to 254 and white, red 128 gives 256 mod 255 = 1 and black, red 192 gives 129
	 * and white again, and red 255 gives 0.
	 */
	public void orderedDitherModeOne(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int theNextPixelValue = 0;
		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		thresholdMap[0][0] = 0.0;
		thresholdMap[0][1] = 0.5;
		thresholdMap[0][2] = 1.5;
		thresholdMap[0][3] = 0.5;
		thresholdMap[0][4] = 1.5;

		// Fractions below 1, such as 0.05 and 0.005, truncate to 0 and so act like the 0.0
		// entries.
		thresholdMap[1][0] = 1.05;
		thresholdMap[1][1] = 0.5;
		thresholdMap[1][2] = 0.5;
		thresholdMap[1][3] = 0.05;
		thresholdMap[1][4] = 0.005;

		thresholdMap[2][0] = 1.5;
		thresholdMap[2][1] = 1.5;
		thresholdMap[2][2] = 0.0;
		thresholdMap[2][3] = 0.5;
		thresholdMap[2][4] = 1.5;

		thresholdMap[3][0] = 1.5;
		thresholdMap[3][1] = 0.5;
		thresholdMap[3][2] = 0.5;
		thresholdMap[3][3] = 0.0;
		thresholdMap[3][4] = 0.2;

		thresholdMap[4][0] = 1.0;
		thresholdMap[4][1] = 0.35;
		thresholdMap[4][2] = 0.45;
		thresholdMap[4][3] = 0.55;
		thresholdMap[4][4] = 0.0;

		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				// Truncation happens here, before the multiplication, so a fractional map value
				// never scales red by a fraction.
				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				theNextPixelValue = (pixelElement + pixelElement) * thresholdMapPixel;

				theNextPixelValue = theNextPixelValue % 255;


				if (theNextPixelValue > 127) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (theNextPixelValue <= 127) {

					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Modular dither whose map selects factor 1 or 0 per cell. Every cell with x % 5 equal to 1 or
	 * 3 has factor 0 and is black whatever the source; cells with x % 5 equal to 0 or 2 use 2 ×
	 * red mod 255, as do the two cells with x % 5 = 4 and y % 5 of 0 or 4.
	 */
	public void orderedDitherModeTwo(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int theNextPixelValue = 0;
		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		thresholdMap[0][0] = 1.0;
		thresholdMap[0][1] = 1.0;
		thresholdMap[0][2] = 1.0;
		thresholdMap[0][3] = 1.0;
		thresholdMap[0][4] = 1.0;

		thresholdMap[1][0] = 0.5;
		thresholdMap[1][1] = 0.5;
		thresholdMap[1][2] = 0.5;
		thresholdMap[1][3] = 0.5;
		thresholdMap[1][4] = 0.5;

		thresholdMap[2][0] = 1.0;
		thresholdMap[2][1] = 1.0;
		thresholdMap[2][2] = 1.0;
		thresholdMap[2][3] = 1.0;
		thresholdMap[2][4] = 1.0;

		thresholdMap[3][0] = 0.0;
		thresholdMap[3][1] = 0.0;
		thresholdMap[3][2] = 0.0;
		thresholdMap[3][3] = 0.0;
		thresholdMap[3][4] = 0.0;

		thresholdMap[4][0] = 1.0;
		thresholdMap[4][1] = 0.5;
		thresholdMap[4][2] = 0.5;
		thresholdMap[4][3] = 0.5;
		thresholdMap[4][4] = 1.0;


		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				// Factor 1 gives white for red 64 to 127 and again for 192 to 254, since 2 × red
				// passes 255 and wraps; red 191 gives 382 mod 255 = 127 and stays black.
				theNextPixelValue = (pixelElement + pixelElement) * thresholdMapPixel;

				theNextPixelValue = theNextPixelValue % 255;


				if (theNextPixelValue > 127) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (theNextPixelValue <= 127) {

					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Modular dither with factors 0, 1, 2 and 3 after truncation, 2.5 acting as 2. The single
	 * factor-3 cell, [3][2], computes 6 × red mod 255: red 30 gives 180 and white, red 50 gives
	 * 300 mod 255 = 45 and black.
	 */
	public void orderedDitherModeThree(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int theNextPixelValue = 0;
		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		thresholdMap[0][0] = 0.0;
		thresholdMap[0][1] = 1.0;
		thresholdMap[0][2] = 0.0;
		thresholdMap[0][3] = 1.0;
		thresholdMap[0][4] = 0.0;

		thresholdMap[1][0] = 0.5;
		thresholdMap[1][1] = 2.5;
		thresholdMap[1][2] = 0.5;
		thresholdMap[1][3] = 2.5;
		thresholdMap[1][4] = 0.5;

		thresholdMap[2][0] = 1.0;
		thresholdMap[2][1] = 0.0;
		thresholdMap[2][2] = 0.0;
		thresholdMap[2][3] = 0.0;
		thresholdMap[2][4] = 1.0;

		thresholdMap[3][0] = 0.0;
		thresholdMap[3][1] = 0.0;
		thresholdMap[3][2] = 3.0;
		thresholdMap[3][3] = 0.0;
		thresholdMap[3][4] = 0.0;

		thresholdMap[4][0] = 1.0;
		thresholdMap[4][1] = 0.0;
		thresholdMap[4][2] = 2.5;
		thresholdMap[4][3] = 0.0;
		thresholdMap[4][4] = 0.0;


		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				// Higher factors wrap more often, so cells with factor 2 or 3 switch between black
				// and white over narrower bands of red than factor-1 cells.
				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				theNextPixelValue = (pixelElement + pixelElement) * thresholdMapPixel;

				theNextPixelValue = theNextPixelValue % 255;


				if (theNextPixelValue > 127) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (theNextPixelValue <= 127) {

					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Modular dither with factors up to 5: entries of 5.0 and 5.5 act as 5, 1.2 and 1.0 as 1, and
	 * 0.5 and 0.75 as 0. A factor-5 cell computes 10 × red mod 255, so red 13 gives 130 and white
	 * while red 26 gives 260 mod 255 = 5 and black.
	 */
	public void orderedDitherModeFour(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int theNextPixelValue = 0;
		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		thresholdMap[0][0] = 0.0;
		thresholdMap[0][1] = 1.0;
		thresholdMap[0][2] = 0.0;
		thresholdMap[0][3] = 5.0;
		thresholdMap[0][4] = 0.0;

		thresholdMap[1][0] = 0.5;
		thresholdMap[1][1] = 1.2;
		thresholdMap[1][2] = 0.5;
		thresholdMap[1][3] = 1.2;
		thresholdMap[1][4] = 5.5;

		thresholdMap[2][0] = 1.0;
		thresholdMap[2][1] = 0.0;
		thresholdMap[2][2] = 0.0;
		thresholdMap[2][3] = 0.0;
		thresholdMap[2][4] = 1.0;

		thresholdMap[3][0] = 0.0;
		thresholdMap[3][1] = 0.0;
		thresholdMap[3][2] = 5.0;
		thresholdMap[3][3] = 0.0;
		thresholdMap[3][4] = 0.0;

		thresholdMap[4][0] = 0.75;
		thresholdMap[4][1] = 0.0;
		thresholdMap[4][2] = 5.5;
		thresholdMap[4][3] = 0.75;
		thresholdMap[4][4] = 0.75;


		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				// The largest product is 2 × 255 × 5 = 2550, well within int.
				theNextPixelValue = (pixelElement + pixelElement) * thresholdMapPixel;

				theNextPixelValue = theNextPixelValue % 255;


				if (theNextPixelValue > 127) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (theNextPixelValue <= 127) {

					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Modular dither where five cells per tile, the four corners and the centre, use factor 6, and
	 * every other cell is 0 and therefore black. A factor-6 cell computes 12 × red mod 255: red 20
	 * gives 240 and white, red 25 gives 300 mod 255 = 45 and black.
	 */
	public void orderedDitherModeFive(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int theNextPixelValue = 0;
		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();


		thresholdMap[0][0] = 6.0;
		thresholdMap[0][1] = 0.0;
		thresholdMap[0][2] = 0.0;
		thresholdMap[0][3] = 0.0;
		thresholdMap[0][4] = 6.0;

		thresholdMap[1][0] = 0.0;
		thresholdMap[1][1] = 0.0;
		thresholdMap[1][2] = 0.0;
		thresholdMap[1][3] = 0.0;
		thresholdMap[1][4] = 0.0;

		thresholdMap[2][0] = 0.0;
		thresholdMap[2][1] = 0.0;
		thresholdMap[2][2] = 6.0;
		thresholdMap[2][3] = 0.0;
		thresholdMap[2][4] = 0.0;

		thresholdMap[3][0] = 0.0;
		thresholdMap[3][1] = 0.0;
		thresholdMap[3][2] = 0.0;
		thresholdMap[3][3] = 0.0;
		thresholdMap[3][4] = 0.0;

		thresholdMap[4][0] = 6.0;
		thresholdMap[4][1] = 0.0;
		thresholdMap[4][2] = 0.0;
		thresholdMap[4][3] = 0.0;
		thresholdMap[4][4] = 6.0;

		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				theNextPixelValue = (pixelElement + pixelElement) * thresholdMapPixel;

				theNextPixelValue = theNextPixelValue % 255;


				if (theNextPixelValue > 127) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (theNextPixelValue <= 127) {

					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Same layout as orderedDitherModeFive, but the five non-zero entries are 1.75 and truncate to
	 * factor 1, so those cells use 2 × red mod 255 and every other cell is black.
	 */
	public void orderedDitherModeSix(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int theNextPixelValue = 0;
		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		thresholdMap[0][0] = 1.75;
		thresholdMap[0][1] = 0.0;
		thresholdMap[0][2] = 0.0;
		thresholdMap[0][3] = 0.0;
		thresholdMap[0][4] = 1.75;

		thresholdMap[1][0] = 0.0;
		thresholdMap[1][1] = 0.0;
		thresholdMap[1][2] = 0.0;
		thresholdMap[1][3] = 0.0;
		thresholdMap[1][4] = 0.0;

		thresholdMap[2][0] = 0.0;
		thresholdMap[2][1] = 0.0;
		thresholdMap[2][2] = 1.75;
		thresholdMap[2][3] = 0.0;
		thresholdMap[2][4] = 0.0;

		thresholdMap[3][0] = 0.0;
		thresholdMap[3][1] = 0.0;
		thresholdMap[3][2] = 0.0;
		thresholdMap[3][3] = 0.0;
		thresholdMap[3][4] = 0.0;

		thresholdMap[4][0] = 1.75;
		thresholdMap[4][1] = 0.0;
		thresholdMap[4][2] = 0.0;
		thresholdMap[4][3] = 0.0;
		thresholdMap[4][4] = 1.75;

		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				// Only the corner and centre cells of each tile have a non-zero factor and can
				// produce white.
				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				theNextPixelValue = (pixelElement + pixelElement) * thresholdMapPixel;

				theNextPixelValue = theNextPixelValue % 255;


				if (theNextPixelValue > 127) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (theNextPixelValue <= 127) {

					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Same map as orderedDitherExperimental except [4][0] and [4][4], whose 0.75 truncates to 0,
	 * so those two cells per tile are always black.
	 */
	public void orderedDitherModeSeven(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int theNextPixelValue = 0;
		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		thresholdMap[0][0] = 1.75;
		thresholdMap[0][1] = 2.0;
		thresholdMap[0][2] = 2.0;
		thresholdMap[0][3] = 2.0;
		thresholdMap[0][4] = 1.75;

		thresholdMap[1][0] = 2.0;
		thresholdMap[1][1] = 2.0;
		thresholdMap[1][2] = 2.0;
		thresholdMap[1][3] = 2.0;
		thresholdMap[1][4] = 2.0;

		thresholdMap[2][0] = 2.0;
		thresholdMap[2][1] = 2.0;
		thresholdMap[2][2] = 1.75;
		thresholdMap[2][3] = 2.0;
		thresholdMap[2][4] = 2.0;

		thresholdMap[3][0] = 2.0;
		thresholdMap[3][1] = 2.0;
		thresholdMap[3][2] = 2.0;
		thresholdMap[3][3] = 2.0;
		thresholdMap[3][4] = 2.0;

		thresholdMap[4][0] = 0.75;
		thresholdMap[4][1] = 2.0;
		thresholdMap[4][2] = 2.0;
		thresholdMap[4][3] = 2.0;
		thresholdMap[4][4] = 0.75;

		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				// Factor-2 cells turn white for red 32 to 63 and again wherever 4 × red wraps into
				// 128..254, e.g. red 100 gives 400 mod 255 = 145 and white.
				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				theNextPixelValue = (pixelElement + pixelElement) * thresholdMapPixel;

				theNextPixelValue = theNextPixelValue % 255;


				if (theNextPixelValue > 127) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (theNextPixelValue <= 127) {

					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Same as orderedDitherExperimental except that [4][4] is not assigned, so it keeps Java's
	 * default 0.0 and that cell of each tile is always black.
	 */
	public void orderedDitherModeEight(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int theNextPixelValue = 0;
		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		thresholdMap[0][0] = 1.75;
		thresholdMap[0][1] = 2.0;
		thresholdMap[0][2] = 2.0;
		thresholdMap[0][3] = 2.0;
		thresholdMap[0][4] = 1.75;

		thresholdMap[1][0] = 2.0;
		thresholdMap[1][1] = 2.0;
		thresholdMap[1][2] = 2.0;
		thresholdMap[1][3] = 2.0;
		thresholdMap[1][4] = 2.0;

		thresholdMap[2][0] = 2.0;
		thresholdMap[2][1] = 2.0;
		thresholdMap[2][2] = 1.75;
		thresholdMap[2][3] = 2.0;
		thresholdMap[2][4] = 2.0;

		thresholdMap[3][0] = 2.0;
		thresholdMap[3][1] = 2.0;
		thresholdMap[3][2] = 2.0;
		thresholdMap[3][3] = 2.0;
		thresholdMap[3][4] = 2.0;

		thresholdMap[4][0] = 2.0;
		thresholdMap[4][1] = 2.0;
		thresholdMap[4][2] = 2.0;
		thresholdMap[4][3] = 2.0;

		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				theNextPixelValue = (pixelElement + pixelElement) * thresholdMapPixel;

				theNextPixelValue = theNextPixelValue % 255;


				if (theNextPixelValue > 127) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (theNextPixelValue <= 127) {

					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Modular dither with large factors: 100.75 truncates to 100 in three cells, 20.0 gives 20 in
	 * most others, and [4][4] is not assigned and stays 0, giving black. A factor-20 cell computes
	 * 40 × red mod 255, so red 3 gives 120 and black and red 4 gives 160 and white; small changes
	 * in red flip the result.
	 */
	public void orderedDitherModeStandard(BufferedImage BIsrc, BufferedImage BIresult) {
		double[][] thresholdMap = new double[5][5];
		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();

		int theNextPixelValue = 0;
		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		thresholdMap[0][0] = 100.75;
		thresholdMap[0][1] = 20.0;
		thresholdMap[0][2] = 20.0;
		thresholdMap[0][3] = 20.0;
		thresholdMap[0][4] = 100.75;

		thresholdMap[1][0] = 20.0;
		thresholdMap[1][1] = 20.0;
		thresholdMap[1][2] = 20.0;
		thresholdMap[1][3] = 20.0;
		thresholdMap[1][4] = 20.0;

		thresholdMap[2][0] = 20.0;
		thresholdMap[2][1] = 20.0;
		thresholdMap[2][2] = 100.75;
		thresholdMap[2][3] = 20.0;
		thresholdMap[2][4] = 20.0;

		thresholdMap[3][0] = 20.0;
		thresholdMap[3][1] = 20.0;
		thresholdMap[3][2] = 20.0;
		thresholdMap[3][3] = 20.0;
		thresholdMap[3][4] = 20.0;

		thresholdMap[4][0] = 20.0;
		thresholdMap[4][1] = 20.0;
		thresholdMap[4][2] = 20.0;
		thresholdMap[4][3] = 20.0;

		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				thresholdMapPixel = (int) thresholdMap[x % 5][y % 5];

				// The biggest product, 2 × 255 × 100 = 51000, still fits in int, so the modulo
				// sees the true value.
				theNextPixelValue = (pixelElement + pixelElement) * thresholdMapPixel;

				theNextPixelValue = theNextPixelValue % 255;


				if (theNextPixelValue > 127) {

					Color whiteColor = new Color(255, 255, 255);
					ditherProc.setColor(BIresult, x, y, whiteColor);

				} else if (theNextPixelValue <= 127) {

					Color blackColor = new Color(0, 0, 0);
					ditherProc.setColor(BIresult, x, y, blackColor);

				}
			}
		}

	}

	/**
	 * Ordered dither driven by the caller: thresholdMap must be at least thresholdMapDim by
	 * thresholdMapDim, indexed [x][y], and thresholdMapDim must be positive, or the modulo throws
	 * ArithmeticException. Red above the map entry gives hiColor, otherwise loColor; with an entry
	 * of 100, red 101 gets hiColor and red 100 gets loColor. Width comes from BIsrc and height
	 * from BIresult, as in the other ordered methods.
	 */
	public void orderedDitherArbSize(BufferedImage BIsrc, BufferedImage BIresult, Color loColor, Color hiColor,
			int thresholdMapDim, int[][] thresholdMap) {

		int drawingWidth = BIsrc.getWidth();
		int drawingHeight = BIresult.getHeight();


		int pixelElement = 0;
		int thresholdMapPixel = 0;

		DitherProcesses ditherProc = new DitherProcesses();


		for (int x = 0; x < drawingWidth; x++) {

			int currentColorElement = 0;

			for (int y = 0; y < drawingHeight; y++) {

				currentColorElement = ditherProc.getIntColor(BIsrc, x, y);
				pixelElement = ditherProc.fetchRed(currentColorElement);

				// Map values are used as given, with no cast, so an entry of 255 or more always
				// gives loColor and a negative one always gives hiColor wherever that cell
				// repeats.
				thresholdMapPixel = thresholdMap[x % thresholdMapDim][y % thresholdMapDim];


				if (pixelElement > thresholdMapPixel) {

					// setColor writes the colour's full ARGB, so a translucent hiColor or loColor
					// stays translucent in BIresult.
					ditherProc.setColor(BIresult, x, y, hiColor);

				} else if (pixelElement <= thresholdMapPixel) {

					ditherProc.setColor(BIresult, x, y, loColor);

				}
			}
		}

	}

	/**
	 * Writes every string of vectData to filePathName, each followed by a comma, with no line
	 * breaks and a comma after the last entry too; an existing file is overwritten. If the file
	 * cannot be opened the error is printed and the method returns normally, so callers get no
	 * exception.
	 */
	public void saveVectData(ArrayList<String> vectData, String filePathName) {
		try {
            // PrintStream does not throw IOException on later write failures; it only records them
            // for checkError, which is not consulted here.
            PrintStream vectFile = new PrintStream (new FileOutputStream (filePathName));
            for (int index = 0; index < vectData.size(); index++) {
               vectFile.print(vectData.get(index) + ",");
            }
            vectFile.close();
         }
         catch (FileNotFoundException e)
          {
            System.out.println("There was an error in writing the vector data file. Error No =  " + e);
            e.printStackTrace();
         }
	}

	/**
	 * Emits circles into recursiveSVGDoc for the region [minX, maxX) × [minY, maxY) of
	 * transferArray, indexed [x][y][channel]. If every cell matches the region's middle cell one
	 * circle is added; otherwise the region is split into four quarters handled by recursive
	 * calls. depthLimit is decremented on entry and the call returns empty once it reaches 0, so a
	 * depthLimit of 1 draws nothing and 3 lets the region and one level of quarters draw.
	 */
	public void recursiveVectCircles(SVGToolsDither recursiveSVGDoc, int[][][] transferArray, int depthLimit, int minX,
			int minY, int maxX, int maxY, ArrayList<String> vectData) {


		int strokeWidth = 1;

		// Decrementing before the check means the value passed on to the quarters is already one
		// lower.
		depthLimit = depthLimit - 1;

		if (depthLimit == 0) {

			return;

		} else {

			// An odd width cannot be halved exactly, so minX moves right by one, e.g. 0..7 becomes
			// 1..7 with width 6, leaving out the region's leftmost column; a message goes to
			// standard output each time.
			if (((maxX - minX) % 2) != 0) {
				System.out.println("Sorry image block width does not divide by two. Block width equals "
						+ (maxX - minX));
				minX = minX + 1;
				System.out.println("Block width has been corrected, now equals " + (maxX - minX));
			}

			if (((maxY - minY) % 2) != 0) {
				System.out.println("Sorry image block height does not divide by two. Block height equals "
						+ (maxY - minY));
				minY = minY + 1;
				System.out.println("Block height has been corrected, now equals " + (maxY - minY));
			}


			// Middle cell of the region; for minX 0 and maxX 8 this is 4, which is also the split
			// line for the quarters.
			int midGX = ((maxX - minX) / 2) + minX;
			int midGY = ((maxY - minY) / 2) + minY;


			// transferArray must cover midGX and midGY and every cell scanned below, or the array
			// access throws.
			int sampleR = transferArray[midGX][midGY][0];
			int sampleG = transferArray[midGX][midGY][1];
			int sampleB = transferArray[midGX][midGY][2];

			int redDraw = 0;
			int blueDraw = 0;
			int greenDraw = 0;

			Color checkFirstColor = new Color(sampleR, sampleG, sampleB);
			Color checkSecondColor;

			int Xdisplacement = maxX - minX;
			int Ydisplacement = maxY - minY;

			// The radius comes from the width alone; a region 8 wide gets radius 4 whatever its
			// height.
			int RadiusValue = (Xdisplacement / 2);


			redDraw = transferArray[midGX][midGY][0];
			greenDraw = transferArray[midGX][midGY][1];
			blueDraw = transferArray[midGX][midGY][2];

			// compare every cell of the block with the middle one; at the first that differs,
			// split once into four quarters and return, otherwise write one circle for the block
			for (int scanX = 0; scanX < Xdisplacement; scanX++) {
				for (int scanY = 0; scanY < Ydisplacement; scanY++) {
					// Scans cells minX to maxX - 1 and minY to maxY - 1, so the quarters' shared
					// edge at midGX or midGY belongs to one side only.
					int redSample = transferArray[scanX + minX][scanY + minY][0];
					int greenSample = transferArray[scanX + minX][scanY + minY][1];
					int blueSample = transferArray[scanX + minX][scanY + minY][2];

					// Color.equals compares packed ARGB values; every colour here is built opaque,
					// so this compares red, green and blue.
					checkSecondColor = new Color(redSample, greenSample, blueSample);

					if (!checkFirstColor.equals(checkSecondColor)) {

						// Quarter order is top-left, top-right, bottom-left, bottom-right; after
						// the four calls the return skips both the rest of the scan and the circle
						// for this region.
						recursiveVectCircles(recursiveSVGDoc, transferArray, depthLimit, minX, minY, midGX, midGY,
								vectData);
						recursiveVectCircles(recursiveSVGDoc, transferArray, depthLimit, midGX, minY, maxX, midGY,
								vectData);
						recursiveVectCircles(recursiveSVGDoc, transferArray, depthLimit, minX, midGY, midGX, maxY,
								vectData);
						recursiveVectCircles(recursiveSVGDoc, transferArray, depthLimit, midGX, midGY, maxX, maxY,
								vectData);
						return;
					}

				}
			}

			// Reached only when the whole region matched; the circle is anchored at the region's
			// top-left corner (minX, minY) and uses the middle cell's colour for both colour
			// triples.
			recursiveSVGDoc.addFilledCircle(minX, minY, RadiusValue, redDraw, greenDraw, blueDraw, strokeWidth,
					redDraw, greenDraw, blueDraw);

		}

	}

	/**
	 * Black-and-white scaled dither drawn in two palette colours: blocks are reduced to grey from
	 * their four corners, dithered on the cell grid, then each cell is painted on grfx and added
	 * to svgTool as a circle or square, cells above 127 in theTwoColors' first colour and the rest
	 * in its second. The SVG document is created on svgTool here with the rounded-up size and
	 * theBGColor, but this method does not save it, so the caller must call saveSVGDocument
	 * afterwards.
	 */
	public void FloydSteinbergScaledTwoTones(BufferedImage BISource, SVGToolsDither svgTool, int scaledStep,
		Graphics2D grfx, boolean circOrRect, MyDuoDitherPallette theTwoColors, Color theBGColor) {

		int drawingWidth = BISource.getWidth();
		int drawingHeight = BISource.getHeight();

		int transferWidth = drawingWidth / scaledStep;
		int transferHeight = drawingHeight / scaledStep;
		int[][] transferArray = new int[transferWidth + 1][transferHeight + 1];

		// round the size up to a multiple of the step

		int actualWidth = BISource.getWidth();
		int actualHeight = BISource.getHeight();

		// Ceiling division for the document size: 250 pixels at step 12 gives (250 + 11) / 12 = 21
		// cells and 252 pixels.
		float adjustedX = (actualWidth + (scaledStep - 1)) / scaledStep;
		float adjustedY = (actualHeight + (scaledStep - 1)) / scaledStep;

		actualWidth = (int) (adjustedX * scaledStep);
		actualHeight = (int) (adjustedY * scaledStep);

		int correctedX0 = 0;
		int correctedY0 = 0;
		int correctedX1 = 0;
		int correctedY1 = 0;
		int correctedX2 = 0;
		int correctedY2 = 0;
		int correctedX3 = 0;
		int correctedY3 = 0;

		int sampleColor0 = 0;
		int sampleColor1 = 0;
		int sampleColor2 = 0;
		int sampleColor3 = 0;

		int resultRed = 0;
		int resultGreen = 0;
		int resultBlue = 0;
		int resultGrey = 0;

		int avgRed = 0;
		int avgGreen = 0;
		int avgBlue = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		// Starts a new document on the caller's svgTool before any shapes are added below.
		svgTool.makeNewScaledSVGDocClrBG(actualWidth, actualHeight, theBGColor, scaledStep);

		for (int loadX = 0; loadX < drawingWidth; loadX += scaledStep) {

			for (int loadY = 0; loadY < drawingHeight; loadY += scaledStep) {

				avgRed = 0;
				avgGreen = 0;
				avgBlue = 0;

				int arrayAccessX = (loadX / scaledStep);
				int arrayAccessY = (loadY / scaledStep);

				// keep the array access inside the right / bottom limits
				// the following pattern of line is used repeatedly in many methods
				arrayAccessX = ditherProc.clampImageCoordX(arrayAccessX, 1, drawingWidth - 1);
				arrayAccessY = ditherProc.clampImageCoordY(arrayAccessY, 1, drawingHeight - 1);

				// get the corner pixels of the block
				correctedX0 = loadX;
				correctedY0 = loadY;
				correctedX1 = loadX + scaledStep;
				correctedY1 = loadY;
				correctedX2 = loadX + scaledStep;
				correctedY2 = loadY + scaledStep;
				correctedX3 = loadX;
				correctedY3 = loadY + scaledStep;

				correctedX0 = ditherProc.clampImageCoordX(correctedX0, 1, drawingWidth - 1);
				correctedY0 = ditherProc.clampImageCoordY(correctedY0, 1, drawingHeight - 1);
				correctedX1 = ditherProc.clampImageCoordX(correctedX1, 1, drawingWidth - 1);
				correctedY1 = ditherProc.clampImageCoordY(correctedY1, 1, drawingHeight - 1);
				correctedX2 = ditherProc.clampImageCoordX(correctedX2, 1, drawingWidth - 1);
				correctedY2 = ditherProc.clampImageCoordY(correctedY2, 1, drawingHeight - 1);
				correctedX3 = ditherProc.clampImageCoordX(correctedX3, 1, drawingWidth - 1);
				correctedY3 = ditherProc.clampImageCoordY(correctedY3, 1, drawingHeight - 1);

				// get individual colors and add to the accumulation var
				sampleColor0 = ditherProc.getIntColor(BISource, correctedX0, correctedY0);
				sampleColor1 = ditherProc.getIntColor(BISource, correctedX1, correctedY1);
				sampleColor2 = ditherProc.getIntColor(BISource, correctedX2, correctedY2);
				sampleColor3 = ditherProc.getIntColor(BISource, correctedX3, correctedY3);

				avgRed += ditherProc.fetchRed(sampleColor0);
				avgGreen += ditherProc.fetchGreen(sampleColor0);
				avgBlue += ditherProc.fetchBlue(sampleColor0);

				avgRed += ditherProc.fetchRed(sampleColor1);
				avgGreen += ditherProc.fetchGreen(sampleColor1);
				avgBlue += ditherProc.fetchBlue(sampleColor1);

				avgRed += ditherProc.fetchRed(sampleColor2);
				avgGreen += ditherProc.fetchGreen(sampleColor2);
				avgBlue += ditherProc.fetchBlue(sampleColor2);

				avgRed += ditherProc.fetchRed(sampleColor3);
				avgGreen += ditherProc.fetchGreen(sampleColor3);
				avgBlue += ditherProc.fetchBlue(sampleColor3);

				// take the average color of the block and add to transfer array
				resultRed = avgRed / (4);
				resultGreen = avgGreen / (4);
				resultBlue = avgBlue / (4);

				resultRed = ditherProc.clampPixelValue(resultRed);
				resultGreen = ditherProc.clampPixelValue(resultGreen);
				resultBlue = ditherProc.clampPixelValue(resultBlue);

				// Grey cell value used by the threshold; colour comes back only through the
				// palette at draw time.
				resultGrey = (resultRed + resultGreen + resultBlue) / 3;

				transferArray[arrayAccessX][arrayAccessY] = resultGrey;

			}
		}

		// Grey diffusion over the cell grid with the usual four Floyd–Steinberg shares.
		for (int ditherX = 1; ditherX < transferWidth; ditherX++) {
			for (int ditherY = 0; ditherY < transferHeight; ditherY++) {

				int nextPixelValueGrey = 0;
				int updatedColorElementGrey0 = 0;
				int updatedColorElementGrey1 = 0;
				int updatedColorElementGrey2 = 0;
				int updatedColorElementGrey3 = 0;

				int oldPixelValueGrey = transferArray[ditherX][ditherY];
				// apply the static brightness threshold in order to determine pixel on or off

				if (oldPixelValueGrey > 127) {
					nextPixelValueGrey = 255;
				} else if (oldPixelValueGrey <= 127) {
					nextPixelValueGrey = 0;
				}

				// The quantised 0 or 255 is stored first; the error computed next is what it lost.
				transferArray[ditherX][ditherY] = nextPixelValueGrey;
				int quantisationErrorR = oldPixelValueGrey - nextPixelValueGrey;

				// (ditherX + 1) [ditherY]
				updatedColorElementGrey0 = transferArray[ditherX + 1][ditherY];
				updatedColorElementGrey0 = (int) (updatedColorElementGrey0 + (quantisationErrorR * 0.4375));
				updatedColorElementGrey0 = ditherProc.clampPixelValue(updatedColorElementGrey0);
				transferArray[ditherX + 1][ditherY] = updatedColorElementGrey0;

				// (ditherX - 1) [ditherY + 1]
				updatedColorElementGrey1 = transferArray[ditherX - 1][ditherY + 1];
				updatedColorElementGrey1 = (int) (updatedColorElementGrey1 + (quantisationErrorR * 0.1875));
				updatedColorElementGrey1 = ditherProc.clampPixelValue(updatedColorElementGrey1);
				transferArray[ditherX - 1][ditherY + 1] = updatedColorElementGrey1;

				// ditherX [ditherY + 1]
				updatedColorElementGrey2 = transferArray[ditherX][ditherY + 1];
				updatedColorElementGrey2 = (int) (updatedColorElementGrey2 + (quantisationErrorR * 0.3125));
				updatedColorElementGrey2 = ditherProc.clampPixelValue(updatedColorElementGrey2);
				transferArray[ditherX][ditherY + 1] = updatedColorElementGrey2;

				// (ditherX + 1) [ditherY + 1]
				updatedColorElementGrey3 = transferArray[ditherX + 1][ditherY + 1];
				updatedColorElementGrey3 = (int) (updatedColorElementGrey3 + (quantisationErrorR * 0.0625));
				updatedColorElementGrey3 = ditherProc.clampPixelValue(updatedColorElementGrey3);
				transferArray[ditherX + 1][ditherY + 1] = updatedColorElementGrey3;

			}
		}

		// Every slot, the spare ones included, is painted and added to the SVG.
		for (int drawX = 0; drawX < transferWidth + 1; drawX++) {
			for (int drawY = 0; drawY < transferHeight + 1; drawY++) {

				// No one-step offset here, unlike the other scaled methods: slot 0 is placed at 0
				// and slot 1 at scaledStep.
				int scaledX = drawX * scaledStep;
				int scaledY = drawY * scaledStep;

				int drawGrey = 0;
				drawGrey = transferArray[drawX][drawY];


				// Above 127 takes the palette's first colour, otherwise its second, for both the
				// raster and the SVG.
				if (drawGrey > 127) {
					Color lightColor = theTwoColors.getFirstColor();
					grfx.setColor(lightColor);
					grfx.setPaint(lightColor);

					if (circOrRect) {

						grfx.fillOval(scaledX, scaledY, scaledStep, scaledStep);
						// Each shape repeats the cell colour for both of its colour triples, in
						// the same order as the rectangle calls.
						svgTool.addFilledCircle(scaledX, scaledY, scaledStep, lightColor.getRed(),
								lightColor.getGreen(), lightColor.getBlue(), 0, lightColor.getRed(),
								lightColor.getGreen(), lightColor.getBlue());

					} else {
						grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
						svgTool.addFilledRectangle(scaledX, scaledY, scaledStep, scaledStep, lightColor.getRed(),
								lightColor.getGreen(), lightColor.getBlue(), 1, lightColor.getRed(),
								lightColor.getGreen(), lightColor.getBlue());
					}

				} else if (drawGrey <= 127) {

					Color darkColor = theTwoColors.getSecondColor();
					grfx.setColor(darkColor);
					grfx.setPaint(darkColor);

					if (circOrRect) {

						grfx.fillOval(scaledX, scaledY, scaledStep, scaledStep);
						svgTool.addFilledCircle(scaledX, scaledY, scaledStep, darkColor.getRed(), darkColor.getGreen(),
								darkColor.getBlue(), 0, darkColor.getRed(), darkColor.getGreen(), darkColor.getBlue());

					} else {
						grfx.fillRect(scaledX, scaledY, scaledStep, scaledStep);
						svgTool.addFilledRectangle(scaledX, scaledY, scaledStep, scaledStep, darkColor.getRed(),
								darkColor.getGreen(), darkColor.getBlue(), 1, darkColor.getRed(), darkColor.getGreen(),
								darkColor.getBlue());
					}
				}
			}
		}

	}


	/**
	 * Full-resolution black-and-white error diffusion on the red channel, like FloydSteinberg,
	 * writing theTwoColors' first colour into BIResult for pixels above 127 and its second
	 * otherwise. BISource is modified by the diffused error. Afterwards every pixel of BIResult
	 * within BISource's size is copied into svgTool as a one-pixel rectangle and the document is
	 * saved to VectorFName; scaledStep only rounds up the document size.
	 */
	public void FloydSteinbergTwoTones(BufferedImage BISource, BufferedImage BIResult, SVGToolsDither svgTool,
		int scaledStep, String VectorFName, MyDuoDitherPallette theTwoColors) {

		int drawingWidth = BISource.getWidth();
		int drawingHeight = BISource.getHeight();

		int sampleColor = 0;

		int quantisationError = 0;

		DitherProcesses ditherProc = new DitherProcesses();

		// round the size up to a multiple of the step

		int actualWidth = BISource.getWidth();
		int actualHeight = BISource.getHeight();

		// Ceiling to a multiple of scaledStep, e.g. 101 pixels at step 4 gives (101 + 3) / 4 = 26
		// and 104.
		float adjustedX = (actualWidth + (scaledStep - 1)) / scaledStep;
		float adjustedY = (actualHeight + (scaledStep - 1)) / scaledStep;

		actualWidth = (int) (adjustedX * scaledStep);
		actualHeight = (int) (adjustedY * scaledStep);

		// A fresh document is started on svgTool, with null passed as its background colour,
		// before any pixel rectangles are added.
		svgTool.makeNewSVGDocClrBG(actualWidth, actualHeight, null);


		// Same bounds as FloydSteinberg: x from 1 to drawingWidth - 2 and y from 0 to
		// drawingHeight - 2, so every neighbour write stays inside BISource.
		for (int x = 1; x < drawingWidth - 1; x++) {

			// reset the error for each column
			quantisationError = 0;
			for (int y = 0; y < drawingHeight - 1; y++) {

				int oldPixelValue = 0;
				int updatedPixelValue = 0;
				int updatedColorElement = 0;
				int newPixelValue = 0;

				sampleColor = ditherProc.getIntColor(BISource, x, y);

				// Red stands for brightness; neighbours are rewritten as grey below, so their red
				// holds the accumulated error.
				oldPixelValue = ditherProc.fetchRed(sampleColor);

				// apply the static brightness threshold in order to determine pixel on or off
				if (oldPixelValue > 127) {
					newPixelValue = 255;

					Color lightColor = theTwoColors.getFirstColor();
					ditherProc.setColor(BIResult, x, y, lightColor);

				} else if (oldPixelValue <= 127) {
					newPixelValue = 0;

					Color darkColor = theTwoColors.getSecondColor();
					ditherProc.setColor(BIResult, x, y, darkColor);
				}

				// Error from the fixed threshold, between -127 and 127: red 100 becomes the second
				// colour with error 100.
				quantisationError = oldPixelValue - newPixelValue;

				// (x + 1) [y]
				updatedPixelValue = ditherProc.getIntColor(BISource, x + 1, y);
				updatedColorElement = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElement = (int) (updatedColorElement + quantisationError * 0.4375);
				updatedColorElement = ditherProc.clampPixelValue(updatedColorElement);

				// Diffused values go back into BISource as grey; BIResult receives only the
				// palette colours from this method.
				Color pixelColor0 = new Color(updatedColorElement, updatedColorElement, updatedColorElement);
				ditherProc.setColor(BISource, x + 1, y, pixelColor0);

				// (x - 1) [y + 1]
				updatedPixelValue = 0;
				updatedPixelValue = ditherProc.getIntColor(BISource, x - 1, y + 1);
				updatedColorElement = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElement = (int) (updatedColorElement + quantisationError * 0.1875);
				updatedColorElement = ditherProc.clampPixelValue(updatedColorElement);

				Color pixelColor1 = new Color(updatedColorElement, updatedColorElement, updatedColorElement);
				ditherProc.setColor(BISource, x - 1, y + 1, pixelColor1);

				// x [y + 1]
				updatedPixelValue = 0;
				updatedPixelValue = ditherProc.getIntColor(BISource, x, y + 1);
				updatedColorElement = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElement = (int) (updatedColorElement + quantisationError * 0.3125);
				updatedColorElement = ditherProc.clampPixelValue(updatedColorElement);

				Color pixelColor2 = new Color(updatedColorElement, updatedColorElement, updatedColorElement);
				ditherProc.setColor(BISource, x, y + 1, pixelColor2);

				// (x + 1) [y + 1]
				updatedPixelValue = 0;
				updatedPixelValue = ditherProc.getIntColor(BISource, x + 1, y + 1);
				updatedColorElement = ditherProc.fetchRed(updatedPixelValue);
				updatedColorElement = (int) (updatedColorElement + quantisationError * 0.0625);
				updatedColorElement = ditherProc.clampPixelValue(updatedColorElement);

				Color pixelColor3 = new Color(updatedColorElement, updatedColorElement, updatedColorElement);
				ditherProc.setColor(BISource, x + 1, y + 1, pixelColor3);

				updatedPixelValue = 0;
			}

		}


		// copy the pixel colors over into the SVG version
		for (int makeX = 0; makeX < BISource.getWidth(); makeX++) {

			for (int makeY = 0; makeY < BISource.getHeight(); makeY++) {

				// getColor has no bounds fallback, so BIResult must be at least as large as
				// BISource. Its unvisited border pixels, column 0, the last column and the last
				// row, are copied with whatever BIResult already held.
				Color nextColor = getColor(BIResult, makeX, makeY);
				// One SVG element per pixel, so the document grows with width × height, e.g.
				// 480000 elements for an 800 by 600 image.
				svgTool.addFilledRectOnePixel(makeX, makeY, nextColor);
			}

		}

		// Saving comes last, after both the dithering and the copy loop have finished.
		svgTool.saveSVGDocument(VectorFName);
	}
}
