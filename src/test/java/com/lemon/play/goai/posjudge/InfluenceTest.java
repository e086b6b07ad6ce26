/*
 * Tests the position judges GenInfluence and GenericInfluence on small boards written as text.
 * They check nearby and far points, dead stones, mirror and transpose symmetry, eyes in mixed and
 * merged regions, and one Desk test of GTP set-up and cloning. Desk.SIZE is static, so the test
 * that changes it restores it to 19 in a finally block.
 */
package com.lemon.play.goai.posjudge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.Point;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfluenceTest {
    /**
     * Matches a colour letter B or W followed by two bracketed coordinates, for example W(12,1).
     */
    private static final Pattern STONE = Pattern.compile("([BW])\\((\\d+),(\\d+)\\)");

    /** Stones such as "B(12,0) W(12,1)", each at desk.getSpot(x, y). */
    private static Desk desk(String stones) {
        Desk desk = new Desk();
        Matcher m = STONE.matcher(stones);
        while (m.find()) {
            // The first number is passed as x and the second as y, so "B(12,0)" puts a black stone
            // at setSpot(12, 0).
            desk.setSpot(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), m.group(1).equals("B") ? Spot.BLACK : Spot.WHITE);
        }
        return desk;
    }

    private static int[][] gen(String stones) {
        Desk desk = desk(stones);
        return new GenInfluence(desk).getInfluence(desk);
    }

    private static int[][] generic(String stones) {
        Desk desk = desk(stones);
        return new GenericInfluence(desk).getInfluence(desk);
    }

    /**
     * Reverses only the first index, so x becomes length-1-x. The inner arrays are shared with the
     * input map, not copied.
     */
    private static int[][] mirror(int[][] map) {
        int[][] m = new int[map.length][];
        for (int x = 0; x < map.length; x++) {
            m[x] = map[map.length - 1 - x];
        }
        return m;
    }

    /**
     * Swaps the two indices and assumes a square map.
     */
    private static int[][] transpose(int[][] map) {
        int[][] t = new int[map.length][map.length];
        for (int x = 0; x < map.length; x++) {
            for (int y = 0; y < map.length; y++) {
                t[y][x] = map[x][y];
            }
        }
        return t;
    }

    @Test
    public void nearPointsAreTheStonesColourFarOnesNeutralAndASurroundedStoneIsDead() {
        // A lone black stone at (9,9): its own point is FREE, its neighbours are black, and a
        // point five steps away along y is FREE again.
        int[][] map = gen("B(9,9)");
        assertEquals(Influencable.FREE, map[9][9]);
        assertEquals(Influencable.BLACK_INFLUENCE, map[10][9]);
        assertEquals(Influencable.BLACK_INFLUENCE, map[9][8]);
        assertEquals(Influencable.FREE, map[9][14]);
        // Surrounded on all four sides by white, the black stone's own point reads as
        // WHITE_INFLUENCE.
        assertEquals(Influencable.WHITE_INFLUENCE, gen("B(9,9) W(8,9) W(10,9) W(9,8) W(9,10)")[9][9]);
    }

    @Test
    public void aStoneNearTheFarEdgeClaimsTheMirrorOfOneNearTheNearEdge() {
        // On 19 lines, x=5 mirrors to 18-5=13.
        assertEquals(Arrays.deepToString(mirror(gen("B(5,9)"))), Arrays.deepToString(gen("B(13,9)")));
        // On 9 lines the map shrinks to 9 columns and x=2 mirrors to 8-2=6.
        Desk.SIZE = 9;
        try {
            assertEquals(9, gen("B(2,4)").length);
            assertEquals(Arrays.deepToString(mirror(gen("B(2,4)"))), Arrays.deepToString(gen("B(6,4)")));
        } finally {
            Desk.SIZE = 19;
        }
    }

    @Test
    public void anEmptySquareInsideARegionStillCountsAsAnEye() {
        // The point (18,0) is empty but enclosed, and both judges must read it as FREE.
        String board = "B(12,0) W(12,1) W(13,2) W(14,3) B(15,3) W(16,2) W(17,1) W(18,0) B(18,1)";
        assertEquals(Influencable.FREE, gen(board)[18][0]);
        assertEquals(Influencable.FREE, generic(board)[18][0]);
    }

    @Test
    public void everyBorderingBlockOfAMergedRegionGetsItsEye() {
        // Several blocks border one merged region, and each must still get its eye.
        int[][] map = generic("W(2,16) B(2,17) W(2,18) B(3,16) W(4,13) B(4,15) B(4,17) W(5,11) W(5,12) W(5,16) B(5,17) "
                + "W(6,18) W(7,13) W(7,14) W(8,13) W(8,15)");
        assertEquals(Influencable.FREE, map[3][16]);
        assertEquals(Influencable.FREE, map[4][15]);
        // The white chain's corner region is merged last at the corner point itself.
        String corner = "B(14,16) B(14,17) B(15,14) W(15,17) B(15,18) B(16,16) W(16,18) W(17,17) W(18,16)";
        assertEquals(Influencable.FREE, generic(corner)[17][17]);
        assertEquals(Influencable.FREE, gen(corner)[17][17]);
    }

    @Test
    public void aMixedRegionGivesWhiteAnEyeOnlyWhenEveryPointIsWhites() {
        // The region around (17,1) and (18,0) also touches black stones, so both judges give it to
        // black.
        String board = "W(13,0) W(14,1) B(15,2) B(16,0) W(16,2) W(17,1) B(17,2) W(18,0) B(18,3)";
        for (int[][] map : new int[][][]{gen(board), generic(board)}) {
            assertEquals(Influencable.BLACK_INFLUENCE, map[17][1]);
            assertEquals(Influencable.BLACK_INFLUENCE, map[18][0]);
        }
    }

    @Test
    public void aStoneJoinedDiagonallyTwiceEndsInOneBlock() {
        // The same white shape with x and y swapped must give the transposed map from both judges.
        String board = "W(9,12) W(10,11) W(10,13) W(6,10)";
        String transposed = "W(12,9) W(11,10) W(13,10) W(10,6)";
        assertEquals(Arrays.deepToString(transpose(gen(board))), Arrays.deepToString(gen(transposed)));
        assertEquals(Arrays.deepToString(transpose(generic(board))), Arrays.deepToString(generic(transposed)));
    }

    @Test
    public void deskFromGtpClearsTheBoardAndWhiteWinsAPointGivenTwice() {
        Desk desk = desk("B(0,0)");
        // The Points go in with their coordinates swapped: Point(3,4) lands at getSpot(4,3). (5,6)
        // appears in both lists and ends up white, so white is placed after black.
        desk.setDeskFromGtp(Arrays.asList(new Point(3, 4), new Point(5, 6)), Arrays.asList(new Point(5, 6)));
        assertNull(desk.getSpot(0, 0).getCamp());
        assertEquals(Spot.BLACK, desk.getSpot(4, 3).getCamp());
        assertEquals(Spot.WHITE, desk.getSpot(6, 5).getCamp());

        // The clone holds its own Spot objects, so changing the original afterwards leaves the
        // copy's stone black.
        Desk copy = (Desk) desk.clone();
        assertNotSame(desk.getSpot(4, 3), copy.getSpot(4, 3));
        desk.setSpot(4, 3, Spot.WHITE);
        assertEquals(Spot.BLACK, copy.getSpot(4, 3).getCamp());
    }
}
