package com.lemon.play.goai.posjudge;

import java.util.HashSet;

/**
 * Scores a board position: each stone spreads power over empty points and onto nearby blocks, and
 * the totals mark each point as neutral (0), black's (1) or white's (2). Black power is positive
 * and white power is negative.
 */
public class GenInfluence implements Influencable {

	private static final int[] POWER = new int[] { 1000, 600, 360, 215, 129, 77, 46 };
	private static final int[] INFLUENCE = new int[] { 2284, 1370, 822, 493, 295, 177, 106 };
	private static final int MAX = 370;
	private static final double MODULUS = 0.6;
	private ISpot[][] spots;
	private Desk desk;
	private int size = 19;
	private int edgeGap = 6;
	private HashSet<EmptyBlock> ebs;

	public GenInfluence(Desk desk) {
		// The grid is always 19x19, so Desk.SIZE must not exceed 19. On smaller boards only the
		// top-left size x size corner is used.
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

	/**
	 * The order matters. init builds blocks and resets powers, addPower needs those blocks, and
	 * addEyes reads the finished point powers.
	 */
	public void begin() {
		size = Desk.SIZE;
		ebs.clear();
		init();

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				ISpot is = spots[i][j];
				if (is.getCamp() != null) {
					addPower(i, j, is.getCamp());
				}
			}
		}
		addEdgePower();
		addEyes();
	}

	private void addEdgePower() {
		// The edge counts as opposing influence on blocks within edgeGap lines of it. Black is
		// pushed negative and white positive, and nearer rows push harder: row 0 uses INFLUENCE[1]
		// = 1370 and row 5 uses INFLUENCE[6] = 106.
		for (int n = 0; n < edgeGap; ++n) {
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
	 * Spreads one stone's power up to 6 steps in Manhattan distance. Empty points get POWER[d] and
	 * stones get INFLUENCE[d] on the side facing the source. Each step is worth about 0.6 of the
	 * one before: 1000, 600, 360.
	 */
	private void addPower(int i, int j, boolean flag) {
		int p[] = new int[7];
		int q[] = new int[7];
		if (flag == Spot.BLACK.booleanValue()) {
			for (int i1 = 0; i1 < 7; i1++) {
				p[i1] = POWER[i1];
				q[i1] = INFLUENCE[i1];
			}

		} else {
			for (int j1 = 0; j1 < 7; j1++) {
				p[j1] = -POWER[j1];
				q[j1] = -INFLUENCE[j1];
			}

		}
		ISpot aspot1[][] = spots;
		Block block = aspot1[i][j].getBlock();
		block.addPower(p[0]);
		int r[] = { 0, 0, 0, 0 };
		int s[] = { 0, 0, 0, 0 };
		int t[] = { 0, 0, 0, 0 };
		int u[] = { 0, 0, 0, 0 };
		// Near an edge, empty points between the stone and that edge get extra power. For i = 2,
		// r[0] = p[2] = 360 is added to each point walked toward that edge.
		if (i < edgeGap) {
			r[0] = p[i];
			r[1] = i + 1 <= this.edgeGap ? p[i + 1] : 0;
			r[2] = i + 2 <= this.edgeGap ? p[i + 2] : 0;
			r[3] = i + 3 <= this.edgeGap ? p[i + 3] : 0;
		}
		if (i > size - 1 - this.edgeGap) {
			s[0] = p[size - 1 - i];
			s[1] = size - i <= this.edgeGap ? p[size - i] : 0;
			s[2] = (size + 1) - i <= this.edgeGap ? p[size + 1 - i] : 0;
			s[3] = (size + 2) - i <= this.edgeGap ? p[size + 2 - i] : 0;
		}
		if (j < this.edgeGap) {
			t[0] = p[j];
			t[1] = j + 1 <= this.edgeGap ? p[j + 1] : 0;
			t[2] = j + 2 <= this.edgeGap ? p[j + 2] : 0;
			t[3] = j + 3 <= this.edgeGap ? p[j + 3] : 0;
		}
		if (j > size - 1 - this.edgeGap) {
			u[0] = p[size - 1 - j];
			u[1] = size - j <= this.edgeGap ? p[size - j] : 0;
			u[2] = (size + 1) - j <= this.edgeGap ? p[size + 1 - j] : 0;
			u[3] = (size + 2) - j <= this.edgeGap ? p[size + 2 - j] : 0;
		}
		// v, w, x and y keep the four straight rays going. A ray passes through the source's own
		// block but stops after the first stone of any other block.
		int v = 1;
		int w = 1;
		int x = 1;
		int y = 1;
		for (int k1 = 1; k1 < 7; k1++) {
			if ((i + k1) < size) {
				ISpot aspot2[][] = spots;
				Block block1 = aspot2[i + k1][j].getBlock();
				if (v != 0) {
					if (block1 == null) {
						int ai[] = p;
						ISpot spot1 = spots[i + k1][j];
						spot1.addPower(ai[k1] + s[0]);
					} else {
						ISpot spot2 = spots[i + k1][j];
						spot2.getBlock().addPowerWest(q[k1]);
						if (block1 != block) {
							v = 0;
						}
					}
				}
			}
			if ((i - k1) >= 0) {
				ISpot aspot3[][] = spots;
				Block block2 = aspot3[i - k1][j].getBlock();
				if (w != 0) {
					if (block2 == null) {
						ISpot spot3 = spots[i - k1][j];
						int ai2[] = p;
						spot3.addPower(ai2[k1] + r[0]);
					} else {
						spots[i - k1][j].getBlock().addPowerEast(q[k1]);
						if (block2 != block) {
							w = 0;
						}
					}
				}
			}
			if ((j + k1) < size) {
				ISpot aspot4[][] = spots;
				Block block3 = aspot4[i][j + k1].getBlock();
				if (x != 0) {
					if (block3 == null) {
						ISpot spot4 = spots[i][j + k1];
						int ai3[] = p;
						spot4.addPower(ai3[k1] + u[0]);
					} else {

						spots[i][j + k1].getBlock().addPowerNorth(q[k1]);
						if (block3 != block) {
							x = 0;
						}
					}
				}
			}
			if ((j - k1) >= 0) {
				ISpot aspot5[][] = spots;
				Block block4 = aspot5[i][j - k1].getBlock();
				if (y != 0) {
					if (block4 == null) {
						ISpot spot5 = spots[i][j - k1];
						int ai4[] = p;
						spot5.addPower(ai4[k1] + t[0]);
					} else {

						spots[i][j - k1].getBlock().addPowerSouth(q[k1]);
						if (block4 != block) {
							y = 0;
						}
					}
				}
			}
			// Covers the off-axis points at Manhattan distance k1 in all four quadrants: l1 steps
			// along i and i2 = k1 - l1 along j.
			for (int l1 = 1; l1 < k1; l1++) {
				int i2 = k1 - l1;
				int j2 = i + l1;
				int k2 = j + i2;
				int l2 = i - l1;
				int i3 = j - i2;
				int j3 = 0;
				int k3 = 0;
				int l3 = 0;
				int i4 = 0;
				int j4 = 0;
				int k4 = 0;
				int l4 = 0;
				int i5 = 0;
				// Looks for opposing stones in the rectangle between the source and the target.
				// The two flags of a quadrant record blockers off each of its two L-shaped paths.
				for (int j5 = 0; j5 <= l1; j5++) {
					for (int k5 = 0; k5 <= i2; k5++) {
						if (j2 < size && k2 < size) {
							Boolean flag1 = spots[i + j5][j + k5].getCamp();
							if (flag1 != null && flag != flag1.booleanValue()) {
								if (j5 != 0 && k5 != i2)
									j3 = 1;
								if (k5 != 0 && j5 != l1)
									k3 = 1;
							}
						}
						if (l2 >= 0 && k2 < size) {
							Boolean flag2 = spots[i - j5][j + k5].getCamp();
							if (flag2 != null && flag != flag2.booleanValue()) {
								if (j5 != 0 && k5 != i2)
									j4 = 1;
								if (k5 != 0 && j5 != l1)
									k4 = 1;
							}
						}
						if (l2 >= 0 && i3 >= 0) {
							Boolean flag3 = spots[i - j5][j - k5].getCamp();
							if (flag3 != null && flag != flag3.booleanValue()) {
								if (j5 != 0 && k5 != i2)
									i4 = 1;
								if (k5 != 0 && j5 != l1)
									i5 = 1;
							}
						}
						if (j2 < size && i3 >= 0) {
							Boolean flag4 = spots[i + j5][j - k5].getCamp();
							if (flag4 != null && flag != flag4.booleanValue()) {
								if (j5 != 0 && k5 != i2)
									l3 = 1;
								if (k5 != 0 && j5 != l1)
									l4 = 1;
							}
						}
					}

				}

				if (j2 < size) {
					if (k2 < size) {
						ISpot spot = spots[j2][k2];
						Block block5 = spot.getBlock();
						if (block5 == null) {
							// An empty target is reached if at least one of the two paths is
							// clear.
							if (j3 == 0 || k3 == 0) {
								spot.addPower(p[k1]);
								if (l1 == 1 && i2 >= 1) {
									spot.addPower(u[1]);
								} else if (l1 == 2 && i2 >= 2) {
									spot.addPower(u[2]);
								} else if (l1 == 3 && i2 >= 3) {
									spot.addPower(u[3]);
								}
								if (i2 == 1 && l1 >= 1) {
									spot.addPower(s[1]);
								} else if (i2 == 2 && l1 >= 2) {
									spot.addPower(s[2]);
								} else if (i2 == 3 && l1 >= 3) {
									spot.addPower(s[3]);
								}
							}
						} else if (block5 != block) {
							// Power on another block falls off with straight-line distance and is
							// split by direction. For l1 = i2 = 1: 2284 * 0.6^1.414 ≈ 1109, and
							// each side gets 1109 * 1/1.414 ≈ 784.
							double d4 = Math.sqrt(l1 * l1 + i2 * i2);
							double d6 = q[0];
							double d8 = Math.pow(0.6D, d4);
							d6 *= d8;
							if (j3 == 0) {
								double d10 = i2;
								block5.addPowerNorth((int) (d6 * d10 / d4));
							}
							if (k3 == 0) {
								double d12 = l1;
								block5.addPowerWest((int) (d6 * d12 / d4));
							}
						}
					}
					if (i3 >= 0) {
						ISpot spot1 = spots[j2][i3];
						Block block6 = spot1.getBlock();
						if (block6 == null) {
							if (l3 == 0 || l4 == 0) {
								spot1.addPower(p[k1]);
								if (l1 == 1 && i2 >= 1) {
									spot1.addPower(t[1]);
								} else if (l1 == 2 && i2 >= 2) {
									spot1.addPower(t[2]);
								} else if (l1 == 3 && i2 >= 3) {
									spot1.addPower(t[3]);
								}
								if (i2 == 1 && l1 >= 1) {
									spot1.addPower(s[1]);
								} else if (i2 == 2 && l1 >= 2) {
									spot1.addPower(s[2]);
								} else if (i2 == 3 && l1 >= 3) {
									spot1.addPower(s[3]);
								}
							}
						} else if (block6 != block) {
							double d5 = Math.sqrt(l1 * l1 + i2 * i2);
							double d7 = q[0];
							double d9 = Math.pow(0.6D, d5);
							d7 *= d9;
							if (l3 == 0) {
								double d11 = i2;
								block6.addPowerSouth((int) (d7 * d11 / d5));
							}
							if (l4 == 0) {
								double d13 = l1;
								block6.addPowerWest((int) (d7 * d13 / d5));
							}
						}
					}
				}
				if (l2 >= 0) {
					if (k2 < size) {
						ISpot spot2 = spots[l2][k2];
						Block block7 = spot2.getBlock();
						if (block7 == null) {
							if (j4 == 0 || k4 == 0) {
								spot2.addPower(p[k1]);
								if (l1 == 1 && i2 >= 1) {
									spot2.addPower(u[1]);
								} else if (l1 == 2 && i2 >= 2) {
									spot2.addPower(u[2]);
								} else if (l1 == 3 && i2 >= 3) {
									spot2.addPower(u[3]);
								}
								if (i2 == 1 && l1 >= 1) {
									spot2.addPower(r[1]);
								} else if (i2 == 2 && l1 >= 2) {
									spot2.addPower(r[2]);
								} else if (i2 == 3 && l1 >= 3) {
									spot2.addPower(r[3]);
								}
							}
						} else if (block7 != block) {
							double d2 = Math.sqrt(l1 * l1 + i2 * i2);
							double d3 = q[0];
							double d7 = Math.pow(0.6D, d2);
							d3 *= d7;
							if (j4 == 0) {
								double d9 = i2;
								block7.addPowerNorth((int) (d3 * d9 / d2));
							}
							if (k4 == 0) {
								double d11 = l1;
								block7.addPowerEast((int) (d3 * d11 / d2));
							}
						}
					}
					if (i3 >= 0) {
						ISpot spot3 = spots[l2][i3];
						Block block8 = spot3.getBlock();
						if (block8 == null) {
							if (i4 == 0 || i5 == 0) {
								spot3.addPower(p[k1]);
								if (l1 == 1 && i2 >= 1) {
									spot3.addPower(t[1]);
								} else if (l1 == 2 && i2 >= 2) {
									spot3.addPower(t[2]);
								} else if (l1 == 3 && i2 >= 3) {
									spot3.addPower(t[3]);
								}
								if (i2 == 1 && l1 >= 1) {
									spot3.addPower(r[1]);
								} else if (i2 == 2 && l1 >= 2) {
									spot3.addPower(r[2]);
								} else if (i2 == 3 && l1 >= 3) {
									spot3.addPower(r[3]);
								}
							}
						} else if (block8 != block) {
							double d = Math.sqrt(l1 * l1 + i2 * i2);
							double d1 = q[0];
							double d6 = Math.pow(0.6D, d);
							d1 *= d6;
							if (i4 == 0) {
								double d8 = i2;
								block8.addPowerSouth((int) (d1 * d8 / d));
							}
							if (i5 == 0) {
								double d10 = l1;
								block8.addPowerEast((int) (d1 * d10 / d));
							}
						}
					}
				}
			}

		}

	}

	/**
	 * Only 9, 13 and 19 change edgeGap. Any other size keeps the previous value.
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
		// The ISpot objects are reused between calls, so power, block and empty block are reset
		// here before anything is rebuilt.
		Spot deskSpot[][] = desk.getDesk();
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				spots[i][j].setSpot(deskSpot[i][j]);
				spots[i][j].setPower(0);
				spots[i][j].setBlock(null);
				spots[i][j].setEmptyBlock(null);
				if (spots[i][j].getCamp() == Spot.NONE)
					continue;
				boolean flag = false;
				boolean flag1 = false;
				ISpot spot = null;
				ISpot spot1 = null;
				// Single pass over the grid that compares each stone only with its already-visited
				// i-1 and j-1 neighbours. When both match but sit in different blocks, the two
				// blocks are merged first.
				if (i > 0) {
					spot = spots[i - 1][j];
					if (spot.getCamp() == spots[i][j].getCamp())
						flag1 = true;
				}
				if (j > 0) {
					spot1 = spots[i][j - 1];
					if (spot1.getCamp() == spots[i][j].getCamp())
						flag = true;
				}
				if (flag1 && flag) {
					Block block = spot.getBlock();
					if (block != spot1.getBlock()) {
						block.addBlock(spot1.getBlock());
					}
					block.addSpot(spots[i][j]);
				} else if (flag1) {
					spot.getBlock().addSpot(spots[i][j]);
				} else if (flag) {
					spot1.getBlock().addSpot(spots[i][j]);
				} else {
					new Block(spots[i][j]);
				}
			}

		}
		addBlock();
		addEmptyBlock();

	}

	// Joins blocks that touch diagonally around empty points into one block.
	private void addBlock() {
		// Joins same-colour stones that touch diagonally. This happens when both shared orthogonal
		// points are empty, or when stones on opposite diagonals are already one block and each
		// side has one gap.
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				if (spots[i][j].getCamp() == Spot.NONE)
					continue;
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
	 * Every point starts as its own EmptyBlock. An empty point merges into the region of an empty
	 * i-1 or j-1 neighbour, and the absorbed region is dropped from ebs. Stones on the i+1 and j+1
	 * sides are recorded as borders only, since those empty neighbours merge in later.
	 */
	private void addEmptyBlock() {
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				Block block = spots[i][j].getBlock();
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
	 * A region with fewer than 30 points is an eye for every bordering block when only one colour
	 * touches it. A mixed region counts only for one colour, and only if every point reaches +370
	 * for black or -370 for white.
	 */
	private void addEyes() {
		boolean flag = false;
		boolean flag1 = false;
		for (EmptyBlock eb : ebs) {
			if (eb.hasOnlyBlack() && eb.getSize() < 30) {
				for (Block block : eb.getOver())
					block.addEye(eb);

			} else if (eb.hasOnlyWhite() && eb.getSize() < 30) {
				for (Block block1 : eb.getOver()) {
					block1.addEye(eb);
				}
			} else {
				flag = true;
				flag1 = true;
				for (ISpot spot : eb.getSpots()) {
					if (spot.getPower() < 370)
						flag = false;
					if (spot.getPower() > -370)
						flag1 = false;
				}

				if (flag && eb.getSize() < 30) {
					for (Block block2 : eb.getOver()) {
						if (block2.getCamp() == Spot.BLACK) {
							block2.addEye(eb);
						}
					}

				}
				if (flag1 && eb.getSize() < 30) {
					for (Block block3 : eb.getOver()) {
						if (block3.getCamp() == Spot.WHITE) {
							block3.addEye(eb);
						}
					}
				}
			}
		}

	}

	/**
	 * Reads the board given to the constructor. The desk argument is not used.
	 */
	@Override
	public int[][] getInfluence(Desk desk) {
		begin();
		return getInfluence1();
	}

	private int[][] getInfluence1() {
		int i[][] = new int[size][size];
		for (int k = 0; k < size; k++) {
			for (int j = 0; j < size; j++) {
				Block block = spots[k][j].getBlock();
				if (block != null) {
					if (block.isUndead()) {
						if (block.getCamp() == Spot.BLACK)
							i[k][j] = 0;
						else
							i[k][j] = 0;
					} else {
						int l = block.getPower();
						int i1 = block.getPowerNorth();
						int j1 = block.getPowerEast();
						int k1 = block.getPowerWest();
						int l1 = block.getPowerSouth();
						boolean flag = block.getCamp();
						// A white stone becomes 1 when the opposing power on at least three of its
						// four sides, added to the block's own power, reaches 370.
						if (flag == Spot.WHITE.booleanValue()) {
							int i3 = 0;
							if (i1 + l >= 370)
								i3++;
							if (j1 + l >= 370)
								i3++;
							if (k1 + l >= 370)
								i3++;
							if (l1 + l >= 370)
								i3++;
							if (i3 <= 2)
								i[k][j] = 0;
							else
								i[k][j] = 1;
						} else if (flag == Spot.BLACK.booleanValue()) {
							int j3 = 1;
							if (i1 + l > -370)
								j3 = 0;
							if (j1 + l <= -370)
								j3++;
							if (k1 + l <= -370)
								j3++;
							if (l1 + l <= -370)
								j3++;
							if (j3 <= 2)
								i[k][j] = 0;
							else
								i[k][j] = 2;
						}
					}
				} else {
					// An empty point belongs to a side at |power| >= 370. For example, one black
					// stone gives 600 one step away and 360 two steps away, so it claims distance
					// 1 but not distance 2.
					int i2 = spots[k][j].getPower();
					if (i2 >= 370)
						i[k][j] = 1;
					else if (i2 <= -370)
						i[k][j] = 2;
					else
						i[k][j] = 0;
				}
			}
		}
		return i;
	}

	/**
	 * A connected (or diagonally joined) group of same-colour stones. It holds the total power the
	 * group receives, plus power per side.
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
		 * Returns false for a different camp or a spot already held. An added spot is re-pointed
		 * to this block.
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
		 * Refuses a block of another camp or one sharing any spot. Otherwise it takes over the
		 * spots and sums all five power totals. Eyes are not carried over.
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
		 * A region of 7 or more points counts as two eyes. One such region, or two smaller ones,
		 * is enough for isUndead.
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
	 * A connected empty region. influence is a bit set: 1 means a black stone borders it, 2 means
	 * white, 3 means both.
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
		 * Merging a region into itself does nothing. Border blocks and colour bits are combined,
		 * and every spot is re-pointed to this region.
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
		 * Idempotent: sets only the black bit, so repeated calls leave influence at 1 or 3.
		 */
		public void setBlack() {
			if (influence % 2 == 0)
				influence++;
		}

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
		 * Copies position, order and colour from the board spot. Block, empty block and power stay
		 * as they were, so the caller resets them.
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
