/*
 * Scores a Go position from the Desk into a grid where 0 is neutral, 1 is black and 2 is white.
 * Each getInfluence call runs begin, which copies the board into reusable ISpot cells and groups
 * stones into Blocks (orthogonal chains, then diagonal links). It then groups empty points into
 * EmptyBlocks with the colours bordering them, and spreads signed power from every stone (positive
 * black, negative white) onto empty points and onto other blocks' four side counters. Edge
 * pressure and eyes are added last, and getInfluence1 reads the point totals and block counters
 * against MAX. The grid, blocks and regions are shared fields rebuilt per call, so these steps
 * depend on running in that order.
 */
package com.lemon.play.goai.posjudge;

import java.util.HashSet;

public class GenInfluence implements Influencable {

	/**
	 * Power a stone gives empty points at Manhattan distance 0 to 6, each about 0.6 of the
	 * previous. Index 0 goes to the stone's own block instead.
	 */
	private static final int[] POWER = new int[] { 1000, 600, 360, 215, 129, 77, 46 };
	/**
	 * Pressure added to a block that a straight ray reaches at distance d. Index 0 is the base for
	 * the off-axis formula, and the edge uses indexes 1 to edgeGap.
	 */
	private static final int[] INFLUENCE = new int[] { 2284, 1370, 822, 493, 295, 177, 106 };
	/**
	 * Threshold for claiming a point: an empty point needs |power| >= MAX, and a stone's side
	 * counts when side + own power reaches MAX in the opponent's sign.
	 */
	private static final int MAX = 370;
	/**
	 * Decay per unit of straight-line distance for pressure reaching off-axis blocks.
	 */
	private static final double MODULUS = 0.6;
	/**
	 * Fixed 19x19 grid; only the first size rows and columns are used.
	 */
	private ISpot[][] spots;
	private Desk desk;
	private int size = 19;
	/**
	 * Number of lines from each edge that feel edge pressure and edge bonuses; init sets it from
	 * the board size.
	 */
	private int edgeGap = 6;
	/**
	 * Empty regions left after merging; stone points also keep single-point entries here.
	 */
	private HashSet<EmptyBlock> ebs;

	/**
	 * Allocates all 361 cells once and begin reuses them, so Desk.SIZE must not exceed 19.
	 */
	public GenInfluence(Desk desk) {
		spots = new ISpot[19][19];
		ebs = new HashSet<EmptyBlock>();
		this.desk = desk;
		size = Desk.SIZE;
		for (int i = 0; i < 19; i++) {
			for (int j = 0; j < 19; j++) {
				spots[i][j] = new ISpot();
			}
		}
	}

