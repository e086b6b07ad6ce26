/*
 * Estimates control of a 19x19 go board by spreading signed influence from each stone, positive
 * for black and negative for white. Each evaluation rebuilds shared state in a fixed order. init
 * copies the desk into the reused ISpot grid and groups stones into Blocks (orthogonal chains
 * first, then diagonal links) and other points into EmptyBlock regions. addPower spreads influence
 * to empty points and to the four side totals of nearby Blocks, and addEdgePower sets the board
 * edge against each block. addEyes credits enclosed regions as eyes, and getInfluence1 reads all
 * of this into a 0/1/2 grid.
 */
package com.lemon.play.goai.posjudge;

import java.util.HashSet;

/**
 * One instance keeps the grid, the region set and the desk between calls, so each getInfluence
 * call overwrites the previous results; concurrent calls on one instance would share the same
 * grid.
 */
public class GenericInfluence implements Influencable{
	/**
	 * Per-point scratch grid indexed [x][y] and reused by every evaluation; x near 0 is the West
	 * side and y near 0 the North side, as the side names in addPower and addEdgePower show.
	 */
	private ISpot[][] spots;
	/**
	 * Live regions of the current evaluation; a region absorbed by a merge is removed, so each
	 * entry is the object its points currently refer to.
	 */
	private HashSet<EmptyBlock> ebs;
	private Desk desk;
	
	/**
	 * Point influence by distance 0..6 from a stone; each entry is about 0.6 of the one before
	 * (1000, 600, 360, ...), matching MODULUS.
	 */
	private static final int[] POWER = new int[] {1000, 600, 360, 215, 129, 77, 46};
	/**
	 * Block side influence by distance, decaying by the same 0.6 ratio; index 0 also scales the
	 * diagonal formula in addPower.
	 */
	private static final int[] INFLUENCE = new int[] {2284, 1370, 822, 493, 295, 177, 106};
	private static final double MODULUS = 0.6;
	/**
	 * Ownership threshold: an empty point at or past +370 or -370 counts as owned, and block sides
	 * are compared against it in getInfluence1.
	 */
	private static final int MAX = 370;
	
	/**
	 * Allocates the grid once with placeholder spots; every field of each point is reset by init
	 * on each evaluation.
	 */
	public GenericInfluence(Desk desk) {
		spots = new ISpot[19][19];
		ebs = new HashSet<EmptyBlock>();
		this.desk = desk;
		for (int x = 0; x < 19; x++) {
			for (int y = 0; y < 19; y++) {
				spots[x][y] = new ISpot();
			}
		}
	}
	
	/**
	 * Order matters: init builds the blocks and regions that addPower writes into, and addEyes
	 * reads the spot powers that addPower and addEdgePower leave behind, so it runs last.
	 */
	public void begin() {
		ebs.clear();
		init();
		// 先计算连通块的势力
		for (int x = 0; x < 19; x++) {
			for (int y = 0; y < 19; y++) {
				ISpot spot = spots[x][y];
				// Only stones spread influence; empty points merely receive it.
				if (spot.getCamp() != null) {
					addPower(x, y, spot.getCamp());
				}
			}
		}
		addEdgePower();
		addEyes();
	}
	
