package com.lemon.play.goai.posjudge;

import android.graphics.Point;

/**
 * <b>描述:</b>
 * <p>
 * 棋盘上的一个点
 * <p>
 * <b>功能:</b>
 * <ul>
 * <li>封装了点的坐标</li>
 * <li>阵营</li>
 * <li>棋步顺序</li>
 * <li>落子信息</li>
 * </ul>
 */
public class Spot implements Cloneable {
	private int x, y, order;
	private Boolean camp;
	private String info;

	/**
	 * 一个点的准备状态
	 */
	public static final int PREPARED = 0;
	/**
	 * 这个点棋步为PASS
	 */
	public static final int PASS = -1;
	/**
	 * 黑落子
	 */
	public static final Boolean BLACK = true;
	/**
	 * 白落子
	 */
	public static final Boolean WHITE = false;
	/**
	 * 一个点的虚空状态
	 */
	public static final Boolean NONE = null;
	/**
	 * PASS_BLACK
	 */
	public static final Spot PASS_BLACK = new Spot(0, 0, BLACK, PASS);
	/**
	 * PASS_WHITE
	 */
	public static final Spot PASS_WHITE = new Spot(0, 0, WHITE, PASS);

	/**
	 * 构造器
	 */
	public Spot() {
		this(0, 0, null, 0);
	}

	/**
	 * 构造器
	 * 
	 * @param location 位置
	 * @param camp 阵营
	 */
	public Spot(Point location, Boolean camp) {
		this(location.x, location.y, camp, 0);
	}

	/**
	 * 构造器
	 * 
	 * @param x 位置x
	 * @param y 位置y
	 * @param camp 阵营
	 */
	public Spot(int x, int y, Boolean camp) {
		this(x, y, camp, 0);
	}

	/**
	 * 构造器
	 * 
	 * @param x 位置x
	 * @param y 位置y
	 * @param camp 阵营
	 * @param order 顺序
	 */
	public Spot(int x, int y, Boolean camp, int order) {
		// Only the constructors enforce the 0..18 range. setX, setY and setLocation accept any
		// value.
		if (x < 0 || x > 18 || y < 0 || y > 18) {
			throw new IllegalArgumentException("The value of x and y must be [0,19)!");
		}
		this.x = x;
		this.y = y;
		this.camp = camp;
		this.order = order;
	}

	/**
	 * 获取点的坐标
	 * 
	 * @return 点的坐标
	 */
	public Point getLocation() {
		// Returns a new Point on each call, so changing it does not move this spot.
		return new Point(x, y);
	}

	/**
	 * 获取落子阵营
	 * 
	 * @return 落子阵营
	 */
	public Boolean getCamp() {
		return camp;
	}

	/**
	 * 获取x坐标
	 * 
	 * @return x坐标
	 */
	public int getX() {
		return x;
	}

	/**
	 * 获取y坐标
	 * 
	 * @return y坐标
	 */
	public int getY() {
		return y;
	}

	/**
	 * 获取点击的顺序
	 * 
	 * @return 点击的顺序
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * 设置坐标位置
	 * 
	 * @param newPoint 新的坐标位置
	 */
	public void setLocation(Point newPoint) {
		this.x = newPoint.x;
		this.y = newPoint.y;
	}

	/**
	 * 设置x坐标
	 * 
	 * @param x x坐标
	 */
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * 设置y坐标
	 * 
	 * @param y y坐标
	 */
	public void setY(int y) {
		this.y = y;
	}

	/**
	 * 设置阵营
	 * 
	 * @param camp 阵营
	 */
	public void setCamp(Boolean camp) {
		this.camp = camp;
	}

	/**
	 * 设置棋步顺序
	 * 
	 * @param order 棋步顺序
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * 设置特定信息
	 * 
	 * @param info 特定信息
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * 获取特定信息
	 * 
	 * @return 特定信息
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * 判断俩个对象是否相等
	 * 
	 * @param obj 
	 * @return 相等返回<code>true</code>，否则返回<code>false</code>
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// This is an exact class match, so an instance of a subclass never equals a Spot.
		if (obj.getClass().equals(Spot.class)) {
			Spot ss = (Spot) obj;
			// camp is compared by reference. That matches BLACK, WHITE, NONE and autoboxed true or
			// false, which share cached instances. A Boolean constructed separately would not
			// match.
			if (ss.getCamp() == camp && ss.getX() == x && ss.getY() == y && ss.getOrder() == order) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取对象的哈希码
	 * 
	 * @return 哈希码
	 */
	@Override
	public int hashCode() {
		// Black adds 1<<19, white adds 1<<20, and the cell index is shifted left by 10. Example:
		// x=3, y=2, black, order 5 gives 41<<10 + 524288 + 5 = 566277.
		return (camp == null ? 0 : (camp ? 1 << 19 : 1 << 20)) + order + ((y * 19 + x) << 10);
	}

	/**
	 * 获取对象的字符串表示
	 * 
	 * @return 字符串表示
	 */
	@Override
	public String toString() {
		// Pass spots print only their camp, not their (0,0) position.
		if (order == PASS) {
			if (camp == null) {
				return "[ PASS ]";
			} else {
				return camp == BLACK ? "[ BLACK, PASS ]" : "[ WHITE, PASS ]";
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append("[ X:").append(x).append(", Y:").append(y);
		if (camp == null) {
			sb.append(", NON-CAMP");
		} else {
			if (camp == BLACK) {
				sb.append(", BLACK");
			} else {
				sb.append(", WHITE");
			}
		}
		sb.append(", ORDER:").append(order).append(" ]");
		return sb.toString();
	}

	/**
	 * 获取对象克隆
	 * 
	 * @return 对象克隆
	 */
	@Override
	public Object clone() {
		// The copy keeps position, camp and order. info starts null.
		return new Spot(x, y, camp, order);
	}

}
