package com.lemon.play.goai.posjudge.util;

/**
 * <b>描述:</b>
 * <p>
 * 特定形式的树结构</br>
 * <p>
 * <b>功能:</b>
 *   抽象出一系列树结构行为接口
 */
public abstract class AbstractTree<T> implements Tree<T> {
	/**
	 * Subclasses must be in this package, because the only constructor is package-private.
	 */
	private Class<T> cl;

	/**
	 * 构造
	 * @param cls t 的 class
	 */
	AbstractTree(Class<T> cls) {

	}
}