	/**
	 * Treats the board edge as hostile: for each stone within six lines of an edge, the side of
	 * its block facing that edge gets INFLUENCE[distance+1] against its own colour, negative for
	 * black and positive for white. A block with several stones in the band is charged once per
	 * stone, and a corner stone counts toward two edges. Example: a black stone on x=0 lowers its
	 * block's West total by 1370.
	 */
	private void addEdgePower() {
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 19; j++) {

				// i is the distance from the x=0 edge; the next three checks reuse i for the x=18,
				// y=0 and y=18 edges.
				Block block = spots[i][j].getBlock();
				if (block != null) {
					if (block.getCamp() == Spot.BLACK) {
						block.addPowerWest(-INFLUENCE[i + 1]);
					} else {
						block.addPowerWest(INFLUENCE[i + 1]);
					}
				}
				block = spots[18 - i][j].getBlock();
				if (block != null) {
					if (block.getCamp() == Spot.BLACK) {
						block.addPowerEast(-INFLUENCE[i + 1]);
					} else {
						block.addPowerEast(INFLUENCE[i + 1]);
					}
				}
				block = spots[j][i].getBlock();
				if (block != null) {
					if (block.getCamp() == Spot.BLACK) {
						block.addPowerNorth(-INFLUENCE[i + 1]);
					} else {
						block.addPowerNorth(INFLUENCE[i + 1]);
					}
				}
				block = spots[j][18 - i].getBlock();
				if (block != null) {
					if (block.getCamp() == Spot.BLACK) {
						block.addPowerSouth(-INFLUENCE[i + 1]);
					} else {
						block.addPowerSouth(INFLUENCE[i + 1]);
					}
				}
			}
		}
	}

	/**
	 * Spreads one stone's influence up to Manhattan distance 6. The stone's own block gets +1000
	 * or -1000. At each distance d, straight rays and off-axis points receive powers[d] if empty,
	 * or add side influence to a foreign block. Rays stop at the first foreign block, and off-axis
	 * points are blocked by opposing stones in between. Near an edge, the top and left arrays add
	 * extra power toward that edge.
	 */
	private void addPower(int x, int y, boolean camp) {
		// Signs the tables once so black adds positive and white negative values everywhere below.
		int[] powers = new int[7];
		int[] influences = new int[7];
		if (camp == Spot.BLACK) {
			for (int i = 0; i < 7; i++) {
				powers[i] = POWER[i];
				influences[i] = INFLUENCE[i];
			}
		} else {
			for (int i = 0; i < 7; i++) {
				powers[i] = -POWER[i];
				influences[i] = -INFLUENCE[i];
			}
		}
		Block block = spots[x][y].getBlock();
		block.addPower(powers[0]);
		// 边矩离
		int[] top1 = {0, 0, 0, 0};
		int[] top2 = {0, 0, 0, 0};
		int[] left1 = {0, 0, 0, 0};
		int[] left2 = {0, 0, 0, 0};
		// top1 is filled only for a stone within six lines of x=0: top1[k] = powers[x+k], or 0
		// once x+k passes 6. Example: black at x=2 gives {360, 215, 129, 77}. top2, left1 and
		// left2 do the same for the x=18, y=0 and y=18 edges.
		if (x < 6) {
			top1[0] = powers[x];
			top1[1] = (x + 1) > 6 ? 0 : powers[(x + 1)];
			top1[2] = (x + 2) > 6 ? 0 : powers[(x + 2)];
			top1[3] = (x + 3) > 6 ? 0 : powers[(x + 3)];
		} 
		if (x > 12) {
			top2[0] = powers[18 - x];
			top2[1] = (19 - x) > 6 ? 0 : powers[(19 - x)];
			top2[2] = (20 - x) > 6 ? 0 : powers[(20 - x)];
			top2[3] = (21 - x) > 6 ? 0 : powers[(21 - x)];
		}
		if (y < 6) {
			left1[0] = powers[y];
			left1[1] = (y + 1) > 6 ? 0 : powers[(y + 1)];
			left1[2] = (y + 2) > 6 ? 0 : powers[(y + 2)];
			left1[3] = (y + 3) > 6 ? 0 : powers[(y + 3)];
		}
		if (y > 12) {
			left2[0] = powers[18 - y];
			left2[1] = (19 - y) > 6 ? 0 : powers[(19 - y)];
			left2[2] = (20 - y) > 6 ? 0 : powers[(20 - y)];
			left2[3] = (21 - y) > 6 ? 0 : powers[(21 - y)];
		}
		// Each flag keeps a straight ray going until it meets a block other than the source's own;
		// stones of the source block are passed through but still receive side influence.
		boolean addTop = true;
		boolean addDown = true;
		boolean addLeft = true;
		boolean addRight = true;
		for (int d = 1; d < 7; d++) {
			// 左右
			if ((x + d) < 19) {
				// Toward larger x the target block is hit on its West side. An empty point also
				// gets top2[0], which is nonzero only if the stone is within six lines of x=18.
				// Example: black at x=16 gives its x=17 neighbour 600 + 360 = 960.
				Block tblock = spots[x + d][y].getBlock();
				if (addTop) {
					if (tblock == null) {
						spots[x + d][y].addPower(powers[d] + top2[0]);
					} else {
						tblock.addPowerWest(influences[d]);
						if (tblock != block) {
							addTop = false;
						}
					}
				}
			}
			if ((x - d) >= 0) {
				// Mirror of the ray above toward smaller x: hits land on the East side and the
				// bonus comes from top1, the x=0 edge.
				Block tblock = spots[x - d][y].getBlock();
				if (addDown) {
					if (tblock == null) {
						spots[x - d][y].addPower(powers[d] + top1[0]);
					} else {
						tblock.addPowerEast(influences[d]);
						if (tblock != block) {
							addDown = false;
						}
					}
				}
			}
			if ((y + d) < 19) {
				// Toward larger y, hits land on the North side with the y=18 bonus; the next ray
				// goes toward smaller y with South and the y=0 bonus.
				Block tblock = spots[x][y + d].getBlock();
				if (addLeft) {
					if (tblock == null) {
						spots[x][y + d].addPower(powers[d] + left2[0]);
					} else {
						tblock.addPowerNorth(influences[d]);
						if (tblock != block) {
							addLeft = false;
						}
					}
				}
			}
			if ((y - d) >= 0) {
				Block tblock = spots[x][y - d].getBlock();
				if (addRight) {
					if (tblock == null) {
						spots[x][y - d].addPower(powers[d] + left1[0]);
					} else {
						tblock.addPowerSouth(influences[d]);
						if (tblock != block) {
							addRight = false;
						}
					}
				}
			}
			
			// Off-axis points at distance d: d1 steps along x and d2 = d - d1 along y, handled in
			// all four quadrants at once.
			for (int d1 = 1; d1 < d; d1++) {
				int d2 = d - d1;
				int tx1 = x + d1;
				int tx2 = x - d1;
				int ty1 = y + d2;
				int ty2 = y - d2;
				boolean ttop = false;
				boolean ttopl = false;
				boolean tdown = false;
				boolean tdownl = false;
				boolean ttop2 = false;
				boolean ttopl2 = false;
				boolean tdown2 = false;
				boolean tdownl2 = false;
				// Scans the rectangle between source and target for opposing stones. A stone with
				// m at least 1 and n below d2 sets a quadrant's first flag, and one with n at
				// least 1 and m below d1 sets its second; the source and target corners set
				// neither. The bounds check on the target corner covers every cell of the
				// rectangle.
				for (int m = 0; m <= d1; m++) {
					for (int n = 0; n <= d2; n++) {
						if (tx1 < 19 && ty1 < 19) {
							Boolean tcamp = spots[x + m][y + n].getCamp();
							// The null test must come first: camp != tcamp unboxes tcamp and would
							// throw on an empty point.
							if (tcamp != null && camp != tcamp) {
								if (m != 0 && n != d2) {
									ttop = true;
								}
								if (n != 0 && m != d1) {
									ttopl = true;
								}
							}
						}
						if (tx2 >= 0 && ty1 < 19) {
							Boolean tcamp = spots[x - m][y + n].getCamp();
							if (tcamp != null && camp != tcamp) {
								if (m != 0 && n != d2) {
									ttop2 = true;
								}
								if (n != 0 && m != d1) {
									ttopl2 = true;
								}
							}
						}
						if (tx2 >= 0 && ty2 >= 0) {
							Boolean tcamp = spots[x - m][y - n].getCamp();
							if (tcamp != null && camp != tcamp) {
								if (m != 0 && n != d2) {
									tdown = true;
								}
								if (n != 0 && m != d1) {
									tdownl = true;
								}
							}
						}
						if (tx1 < 19 && ty2 >= 0) {
							Boolean tcamp = spots[x + m][y - n].getCamp();
							if (tcamp != null && camp != tcamp) {
								if (m != 0 && n != d2) {
									tdown2 = true;
								}
								if (n != 0 && m != d1) {
									tdownl2 = true;
								}
							}
						}
						
					}
				}
				if (tx1 < 19) {
					if (ty1 < 19) {
						ISpot spot = spots[tx1][ty1];
						Block tblock = spot.getBlock();
						// An empty target is reached unless opposing stones lie in both parts of
						// the rectangle. Edge bonuses follow: left2[k] when d1 is k and d2 at
						// least k, and top2[k] when d2 is k and d1 at least k. Example: black at
						// (16,16) gives (17,17) 360 + 215 + 215 = 790.
						if (tblock == null) {
							if (ttop == false || ttopl == false) {
								spot.addPower(powers[d]);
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
						} else if (tblock == block) {
							
						} else {
							// A foreign block gets a diagonal share: tpower = influences[0] *
							// 0.6^l for Euclidean distance l, split d2/l to North and d1/l to
							// West, each side blocked by its own flag. Example: black with d1 = d2
							// = 1 gives l of about 1.414, tpower of about 1109 and 784 on each
							// side.
							double l = Math.sqrt(d1 * d1 + d2 * d2);
							double tpower = influences[0] * Math.pow(MODULUS, l);
							if (ttop == false) {
								tblock.addPowerNorth((int)(d2 * tpower / l));
							}
							if (ttopl == false) {
								tblock.addPowerWest((int)(d1 * tpower / l));
							}
						}
					}
					// Quadrant toward larger x and smaller y: flags tdown2 and tdownl2, bonuses
					// from left1 and top2, foreign blocks hit on South and West.
					if (ty2 >= 0) {
						ISpot spot = spots[tx1][ty2];
						Block tblock = spot.getBlock();
						if (tblock == null) {
							if (tdown2 == false || tdownl2 == false) {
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
						} else if (tblock == block) {
							
						} else {
							double l = Math.sqrt(d1 * d1 + d2 * d2);
							double tpower = influences[0] * Math.pow(MODULUS, l);
							if (tdown2 == false) {
								tblock.addPowerSouth((int)(d2 * tpower / l));
							}
							if (tdownl2 == false) {
								tblock.addPowerWest((int)(d1 * tpower / l));
							}
						}
					}
				}
				// Smaller-x side: the larger-y quadrant uses ttop2/ttopl2, left2, top1 and
				// North/East; the smaller-y quadrant below uses tdown/tdownl, left1, top1 and
				// South/East.
				if (tx2 >= 0) {
					if (ty1 < 19) {
						ISpot spot = spots[tx2][ty1];
						Block tblock = spot.getBlock();
						if (tblock == null) {
							if (ttop2 == false || ttopl2 == false) {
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
						} else if (tblock == block) {
							
						} else {
							double l = Math.sqrt(d1 * d1 + d2 * d2);
							double tpower = influences[0] * Math.pow(MODULUS, l);
							if (ttop2 == false) {
								tblock.addPowerNorth((int)(d2 * tpower / l));
							}
							if (ttopl2 == false) {
								tblock.addPowerEast((int)(d1 * tpower / l));
							}
						}
					}
					if (ty2 >= 0) {
						ISpot spot = spots[tx2][ty2];
						Block tblock = spot.getBlock();
						if (tblock == null) {
							if (tdown == false || tdownl == false) {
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
						} else if (tblock == block) {
							
						} else {
							double l = Math.sqrt(d1 * d1 + d2 * d2);
							double tpower = influences[0] * Math.pow(MODULUS, l);
							if (tdown == false) {
								tblock.addPowerSouth((int)(d2 * tpower / l));
							}
							if (tdownl == false) {
								tblock.addPowerEast((int)(d1 * tpower / l));
							}
						}
					}
				}
			}
		}
	}
	
	// 初始化
	private void init() {
		// Builds the stone blocks in one raster pass. The neighbours at x-1 and y-1 are already
		// reset and grouped, so a stone joins the block above, the block to its left, or both
		// merged into the upper one; otherwise it starts its own Block.
		Spot[][] cdesk = desk.getDesk();
		// 首先保存盘面信息
		for (int x = 0; x < 19; x++) {
			for (int y = 0; y < 19; y++) {
				// Clears the previous evaluation's state for this point before any later point
				// looks back at it.
				spots[x][y].setSpot(cdesk[x][y]);
				spots[x][y].setPower(0);
				spots[x][y].setBlock(null);
				spots[x][y].setEmptyBlock(null);
				if (spots[x][y].getCamp() != Spot.NONE) {
					boolean top = false;
					boolean left = false;
					ISpot topSpot = null;
					ISpot leftSpot = null;
					if (x > 0) {
						topSpot = spots[x - 1][y];
						top = topSpot.getCamp() == spots[x][y].getCamp();
					}
					if (y > 0) {
						leftSpot = spots[x][y - 1];
						left = leftSpot.getCamp() == spots[x][y].getCamp();
					}
					// When both neighbours match but sit in different blocks, the left block is
					// absorbed so the two chains become one; addBlock repoints all its spots.
					if (top && left) {
						Block b = topSpot.getBlock();
						if (b != leftSpot.getBlock()) {
							b.addBlock(leftSpot.getBlock());
						}
						b.addSpot(spots[x][y]);
					} else if (top) {
						topSpot.getBlock().addSpot(spots[x][y]);
					} else if (left) {
						leftSpot.getBlock().addSpot(spots[x][y]);
					} else {
						// The Block constructor registers itself on the spot through addSpot, so
						// the new object need not be kept here.
						new Block(spots[x][y]);
					}
				}
			}
		}
		
		// Diagonal links need the orthogonal blocks finished, and regions need the final blocks to
		// record their borders.
		addBlock();
		addEmptyBlock();
	}
	
	// 按斜向相邻的同色子及其两侧空位合并棋块
	private void addBlock() {
		for (int x = 0; x < 19; x++) {
			for (int y = 0; y <19; y++) {
				if (spots[x][y].getCamp() != Spot.NONE) {
					// headL, headR, tailL and tailR mark same-colour stones at (x-1,y-1),
					// (x-1,y+1), (x+1,y-1) and (x+1,y+1); head, tail, left and right mark empty
					// points at (x-1,y), (x+1,y), (x,y-1) and (x,y+1).
					boolean head = false;
					boolean tail = false;
					boolean left = false;
					boolean right = false;
					boolean headL = false;
					boolean tailR = false;
					boolean tailL = false;
					boolean headR = false;
					if (x > 0) {
						head = spots[x - 1][y].getCamp() == Spot.NONE;
						headL = y > 0 && spots[x - 1][y - 1].getCamp() == spots[x][y].getCamp();
						headR = y < 18 && spots[x - 1][y + 1].getCamp() == spots[x][y].getCamp();
					}
					if (y > 0) {
						left = spots[x][y - 1].getCamp() == Spot.NONE;
					}
					if (x < 18) {
						tail = spots[x + 1][y].getCamp() == Spot.NONE;
						tailL = y > 0 && spots[x + 1][y - 1].getCamp() == spots[x][y].getCamp();
						tailR = y < 18 && spots[x + 1][y + 1].getCamp() == spots[x][y].getCamp();
					}
					if (y < 18) {
						right = spots[x][y + 1].getCamp() == Spot.NONE;
					}
					Block block = spots[x][y].getBlock();
					// 各斜向两侧的空位数
					int headLRemain = 0;
					int tailLRemain = 0;
					int headRRemain = 0;
					int tailRRemain = 0;
					// Each diagonal has two orthogonal points shared with this stone. A count of 2
					// means both are empty, and that is the case that merges. Example: left and
					// head both empty give headLRemain 2.
					if (left) {
						headLRemain++;
						tailLRemain++;
					}
					if (head) {
						headLRemain++;
						headRRemain++;
					}
					if (right) {
						headRRemain++;
						tailRRemain++;
					}
					if (tail) {
						tailLRemain++;
						tailRRemain++;
					}
					if (headL) {
						if (headLRemain == 2) {
							Block b = spots[x - 1][y - 1].getBlock();
							if (b != block) {
								b.addBlock(block);
							}
						} else if (tailR) {
							if (headLRemain == 1 && tailRRemain == 1) {
								Block b = spots[x - 1][y - 1].getBlock();
								if (b == spots[x + 1][y + 1].getBlock() &&
										b != block) {
									b.addBlock(block);
								}
							}
						} 
						// headL and tailL both lie in column y-1, and left is the point between
						// them; when it is empty, all three blocks join the headL block.
						if (tailL) {
							if (left) {
								// A merge above may have moved this spot into another block.
								block = spots[x][y].getBlock();
								Block b1 = spots[x - 1][y - 1].getBlock();
								Block b2 = spots[x + 1][y - 1].getBlock();
								if (b1 != block) {
									b1.addBlock(block);
								}
								if (b2 != block) {
									if (b1 != b2) {
										b1.addBlock(b2);
									}
								}
								
							} 
						}
					}
					block = spots[x][y].getBlock();
					if (headR) {
						if (headRRemain == 2) {
							Block b = spots[x - 1][y + 1].getBlock();
							if (b != block) {
								b.addBlock(block);
							}
						} else if (tailL) {
							if (tailLRemain == 1 && headRRemain == 1) {
								Block b = spots[x - 1][y + 1].getBlock();
								if (b == spots[x + 1][y - 1].getBlock() &&
										b != block) {
									b.addBlock(block);
								}
							}
						} 
					}
					block = spots[x][y].getBlock();
					// The lower diagonals merge only on the two-open-points rule; their one-point
					// cases were handled from the upper diagonals above.
					if (tailR) {
						if (tailRRemain == 2) {
							Block b = spots[x + 1][y + 1].getBlock();
							if (b != block) {
								b.addBlock(block);
							}
								
						}
					}
					block = spots[x][y].getBlock();
					if (tailL) {
						if (tailLRemain == 2) {
							Block b = spots[x + 1][y - 1].getBlock();
							if (b != block) {
								b.addBlock(block);
							}
						}
					}
				}
				
			}
		}
	}
	
	
	// 划分空块并记录与其相邻的棋块
	private void addEmptyBlock() {
		// Every point first gets its own region, so stones keep a one-point region with no colour
		// bits. For empty points, the already-visited neighbours at x-1 and y-1 are merged in and
		// absorbed regions are dropped from ebs. Stone neighbours on all four sides are recorded
		// as bordering blocks with their colour bit.
		for (int x = 0; x < 19; x++) {
			for (int y = 0; y < 19; y++) {
				ISpot spot = spots[x][y];
				Block block = spot.getBlock();
				EmptyBlock eb = new EmptyBlock(spot);
				ebs.add(eb);
				if (block == null) {
					if (x > 0) {
						ISpot xSpot = spots[x - 1][y];
						block = xSpot.getBlock();
						if (block == null) {
							// The new region is folded into the neighbour's, then eb points at the
							// surviving region so later steps update it.
							xSpot.getEmptyBlock().addEmptyBlock(eb);
							ebs.remove(eb);
							eb = xSpot.getEmptyBlock();
						} else {
							eb.addOver(block);
							if (xSpot.getCamp() == Spot.BLACK) {
								eb.setBlack();
							} else {
								eb.setWhite();
							}
						}
					}
					// Empty neighbours at x+1 and y+1 are skipped here; they join when the scan
					// reaches them.
					if (x < 18) {
						ISpot xSpot = spots[x + 1][y];
						block = xSpot.getBlock();
						if (block != null) {
							eb.addOver(block);
							if (xSpot.getCamp() == Spot.BLACK) {
								eb.setBlack();
							} else {
								eb.setWhite();
							}
						}
					}
					
					if (y > 0) {
						ISpot ySpot = spots[x][y - 1];
						block = ySpot.getBlock();
						if (block == null) {
							// The x-1 merge may already have joined both points in one region.
							if (ySpot.getEmptyBlock() != eb) {
								ySpot.getEmptyBlock().addEmptyBlock(eb);
								ebs.remove(eb);
							}
							eb = ySpot.getEmptyBlock();
						} else {
							eb.addOver(block);
							if (ySpot.getCamp() == Spot.BLACK) {
								eb.setBlack();
							} else {
								eb.setWhite();
							}
						}
					}
					if (y < 18) {
						ISpot ySpot = spots[x][y + 1];
						block = ySpot.getBlock();
						if (block != null) {
							eb.addOver(block);
							if (ySpot.getCamp() == Spot.BLACK) {
								eb.setBlack();
							} else {
								eb.setWhite();
							}
						}
					}
				}
			}
		}
	}
	
	private void addEyes() {
		// 计算每个空块的所有权并找到around的Block并增加眼位数量
		for (EmptyBlock eb : ebs) {
			// A region bordered by one colour and under 30 points is an eye of every bordering
			// block. Other regions count only if every point's power is at or past MAX for one
			// colour, and then only for bordering blocks of that colour.
			if (eb.hasOnlyBlack() && eb.getSize() < 30) {
				for (Block block : eb.getOver()) {
					block.addEye(eb);
				}
			} else if (eb.hasOnlyWhite() && eb.getSize() < 30) {
				for (Block block : eb.getOver()) {
					block.addEye(eb);
				}
			} else {
				// 若该块的所有空位受block影响则齐其中所有即白（黑）子的block增加眼
				boolean allBlack = true;
				boolean allWhite = true;
				// This local shadows the grid field and holds only the region's points.
				HashSet<ISpot> spots = eb.getSpots();
				for (ISpot spot : spots) {
					if (spot.getPower() < MAX) {
						allBlack = false;
					}
					if (spot.getPower() > -MAX) {
						allWhite = false;
					}
				}
				if (allBlack && eb.getSize() < 30) {
					for (Block block : eb.getOver()) {
						if (block.getCamp() == Spot.BLACK) {
							block.addEye(eb);
						}
					}
				}
				if (allWhite && eb.getSize() < 30) {
					for (Block block : eb.getOver()) {
						if (block.getCamp() == Spot.WHITE) {
							block.addEye(eb);
						}
					}
				}
				
			}
		}
	}
	
	/**
	 * Recomputes everything on each call from the desk given to the constructor, then converts the
	 * result to a grid.
	 */
	@Override
	public int[][] getInfluence(Desk desk) {
		begin();
		return getInfluence1();
	}

	/**
	 * Result codes are 1 for black, 2 for white and 0 for neither. Empty points compare their
	 * power with MAX. A stone in a block without two eyes reads as the other colour's when at
	 * least three of its block's four sides, each added to the block's own power, cross MAX that
	 * way. Example: a two-stone white block has power -2000, so a side needs at least 2370 to
	 * count.
	 */
	private int[][] getInfluence1() {
		int[][] result = new int[19][19];
		for (int x = 0; x < 19; x++) {
			for (int y = 0; y < 19; y++) {
				int tpower = 0;
				Block block = spots[x][y].getBlock();
				if (block != null) {
					if (block.isUndead()) {
						if (block.getCamp() == Spot.BLACK) {
							result[x][y] = 0;
						} else {
							result[x][y] = 0;
						}
					} else {
						tpower = block.getPower();
						int a1 = block.getPowerNorth();
						int a2 = block.getPowerEast();
						int a3 = block.getPowerWest();
						int a4 = block.getPowerSouth();
						boolean camp = block.getCamp();
						if (camp == Spot.WHITE) {
							// 黑眼数
							int b1 = a1 + tpower >= MAX ? 1 : 0;
							b1 += a2 + tpower >= MAX ? 1 : 0;
							b1 += a3 + tpower >= MAX ? 1 : 0;
							b1 += a4 + tpower >= MAX ? 1 : 0;
							if (b1 > 2) {
								result[x][y] = 1;
							} else {
								result[x][y] = 0;
							}
						} else if (camp == Spot.BLACK) {
							// 白眼数
							int b2 = a1 + tpower <= -MAX ? 1 : 0;
							b2 += a2 + tpower <= -MAX ? 1 : 0;
							b2 += a3 + tpower <= -MAX ? 1 : 0;
							b2 += a4 + tpower <= -MAX ? 1 : 0;
							if (b2 > 2) {
								result[x][y] = 2;
							} else {
								result[x][y] = 0;
							}
						}
					}
				} else {
					tpower = spots[x][y].getPower();
					if (tpower >= MAX) {
						result[x][y] = 1;
					} else if (tpower <= -MAX) {
						result[x][y] = 2;
					} else {
						result[x][y] = 0;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Region of connected empty points, or a single stone point, with its bordering blocks in
	 * over. influence goes from 0 to 1 (black), 2 (white) or 3 (both), and the setters only ever
	 * add their own bit.
	 */
	public static class EmptyBlock {
		private HashSet<ISpot> spots;
		private HashSet<Block> over;
		private HashSet<Block> in;
		// 01为黑，10为白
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
		 * Absorbs another region by repointing its spots and joining its borders and colour bits;
		 * the absorbed object is left unchanged, so the caller removes it from ebs.
		 */
		public void addEmptyBlock(EmptyBlock eBlock) {
			HashSet<ISpot> t = eBlock.getSpots();
			for (ISpot spot : t) {
				spots.add(spot);
				spot.setEmptyBlock(this);
			}
			if (eBlock.over != null) {
				over.addAll(eBlock.over);
			}
			influence = influence | eBlock.influence;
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
		 * Adds the black bit: 0 becomes 1 and 2 becomes 3, while 1 and 3 stay.
		 */
		public void setBlack() {
			if (influence % 2 == 0) {
				influence++;
			}
		}
		
		/**
		 * Adds the white bit: 0 becomes 2 and 1 becomes 3.
		 */
		public void setWhite() {
			if (influence < 2) {
				influence += 2;
			}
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
	 * Group of same-colour stones with its own power, 1000 per stone signed by colour from
	 * addPower, plus four side totals of outside influence; eyeCount accumulates from addEye.
	 */
	public static class Block {
		private HashSet<EmptyBlock> eyes;
		private HashSet<ISpot> spots;
		private Boolean camp;
		private int power;
		private int powerNorth = 0;
		private int powerEast = 0;
		private int powerWest = 0;
		private int powerSouth = 0;

		public static final int ALIVE = 0;
		public static final int DYING = 1;
		public static final int DEAD = 2;
		private int live = 0;
		private int eyeCount = 0;
		private static final int MIN_DOUBLE_EYES = 7;
		
		public Block() {
			spots = new HashSet<ISpot>();
			eyes = new HashSet<EmptyBlock>();
		}
		
		public Block(Boolean camp) {
			this();
			this.camp = camp;
		}
		
		public Block(ISpot spot) {
			this();
			camp = spot.getCamp();
			addSpot(spot);
		}
		
		/**
		 * Returns false without change for a spot of another camp or one already held; otherwise
		 * it also repoints the spot to this block.
		 */
		public boolean addSpot(ISpot spot) {
			if (spot == null) {
				throw new NullPointerException("Param must be non-null");
			}
			if (spot.getCamp() != camp) {
				return false;
			}
			if (spots.contains(spot)) {
				return false;
			}
			spots.add(spot);
			spot.setBlock(this);
			return true;
		}
		
		/**
		 * All-or-nothing merge: it refuses a different camp or any overlapping spot, otherwise it
		 * takes all spots and adds all power totals. The absorbed Block keeps its own set, but
		 * none of its spots point to it afterwards.
		 */
		public boolean addBlock(Block block) {
			if (block == null) {
				throw new NullPointerException("Param must be non-null");
			}
			if (block.getCamp() != camp) {
				return false;
			}
			HashSet<ISpot> tspots = block.getSpots();
			for (ISpot spot : tspots) {
				if (spots.contains(spot)) {
					return false;
				}
			}
			for (ISpot spot : tspots) {
				spots.add(spot);
				spot.setBlock(this);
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

		public void setPower(int power) {
			this.power = power;
		}

		public int getPower() {
			return power;
		}

		public void addPower(int power) {
			this.power += power;
		}

		public int getPowerNorth() {
			return powerNorth;
		}

		public void setPowerNorth(int powerNorth) {
			this.powerNorth = powerNorth;
		}

		public int getPowerEast() {
			return powerEast;
		}

		public void setPowerEast(int powerEast) {
			this.powerEast = powerEast;
		}

		public int getPowerSouth() {
			return powerSouth;
		}

		public void setPowerSouth(int powerSouth) {
			this.powerSouth = powerSouth;
		}

		public int getPowerWest() {
			return powerWest;
		}

		public void setPowerWest(int powerWest) {
			this.powerWest = powerWest;
		}

		public void addPowerNorth(int addPower) {
			this.powerNorth += addPower;
		}

		public void addPowerEast(int addPower) {
			this.powerEast += addPower;
		}

		public void addPowerSouth(int addPower) {
			this.powerSouth += addPower;
		}

		public void addPowerWest(int addPower) {
			this.powerWest += addPower;
		}
		
		public void setLive(int live) {
			this.live = live;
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
		 * A region of 7 or more points counts as two eyes, so one such region alone makes isUndead
		 * true; smaller regions need two.
		 */
		public void addEye(EmptyBlock block) {
			eyes.add(block);
			if (block.getSize() >= MIN_DOUBLE_EYES) {
				eyeCount += 2;
			} else {
				eyeCount++;
			}
		}
		
		public boolean isUndead() {
			return eyeCount > 1;
		}
	}
	
	/**
	 * Board point plus per-evaluation scratch: accumulated power for empty points, and the Block
	 * and region it currently belongs to.
	 */
	public static class ISpot extends Spot {
		private Block block;
		private int power = 0;
		private EmptyBlock eBlock;
		
		public ISpot() {
			super();
			power = 0;
		}
		
		public ISpot(Spot spot) {
			super(spot.getX(), spot.getY(), spot.getCamp(), spot.getOrder());
			power = 0;
		}
		
		/**
		 * Copies the desk spot's fields through the setters instead of holding the desk's object,
		 * so this grid is refilled in place on each evaluation.
		 */
		public void setSpot(Spot spot) {
			super.setX(spot.getX());
			super.setY(spot.getY());
			super.setOrder(spot.getOrder());
			super.setCamp(spot.getCamp());
		}

		public void setPower(int power) {
			this.power = power;
		}

		public int getPower() {
			return power;
		}
		
		public void addPower(int power) {
			this.power += power;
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
		
		public void setEmptyBlock(EmptyBlock eBlock) {
			this.eBlock = eBlock;
		}
	}
	
}
