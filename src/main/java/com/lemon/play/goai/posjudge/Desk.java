/*
 * Models a 19x19 Go board as a grid of Spot objects indexed [x][y], where an empty point is a Spot
 * whose camp is null. setDeskFromGtp clears the grid and then places stones from two point lists.
 * setDesk swaps in a whole grid after checking its shape. clone deep-copies every Spot through
 * ArrayTools, so the copy can change without touching this board.
 */
package com.lemon.play.goai.posjudge;

import android.graphics.Point;
import android.util.Log;

import com.lemon.play.goai.posjudge.util.ArrayTools;

import java.util.List;

public class Desk implements Cloneable {
    public static int SIZE = 19;

    private Spot[][] spots;

    public Desk() {
        // Spot's constructor rejects coordinates outside 0..18, which matches this grid.
        spots = new Spot[19][19];
        for (int x = 0; x < 19; x++) {
            for (int y = 0; y < 19; y++) {
                spots[x][y] = new Spot(x, y, null);
            }
        }
    }

    public void setDeskFromGtp(List<Point> black, List<Point> white) {
        int x, y;
        for (y = 0; y < 19; y++) {
            for (x = 0; x < 19; x++) {
                setSpot(y, x, Spot.NONE);
            }
        }
        for (int i = 0; i < black.size(); i++) {
            Log.d("Desk", "black line:" + black.get(i).y + " col:" + black.get(i).x);
        }
        for (int i = 0; i < white.size(); i++) {
            Log.d("Desk", "white line:" + white.get(i).y + " col:" + white.get(i).x);
        }

        // Point.y is the first index and Point.x the second, so a black Point(3,5) lands in
        // spots[5][3].
        for (int i = 0; i < black.size(); i++) {
            setSpot(black.get(i).y, black.get(i).x, Spot.BLACK);
        }
        // White is placed after black, so a point in both lists ends up white.
        for (int i = 0; i < white.size(); i++) {
            setSpot(white.get(i).y, white.get(i).x, Spot.WHITE);
        }

    }

    public void setSpot(Spot spot) {
        // The given object itself is stored at its own coordinates and replaces the old cell.
        spots[spot.getX()][spot.getY()] = spot;
    }

    public void setSpot(int spotX, int spotY, Boolean camp, int order) {
        setSpot(new Spot(spotX, spotY, camp, order));
    }

    public void setSpot(int spotX, int spotY, Boolean camp) {
        setSpot(spotX, spotY, camp, 0);
    }

    public void setEat(Spot spot) {
        setSpot(new Spot(spot.getX(), spot.getY(), Spot.NONE, 0));
    }

    public void removeSpot(Spot spot) {
        removeSpot(spot.getX(), spot.getY());
    }

    public void removeSpot(int spotX, int spotY) {
        spots[spotX][spotY] = new Spot(spotX, spotY, Spot.NONE, 0);
    }

    public void setEat(int x, int y) {
        setSpot(new Spot(x, y, Spot.NONE, 0));
    }

    public Spot getSpot(int x, int y) {
        return spots[x][y];
    }

    public Spot getSpot(Point p) {
        return spots[p.x][p.y];
    }

    public void setDesk(Spot[][] desk) {
        if (desk.length != 19) {
            throw new IllegalArgumentException();
        }
        for (Spot[] ss : desk) {
            if (ss.length != 19) {
                throw new IllegalArgumentException();
            }
        }

        // The array is kept as passed, so later writes by the caller show on this board.
        spots = desk;
    }

    public Spot[][] getDesk() {
        return spots;
    }

    @Override
    public Object clone() {
        Desk newDesk = new Desk();
        // The new Desk's freshly built grid is replaced by the deep clone, so the two boards share
        // no Spot objects.
        newDesk.spots = ArrayTools.deepClone(spots);
        return newDesk;
    }
}
