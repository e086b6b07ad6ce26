/*
 * Influence labels for board points, and a method that maps a Desk to a grid of them.
 */
package com.lemon.play.goai.posjudge;

public interface Influencable {
	public static final int FREE = 0;
	public static final int BLACK_INFLUENCE = FREE + 1;
	public static final int WHITE_INFLUENCE = FREE + 2;
	public static final int COMMEN = FREE + 3;

	public int[][] getInfluence(Desk desk);

}