	public void begin() {
		size = Desk.SIZE;
		ebs.clear();
		// init must come first: addPower reads the blocks it builds through getBlock, and addEyes
		// needs both the regions and the point powers.
		init();

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				ISpot is = spots[i][j];
				// Points with a null camp are skipped; every other point radiates with its camp's
				// sign.
				if (is.getCamp() != null) {
					addPower(i, j, is.getCamp());
				}
			}
		}
		addEdgePower();
		addEyes();
	}

	/**
	 * Treats the edge as opposing stones: each stone within edgeGap lines of an edge adds
	 * INFLUENCE[1 + n] to its block's side facing that edge, negative for black and positive for
	 * white. On the first line that is 1370, so a lone black stone (block power 1000) reaches 1000
	 * - 1370 = -370 on that side, meeting -MAX.
	 */
	private void addEdgePower() {
		for (int n = 0; n < edgeGap; ++n) {
			// i = n is the west edge, i = size-1-n the east, j = n the north and j = size-1-n the
			// south, matching the counters addPower uses; a corner stone is counted by two edges.
			for (int l = 0; l < size; ++l) {
				Block block1 = spots[n][l].getBlock();
				if (block1 != null) {
					if (block1.getCamp() == Spot.BLACK)
						block1.addPowerWest(-INFLUENCE[1 + n]);
					else {
						block1.addPowerWest(INFLUENCE[1 + n]);
					}
				}

				Block block2 = spots[size - 1 - n][l].getBlock();
				if (block2 != null) {
					if (block2.getCamp() == Spot.BLACK)
						block2.addPowerEast(-INFLUENCE[1 + n]);
					else {
						block2.addPowerEast(INFLUENCE[1 + n]);
					}
				}
				Block block3 = spots[l][n].getBlock();
				if (block3 != null) {
					if (block3.getCamp() == Spot.BLACK)
						block3.addPowerNorth(-INFLUENCE[1 + n]);
					else {
						block3.addPowerNorth(INFLUENCE[1 + n]);
					}
				}

				Block block4 = spots[l][size - 1 - n].getBlock();
				if (block4 != null) {
					if (block4.getCamp() == Spot.BLACK)
						block4.addPowerSouth(-INFLUENCE[1 + n]);
					else
						block4.addPowerSouth(INFLUENCE[1 + n]);
				}
			}
		}
	}

	/**
	 * Spreads one stone's power out to Manhattan distance 6. Empty points get POWER[d] plus any
	 * edge bonus in their ISpot power. Stones of other blocks get pressure on the side counter
	 * facing the source. camp chooses the sign, so black raises totals and white lowers them.
	 */
	private void addPower(int i, int j, boolean camp) {
		int[] powers = new int[7];
		int[] influences = new int[7];
		if (camp == Spot.BLACK) {
			for (int k = 0; k < 7; k++) {
				powers[k] = POWER[k];
				influences[k] = INFLUENCE[k];
			}

		} else {
			for (int k = 0; k < 7; k++) {
				powers[k] = -POWER[k];
				influences[k] = -INFLUENCE[k];
			}

		}
		Block block = spots[i][j].getBlock();
		// The stone's own block collects plus or minus 1000 per stone, which getInfluence1 weighs
		// against its side counters.
		block.addPower(powers[0]);
		int[] top1 = { 0, 0, 0, 0 };
		int[] top2 = { 0, 0, 0, 0 };
		int[] left1 = { 0, 0, 0, 0 };
		int[] left2 = { 0, 0, 0, 0 };
		// Near an edge, empty points between the stone and that edge get extra power. For i = 2,
		// top1[0] = powers[2] = 360 is added to each point walked toward that edge.
		if (i < edgeGap) {
			top1[0] = powers[i];
			top1[1] = i + 1 <= edgeGap ? powers[i + 1] : 0;
			top1[2] = i + 2 <= edgeGap ? powers[i + 2] : 0;
			top1[3] = i + 3 <= edgeGap ? powers[i + 3] : 0;
		}
		// Mirror for the high-i edge using the distance size-1-i. For size 19 and i = 16: top2[0]
		// = powers[2] = 360, and top2[1] = powers[3] = 215 because 19 - 16 = 3 <= 6.
		if (i > size - 1 - edgeGap) {
			top2[0] = powers[size - 1 - i];
			top2[1] = size - i <= edgeGap ? powers[size - i] : 0;
			top2[2] = (size + 1) - i <= edgeGap ? powers[size + 1 - i] : 0;
			top2[3] = (size + 2) - i <= edgeGap ? powers[size + 2 - i] : 0;
		}
		// left1 and left2 do the same for the low-j and high-j edges.
		if (j < edgeGap) {
			left1[0] = powers[j];
			left1[1] = j + 1 <= edgeGap ? powers[j + 1] : 0;
			left1[2] = j + 2 <= edgeGap ? powers[j + 2] : 0;
			left1[3] = j + 3 <= edgeGap ? powers[j + 3] : 0;
		}
		if (j > size - 1 - edgeGap) {
			left2[0] = powers[size - 1 - j];
			left2[1] = size - j <= edgeGap ? powers[size - j] : 0;
			left2[2] = (size + 1) - j <= edgeGap ? powers[size + 1 - j] : 0;
			left2[3] = (size + 2) - j <= edgeGap ? powers[size + 2 - j] : 0;
		}
		// addTop, addDown, addLeft and addRight keep the four straight rays going. A ray passes
		// through the source's own block but stops after the first stone of any other block.
		boolean addTop = true;
		boolean addDown = true;
		boolean addLeft = true;
		boolean addRight = true;
		// d is the Manhattan distance: the four axis rays are handled first, then the off-axis
		// points at the same d; for d = 1 the inner loop does not run.
		for (int d = 1; d < 7; d++) {
			// Toward higher i, an empty point gets powers[d] plus the high-i edge bonus. A stone's
			// block gets influences[d] on its West counter, since the source lies on its lower-i
			// side, and this includes stones of the source's own block. The other rays use East,
			// North and South the same way.
			if ((i + d) < size) {
				Block tblock = spots[i + d][j].getBlock();
				if (addTop) {
					if (tblock == null) {
						spots[i + d][j].addPower(powers[d] + top2[0]);
					} else {
						tblock.addPowerWest(influences[d]);
						if (tblock != block) {
							addTop = false;
						}
					}
				}
			}
			if ((i - d) >= 0) {
				Block tblock = spots[i - d][j].getBlock();
				if (addDown) {
					if (tblock == null) {
						spots[i - d][j].addPower(powers[d] + top1[0]);
					} else {
						tblock.addPowerEast(influences[d]);
						if (tblock != block) {
							addDown = false;
						}
					}
				}
			}
			if ((j + d) < size) {
				Block tblock = spots[i][j + d].getBlock();
				if (addLeft) {
					if (tblock == null) {
						spots[i][j + d].addPower(powers[d] + left2[0]);
					} else {
						tblock.addPowerNorth(influences[d]);
						if (tblock != block) {
							addLeft = false;
						}
					}
				}
			}
			if ((j - d) >= 0) {
				Block tblock = spots[i][j - d].getBlock();
				if (addRight) {
					if (tblock == null) {
						spots[i][j - d].addPower(powers[d] + left1[0]);
					} else {
						tblock.addPowerSouth(influences[d]);
						if (tblock != block) {
							addRight = false;
						}
					}
				}
			}
			// Covers the off-axis points at Manhattan distance d in all four quadrants: d1 steps
			// along i and d2 = d - d1 along j.
			for (int d1 = 1; d1 < d; d1++) {
				int d2 = d - d1;
				int tx1 = i + d1;
				int ty1 = j + d2;
				int tx2 = i - d1;
				int ty2 = j - d2;
				// Flags mark opposing stones inside the rectangle spanned by the source and
				// target, one pair per quadrant. The first flag of a pair marks a stone off the
				// row m = 0 and outside column n = d2; the second marks a stone off column n = 0
				// and outside row m = d1.
				boolean ttop = false;
				boolean ttopl = false;
				boolean tdown2 = false;
				boolean tdown = false;
				boolean ttop2 = false;
				boolean ttopl2 = false;
				boolean tdownl2 = false;
				boolean tdownl = false;
				// Scans all (d1+1)(d2+1) points of each rectangle, corners included; stones of the
				// source's own colour never set a flag.
				for (int m = 0; m <= d1; m++) {
					for (int n = 0; n <= d2; n++) {
						// Checking the target corner is enough to keep every rectangle point in
						// range, because m <= d1 and n <= d2.
						if (tx1 < size && ty1 < size) {
							Boolean tcamp = spots[i + m][j + n].getCamp();
							if (tcamp != null && camp != tcamp) {
								if (m != 0 && n != d2)
									ttop = true;
								if (n != 0 && m != d1)
									ttopl = true;
							}
						}
						if (tx2 >= 0 && ty1 < size) {
							Boolean tcamp = spots[i - m][j + n].getCamp();
							if (tcamp != null && camp != tcamp) {
								if (m != 0 && n != d2)
									ttop2 = true;
								if (n != 0 && m != d1)
									ttopl2 = true;
							}
						}
						if (tx2 >= 0 && ty2 >= 0) {
							Boolean tcamp = spots[i - m][j - n].getCamp();
							if (tcamp != null && camp != tcamp) {
								if (m != 0 && n != d2)
									tdown = true;
								if (n != 0 && m != d1)
									tdownl = true;
							}
						}
						if (tx1 < size && ty2 >= 0) {
							Boolean tcamp = spots[i + m][j - n].getCamp();
							if (tcamp != null && camp != tcamp) {
								if (m != 0 && n != d2)
									tdown2 = true;
								if (n != 0 && m != d1)
									tdownl2 = true;
							}
						}
					}

				}

				// Target (i+d1, j+d2): an empty point is powered unless both flags of this
				// quadrant are set, while on a block target each flag separately removes one
				// side's share.
				if (tx1 < size) {
					if (ty1 < size) {
						ISpot spot = spots[tx1][ty1];
						Block tblock = spot.getBlock();
						if (tblock == null) {
							if (!ttop || !ttopl) {
								spot.addPower(powers[d]);
								// Edge bonus: left2[k] is added when d1 equals k and d2 is at
								// least k, and top2[k] when d2 equals k and d1 is at least k, for
								// k from 1 to 3. For d1 = 2, d2 = 3 only left2[2] applies, since
								// top2[3] would need d1 >= 3.
								if (d1 == 1 && d2 >= 1) {
									spot.addPower(left2[1]);
								} else if (d1 == 2 && d2 >= 2) {
									spot.addPower(left2[2]);
								} else if (d1 == 3 && d2 >= 3) {
									spot.addPower(left2[3]);
								}
								if (d2 == 1 && d1 >= 1) {
									spot.addPower(top2[1]);
								} else if (d2 == 2 && d1 >= 2) {
									spot.addPower(top2[2]);
								} else if (d2 == 3 && d1 >= 3) {
									spot.addPower(top2[3]);
								}
							}
						} else if (tblock != block) {
							// Power on another block falls off with straight-line distance and is
							// split by direction. For d1 = d2 = 1: 2284 * 0.6^1.414 ≈ 1109, and
							// each side gets 1109 * 1/1.414 ≈ 784.
							double l = Math.sqrt(d1 * d1 + d2 * d2);
							double tpower = influences[0] * Math.pow(MODULUS, l);
							if (!ttop) {
								tblock.addPowerNorth((int) (tpower * d2 / l));
							}
							if (!ttopl) {
								tblock.addPowerWest((int) (tpower * d1 / l));
							}
						}
					}
					// Target (i+d1, j-d2) uses left1 and top2; here the source lies south and west
					// of a block target, so South and West take the shares.
					if (ty2 >= 0) {
						ISpot spot = spots[tx1][ty2];
						Block tblock = spot.getBlock();
						if (tblock == null) {
							if (!tdown2 || !tdownl2) {
								spot.addPower(powers[d]);
								if (d1 == 1 && d2 >= 1) {
									spot.addPower(left1[1]);
								} else if (d1 == 2 && d2 >= 2) {
									spot.addPower(left1[2]);
								} else if (d1 == 3 && d2 >= 3) {
									spot.addPower(left1[3]);
								}
								if (d2 == 1 && d1 >= 1) {
									spot.addPower(top2[1]);
								} else if (d2 == 2 && d1 >= 2) {
									spot.addPower(top2[2]);
								} else if (d2 == 3 && d1 >= 3) {
									spot.addPower(top2[3]);
								}
							}
						} else if (tblock != block) {
							double l = Math.sqrt(d1 * d1 + d2 * d2);
							double tpower = influences[0] * Math.pow(MODULUS, l);
							if (!tdown2) {
								tblock.addPowerSouth((int) (tpower * d2 / l));
							}
							if (!tdownl2) {
								tblock.addPowerWest((int) (tpower * d1 / l));
							}
						}
					}
				}
				// Targets at lower i use top1 for the bonus and East for the d1 share, with North
				// or South taking the d2 share.
				if (tx2 >= 0) {
					if (ty1 < size) {
						ISpot spot = spots[tx2][ty1];
						Block tblock = spot.getBlock();
						if (tblock == null) {
							if (!ttop2 || !ttopl2) {
								spot.addPower(powers[d]);
								if (d1 == 1 && d2 >= 1) {
									spot.addPower(left2[1]);
								} else if (d1 == 2 && d2 >= 2) {
									spot.addPower(left2[2]);
								} else if (d1 == 3 && d2 >= 3) {
									spot.addPower(left2[3]);
								}
								if (d2 == 1 && d1 >= 1) {
									spot.addPower(top1[1]);
								} else if (d2 == 2 && d1 >= 2) {
									spot.addPower(top1[2]);
								} else if (d2 == 3 && d1 >= 3) {
									spot.addPower(top1[3]);
								}
							}
						} else if (tblock != block) {
							double l = Math.sqrt(d1 * d1 + d2 * d2);
							double tpower = influences[0] * Math.pow(MODULUS, l);
							if (!ttop2) {
								tblock.addPowerNorth((int) (tpower * d2 / l));
							}
							if (!ttopl2) {
								tblock.addPowerEast((int) (tpower * d1 / l));
							}
						}
					}
					if (ty2 >= 0) {
						ISpot spot = spots[tx2][ty2];
						Block tblock = spot.getBlock();
						if (tblock == null) {
							if (!tdown || !tdownl) {
								spot.addPower(powers[d]);
								if (d1 == 1 && d2 >= 1) {
									spot.addPower(left1[1]);
								} else if (d1 == 2 && d2 >= 2) {
									spot.addPower(left1[2]);
								} else if (d1 == 3 && d2 >= 3) {
									spot.addPower(left1[3]);
								}
								if (d2 == 1 && d1 >= 1) {
									spot.addPower(top1[1]);
								} else if (d2 == 2 && d1 >= 2) {
									spot.addPower(top1[2]);
								} else if (d2 == 3 && d1 >= 3) {
									spot.addPower(top1[3]);
								}
							}
						} else if (tblock != block) {
							double l = Math.sqrt(d1 * d1 + d2 * d2);
							double tpower = influences[0] * Math.pow(MODULUS, l);
							if (!tdown) {
								tblock.addPowerSouth((int) (tpower * d2 / l));
							}
							if (!tdownl) {
								tblock.addPowerEast((int) (tpower * d1 / l));
							}
						}
					}
				}
			}

		}

	}

	/**
	 * Resets and rebuilds the grid from the desk. A size other than 9, 13 or 19 keeps the previous
	 * edgeGap.
	 */
	private void init() {
		size = Desk.SIZE;
		switch (size) {
		case 13:
			edgeGap = 5;
			break;
		case 9:
			edgeGap = 4;
			break;
		case 19:
			edgeGap = 6;
			break;
		}
		// Each point is refreshed from the desk and cleared of old power, block and region, since
		// the ISpot objects live across calls.
		Spot deskSpot[][] = desk.getDesk();
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				spots[i][j].setSpot(deskSpot[i][j]);
				spots[i][j].setPower(0);
				spots[i][j].setBlock(null);
				spots[i][j].setEmptyBlock(null);
				if (spots[i][j].getCamp() == Spot.NONE)
					continue;
				// Row-major scan, so the i-1 and j-1 neighbours already have blocks. A stone joins
				// a same-colour neighbour's block; with both neighbours it merges the left block
				// into the top one first. Otherwise it starts a new Block, whose constructor links
				// the point.
				boolean left = false;
				boolean top = false;
				ISpot topSpot = null;
				ISpot leftSpot = null;
				if (i > 0) {
					topSpot = spots[i - 1][j];
					if (topSpot.getCamp() == spots[i][j].getCamp())
						top = true;
				}
				if (j > 0) {
					leftSpot = spots[i][j - 1];
					if (leftSpot.getCamp() == spots[i][j].getCamp())
						left = true;
				}
				if (top && left) {
					Block block = topSpot.getBlock();
					if (block != leftSpot.getBlock()) {
						block.addBlock(leftSpot.getBlock());
					}
					block.addSpot(spots[i][j]);
				} else if (top) {
					topSpot.getBlock().addSpot(spots[i][j]);
				} else if (left) {
					leftSpot.getBlock().addSpot(spots[i][j]);
				} else {
					new Block(spots[i][j]);
				}
			}

		}
		// Orthogonal chains must be complete before the diagonal links and before empty regions
		// read getBlock. All block power is still zero here, so summing counters during merges has
		// no effect yet.
		addBlock();
		addEmptyBlock();

	}

	// Joins blocks that touch diagonally around empty points into one block.
	private void addBlock() {
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				if (spots[i][j].getCamp() == Spot.NONE)
					continue;
				// Names read i-1 as west, i+1 as east, j-1 as north and j+1 as south; southWest is
				// the stone at (i-1, j+1).
				boolean westEmpty = false;
				boolean northWest = false;
				boolean southWest = false;
				if (i > 0) {
					if (spots[i - 1][j].getCamp() == Spot.NONE)
						westEmpty = true;
					if (j > 0 && spots[i - 1][j - 1].getCamp() == spots[i][j].getCamp())
						northWest = true;
					if (j < size - 1 && spots[i - 1][j + 1].getCamp() == spots[i][j].getCamp())
						southWest = true;
				}
				boolean northEmpty = false;
				if (j > 0 && spots[i][j - 1].getCamp() == Spot.NONE)
					northEmpty = true;
				boolean eastEmpty = false;
				boolean northEast = false;
				boolean southEast = false;
				if (i < size - 1) {
					if (spots[i + 1][j].getCamp() == Spot.NONE)
						eastEmpty = true;
					if (j > 0 && spots[i + 1][j - 1].getCamp() == spots[i][j].getCamp())
						northEast = true;
					if (j < size - 1 && spots[i + 1][j + 1].getCamp() == spots[i][j].getCamp())
						southEast = true;
				}
				boolean southEmpty = false;
				if (j < size - 1 && spots[i][j + 1].getCamp() == Spot.NONE)
					southEmpty = true;
				Block block = spots[i][j].getBlock();
				// empty points between this stone and each diagonal neighbour
				int northWestGaps = (northEmpty ? 1 : 0) + (westEmpty ? 1 : 0);
				int northEastGaps = (northEmpty ? 1 : 0) + (eastEmpty ? 1 : 0);
				int southWestGaps = (westEmpty ? 1 : 0) + (southEmpty ? 1 : 0);
				int southEastGaps = (southEmpty ? 1 : 0) + (eastEmpty ? 1 : 0);
				// A diagonal pair whose two shared neighbours are both empty is merged. With one
				// shared neighbour filled, the pair merges only when the opposite diagonal stone
				// exists, each side has exactly one gap, and that stone already shares a block
				// with the north-west one.
				if (northWest) {
					if (northWestGaps == 2) {
						Block block1 = spots[i - 1][j - 1].getBlock();
						if (block1 != block)
							block1.addBlock(block);
					} else if (southEast && northWestGaps == 1 && southEastGaps == 1) {
						Block block2 = spots[i - 1][j - 1].getBlock();
						if (block2 == spots[i + 1][j + 1].getBlock() && block2 != block)
							block2.addBlock(block);
					}
					// When both north diagonals match and the point between them is empty, all
					// three blocks are gathered into the north-west block.
					if (northEast && northEmpty) {
						// A merge above may have moved this stone into another block.
						block = spots[i][j].getBlock();
						Block block3 = spots[i - 1][j - 1].getBlock();
						Block block5 = spots[i + 1][j - 1].getBlock();
						if (block3 != block)
							block3.addBlock(block);
						if (block5 != block && block3 != block5)
							block3.addBlock(block5);
					}
				}
				// Refreshed again before each later case, as any merge may have moved this stone.
				block = spots[i][j].getBlock();
				if (southWest) {
					if (southWestGaps == 2) {
						Block block4 = spots[i - 1][j + 1].getBlock();
						if (block4 != block)
							block4.addBlock(block);
					} else if (northEast && northEastGaps == 1 && southWestGaps == 1) {
						Block block5 = spots[i - 1][j + 1].getBlock();
						if (block5 == spots[i + 1][j - 1].getBlock() && block5 != block)
							block5.addBlock(block);
					}
				}
				block = spots[i][j].getBlock();
				if (southEast && southEastGaps == 2) {
					Block block6 = spots[i + 1][j + 1].getBlock();
					if (block6 != block)
						block6.addBlock(block);
				}
				block = spots[i][j].getBlock();
				if (northEast && northEastGaps == 2) {
					Block block7 = spots[i + 1][j - 1].getBlock();
					if (block7 != block)
						block7.addBlock(block);
				}
			}

		}

	}

	/**
	 * Groups empty points into orthogonally connected regions by a row-major union. Every point
	 * first gets its own EmptyBlock in ebs. An empty point then folds into the region of an empty
	 * i-1 or j-1 neighbour, removing its own entry, and stone neighbours on all four sides are
	 * recorded with their colour bit. ebs removes by identity, as EmptyBlock keeps Object's equals
	 * and hashCode.
	 */
	private void addEmptyBlock() {
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				Block block = spots[i][j].getBlock();
				// Stone points also get a single-point EmptyBlock that stays in ebs, with no
				// colour bits and no bordering blocks.
				EmptyBlock empt = new EmptyBlock(spots[i][j]);
				ebs.add(empt);
				if (block == null) {
					if (i > 0) {
						Block block1 = spots[i - 1][j].getBlock();
						if (block1 == null) {
							spots[i - 1][j].getEmptyBlock().addEmptyBlock(empt);
							ebs.remove(empt);
							empt = spots[i - 1][j].getEmptyBlock();
						} else {
							empt.addOver(block1);
							if (spots[i - 1][j].getCamp() == Spot.BLACK)
								empt.setBlack();
							else
								empt.setWhite();
						}
					}
					// An empty i+1 neighbour is skipped here; it joins when its own point is
					// scanned.
					if (i < size - 1) {
						Block block3 = spots[i + 1][j].getBlock();
						if (block3 != null) {
							empt.addOver(block3);
							if (spots[i + 1][j].getCamp() == Spot.BLACK)
								empt.setBlack();
							else
								empt.setWhite();
						}
					}
					if (j > 0) {
						Block block2 = spots[i][j - 1].getBlock();
						if (block2 == null) {
							// The i-1 merge may already have joined both points in one region.
							if (spots[i][j - 1].getEmptyBlock() != empt) {
								spots[i][j - 1].getEmptyBlock().addEmptyBlock(empt);
								ebs.remove(empt);
							}
							// empt now names the merged region, so the remaining border records
							// land on it.
							empt = spots[i][j - 1].getEmptyBlock();
						} else {
							empt.addOver(block2);
							if (spots[i][j - 1].getCamp() == Spot.BLACK)
								empt.setBlack();
							else
								empt.setWhite();
						}
					}
					if (j < size - 1) {
						Block block4 = spots[i][j + 1].getBlock();
						if (block4 != null) {
							empt.addOver(block4);
							if (spots[i][j + 1].getCamp() == Spot.BLACK)
								empt.setBlack();
							else
								empt.setWhite();
						}
					}
				}
			}

		}

	}

	/**
	 * A region bordered by one colour only and under 30 points gives an eye to every block
	 * bordering it. Any other region counts for a colour only when every point has |power| >= MAX
	 * in that colour's sign, and then only same-colour bordering blocks gain the eye, again under
	 * 30 points.
	 */
	private void addEyes() {
		boolean allBlack = false;
		boolean allWhite = false;
		for (EmptyBlock eb : ebs) {
			if (eb.hasOnlyBlack() && eb.getSize() < 30) {
				for (Block block : eb.getOver())
					block.addEye(eb);

			} else if (eb.hasOnlyWhite() && eb.getSize() < 30) {
				for (Block block1 : eb.getOver()) {
					block1.addEye(eb);
				}
			} else {
				allBlack = true;
				allWhite = true;
				// This branch also takes regions with no bordering stones and single-colour
				// regions of 30 or more points.
				for (ISpot spot : eb.getSpots()) {
					if (spot.getPower() < MAX)
						allBlack = false;
					if (spot.getPower() > -MAX)
						allWhite = false;
				}

				if (allBlack && eb.getSize() < 30) {
					for (Block block2 : eb.getOver()) {
						if (block2.getCamp() == Spot.BLACK) {
							block2.addEye(eb);
						}
					}

				}
				if (allWhite && eb.getSize() < 30) {
					for (Block block3 : eb.getOver()) {
						if (block3.getCamp() == Spot.WHITE) {
							block3.addEye(eb);
						}
					}
				}
			}
		}

	}

	@Override
	public int[][] getInfluence(Desk desk) {
		// Each call rebuilds everything from the desk given to the constructor before mapping it.
		begin();
		return getInfluence1();
	}

	private int[][] getInfluence1() {
		int[][] result = new int[size][size];
		for (int k = 0; k < size; k++) {
			for (int j = 0; j < size; j++) {
				Block block = spots[k][j].getBlock();
				if (block != null) {
					// Blocks with more than one eye unit map to 0 whatever their camp.
					if (block.isUndead()) {
						if (block.getCamp() == Spot.BLACK)
							result[k][j] = 0;
						else
							result[k][j] = 0;
					} else {
						int power = block.getPower();
						int north = block.getPowerNorth();
						int east = block.getPowerEast();
						int west = block.getPowerWest();
						int south = block.getPowerSouth();
						boolean camp = block.getCamp();
						// A white stone becomes 1 when the opposing power on at least three of its
						// four sides, added to the block's own power, reaches MAX.
						if (camp == Spot.WHITE) {
							// A lone white stone has power -1000, so a side needs at least 1370
							// black pressure. INFLUENCE[1] from a black stone one step away on
							// that axis gives -1000 + 1370 = 370, exactly MAX.
							int count = 0;
							if (north + power >= MAX)
								count++;
							if (east + power >= MAX)
								count++;
							if (west + power >= MAX)
								count++;
							if (south + power >= MAX)
								count++;
							if (count <= 2)
								result[k][j] = 0;
							else
								result[k][j] = 1;
						} else if (camp == Spot.BLACK) {
							// Starts at 1 and drops to 0 if the north side misses, so it ends as
							// the number of sides with side + power <= -MAX; three or more mark a
							// black stone as 2.
							int count = 1;
							if (north + power > -MAX)
								count = 0;
							if (east + power <= -MAX)
								count++;
							if (west + power <= -MAX)
								count++;
							if (south + power <= -MAX)
								count++;
							if (count <= 2)
								result[k][j] = 0;
							else
								result[k][j] = 2;
						}
					}
				} else {
					// An empty point belongs to a side at |power| >= MAX. For example, one black
					// stone gives 600 one step away and 360 two steps away, so it claims distance
					// 1 but not distance 2.
					int power = spots[k][j].getPower();
					if (power >= MAX)
						result[k][j] = 1;
					else if (power <= -MAX)
						result[k][j] = 2;
					else
						result[k][j] = 0;
				}
			}
		}
		return result;
	}

	/**
	 * Same-colour points treated as one unit. It holds signed own power from its stones, side
	 * counters for pressure from lower i (West), higher i (East), lower j (North) and higher j
	 * (South), and eye units.
	 */
	public static class Block {

		public static final int ALIVE = 0;
		public static final int DYING = 1;
		public static final int DEAD = 2;
		private Boolean camp;
		private HashSet<ISpot> spots;
		private int power;
		private int powerEast;
		private int powerNorth;
		private int powerWest;
		private int powerSouth;
		private int eyeCount;
		private HashSet<EmptyBlock> eyes;
		private int live;
		/**
		 * A region of at least this many points counts as two eye units in addEye.
		 */
		private static final int MIN_DOUBLE_EYES = 7;

		public Block() {
			powerNorth = 0;
			powerEast = 0;
			powerSouth = 0;
			powerWest = 0;
			eyes = new HashSet<EmptyBlock>();
			spots = new HashSet<ISpot>();
			live = ALIVE;
			eyeCount = 0;
		}

		public Block(Boolean camp) {
			powerNorth = 0;
			powerEast = 0;
			powerSouth = 0;
			powerWest = 0;
			eyes = new HashSet<EmptyBlock>();
			spots = new HashSet<ISpot>();
			live = ALIVE;
			eyeCount = 0;
			this.camp = camp;
		}

		/**
		 * Takes its camp from the point and links itself as that point's block.
		 */
		public Block(ISpot spot) {
			powerNorth = 0;
			powerEast = 0;
			powerSouth = 0;
			powerWest = 0;
			eyes = new HashSet<EmptyBlock>();
			spots = new HashSet<ISpot>();
			live = ALIVE;
			eyeCount = 0;
			camp = spot.getCamp();
			addSpot(spot);
		}

		/**
		 * Keeps the two-way link: the point is added only if its camp matches and it is new, and
		 * then points back at this block.
		 */
		public boolean addSpot(ISpot spot) {
			if (spot == null)
				throw new NullPointerException("Param must be non-null");
			if (spot.getCamp() != camp)
				return false;
			if (spots.contains(spot))
				return false;

			spots.add(spot);
			spot.setBlock(this);
			return true;
		}

		/**
		 * Absorbs a same-camp block. If any of its points is already here, nothing changes and
		 * false is returned; otherwise every point is moved and relinked here and all five power
		 * totals are summed.
		 */
		public boolean addBlock(Block block) {
			if (block == null)
				throw new NullPointerException("Param must be non-null");
			if (block.getCamp() != camp)
				return false;
			HashSet<ISpot> spots = block.getSpots();
			for (ISpot spot : spots) {
				if (this.spots.contains(spot))
					return false;
			}

			for (ISpot spot1 : spots) {
				this.spots.add(spot1);
				spot1.setBlock(this);
			}

			power += block.power;
			powerEast += block.powerEast;
			powerNorth += block.powerNorth;
			powerSouth += block.powerSouth;
			powerWest += block.powerWest;
			return true;
		}

		public HashSet<ISpot> getSpots() {
			return spots;
		}

		public void setCamp(Boolean camp) {
			this.camp = camp;
		}

		public Boolean getCamp() {
			return camp;
		}

		public boolean contains(ISpot spot) {
			return spots.contains(spot);
		}

		public void setPower(int i) {
			power = i;
		}

		public int getPower() {
			return power;
		}

		public void addPower(int i) {
			power += i;
		}

		public int getPowerNorth() {
			return powerNorth;
		}

		public void setPowerNorth(int i) {
			powerNorth = i;
		}

		public int getPowerEast() {
			return powerEast;
		}

		public void setPowerEast(int i) {
			powerEast = i;
		}

		public int getPowerSouth() {
			return powerSouth;
		}

		public void setPowerSouth(int i) {
			powerSouth = i;
		}

		public int getPowerWest() {
			return powerWest;
		}

		public void setPowerWest(int i) {
			powerWest = i;
		}

		public void addPowerNorth(int i) {
			powerNorth += i;
		}

		public void addPowerEast(int i) {
			powerEast += i;
		}

		public void addPowerSouth(int i) {
			powerSouth += i;
		}

		public void addPowerWest(int i) {
			powerWest += i;
		}

		public void setLive(int i) {
			live = i;
		}

		public boolean isDying() {
			return live == DYING;
		}

		public boolean isDead() {
			return live == DEAD;
		}

		public boolean isAlive() {
			return live == ALIVE;
		}

		/**
		 * Adds 2 eye units for a region of 7 or more points and 1 otherwise; isUndead needs more
		 * than 1, so one large region or two small ones are enough.
		 */
		public void addEye(EmptyBlock eb) {
			eyes.add(eb);
			if (eb.getSize() >= MIN_DOUBLE_EYES)
				eyeCount += 2;
			else
				eyeCount++;
		}

		public boolean isUndead() {
			return eyeCount > 1;
		}
	}

	/**
	 * Connected empty region: its points, the blocks bordering it (over) and a colour mask in
	 * influence, where 1 means black borders it, 2 white, 3 both and 0 neither.
	 */
	public static class EmptyBlock {
		private HashSet<ISpot> spots;
		private HashSet<Block> in;
		private HashSet<Block> over;
		private int influence;

		public EmptyBlock() {
			spots = new HashSet<ISpot>();
			in = new HashSet<Block>();
			over = new HashSet<Block>();
			influence = 0;
		}

		public EmptyBlock(ISpot spot) {
			spots = new HashSet<ISpot>();
			in = new HashSet<Block>();
			over = new HashSet<Block>();
			influence = 0;
			addSpot(spot);
		}

		public void addSpot(ISpot spot) {
			spots.add(spot);
			spot.setEmptyBlock(this);
		}

		/**
		 * Merges another region in: spots are united and every point relinked here, bordering
		 * blocks are united and the colour bits ORed. The spot-set check makes merging a region
		 * into itself do nothing.
		 */
		public void addEmptyBlock(EmptyBlock eb) {
			HashSet<ISpot> hs = eb.getSpots();
			if (hs == spots)
				return;
			spots.addAll(hs);
			for (ISpot spot : spots)
				spot.setEmptyBlock(this);

			HashSet<Block> hb = eb.over;
			if (hb != null)
				over.addAll(hb);
			influence |= eb.influence;
		}

		public HashSet<ISpot> getSpots() {
			return spots;
		}

		public void addOver(Block block) {
			over.add(block);
		}

		public HashSet<Block> getOver() {
			return over;
		}

		public int getSize() {
			return spots.size();
		}

		public boolean hasBlack() {
			return influence % 2 == 1;
		}

		public boolean hasWhite() {
			return influence > 1;
		}

		public boolean hasOnlyBlack() {
			return influence == 1;
		}

		public boolean hasOnlyWhite() {
			return influence == 2;
		}

		/**
		 * Sets the black bit only if it is not already set, so repeated calls leave the mask
		 * unchanged.
		 */
		public void setBlack() {
			if (influence % 2 == 0)
				influence++;
		}

		/**
		 * Sets the white bit the same way.
		 */
		public void setWhite() {
			if (influence < 2)
				influence += 2;
		}

		public boolean hasAll() {
			return influence == 3;
		}

		public boolean isFree() {
			return influence == 0;
		}

		public void addInBlock(Block block) {
			in.add(block);
		}

		public int getInSize() {
			return in.size();
		}

		public HashSet<Block> getInBlock() {
			return in;
		}
	}

	/**
	 * Board point reused across evaluations, carrying its stone block, its empty region and its
	 * summed power.
	 */
	public static class ISpot extends Spot {

		private Block block;

		private EmptyBlock eBlock;
		private int power;

		public ISpot() {
			power = 0;
		}

		public ISpot(Spot spot) {
			super(spot.getX(), spot.getY(), spot.getCamp(), spot.getOrder());
			power = 0;
		}

		/**
		 * Copies coordinates, order and camp from the desk point so the same objects serve every
		 * init.
		 */
		public void setSpot(Spot spot) {
			super.setX(spot.getX());
			super.setY(spot.getY());
			super.setOrder(spot.getOrder());
			super.setCamp(spot.getCamp());
		}

		public void setPower(int i) {
			power = i;
		}

		public int getPower() {
			return power;
		}

		public void addPower(int i) {
			power += i;
		}

		public void setBlock(Block block) {
			this.block = block;
		}

		public Block getBlock() {
			return block;
		}

		public EmptyBlock getEmptyBlock() {
			return eBlock;
		}

		public void setEmptyBlock(EmptyBlock eb) {
			eBlock = eb;
		}
	}

}
