package myDitherPallettes;

import java.awt.Color;

/**
 * A two-colour palette for the two-tone dithers: the first colour is used for light cells and
 * the second for dark ones.
 */
public class MyDuoDitherPallette {

	private final Color firstColor;
	private final Color secondColor;

	/**
	 * Holds the two colours of the palette.
	 *
	 * @param first the light colour.
	 * @param second the dark colour.
	 */
	public MyDuoDitherPallette(Color first, Color second) {
		firstColor = first;
		secondColor = second;
	}

	/**
	 * @return the first (light) colour.
	 */
	public Color getFirstColor() {
		return firstColor;
	}

	/**
	 * @return the second (dark) colour.
	 */
	public Color getSecondColor() {
		return secondColor;
	}
}
