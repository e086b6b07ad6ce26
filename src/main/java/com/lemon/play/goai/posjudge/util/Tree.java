/*
 * Declares a generic, iterable tree of T values with a current node. It has queries for depth,
 * leaves, parent, ancestors, paths, children and brothers, and it has ways to move, add, remove,
 * cut and reposition nodes.
 */
package com.lemon.play.goai.posjudge.util;

import java.util.Enumeration;
import java.util.List;

public interface Tree<T> extends Iterable<T> {
	
	int getDepth();
	
	int getDepth(T data);
	
	int getTreeDepth();
	
	boolean isLeaf();
	
	boolean isLeaf(T data);
	
	/**
	 * 
	 * @return 返回兄弟节点的索引
	 */
	List<T> getBrothers();
	
	/**
	 * 
	 * @return 返回子节点的索引
	 */
	List<T> getChildren();
	
	/**
	 * 返回以data为根节点的子树的子节点的索引
	 */
	List<T> getChildren(T data);
	
	/**
	 * 返回父几点的索引
	 */
	T getParent();
	
	/**
	 * 返回到根节点的路径
	 */
	List<T> getPath();
	
	/**
	 * 返回以data为根节点的根节点到data的路径
	 */
	List<T> getPath(T data);
	
	/**
	 * Movement methods such as back and backToHead return a Tree<T>, and so do the insert, add,
	 * remove, cut and setCurrent families below.
	 */
	Tree<T> back();
	
	Tree<T> backToHead();
	
	Tree<T> insert(T data);
	
	Tree<T> add(T data);
	
	Tree<T> add(Tree<T> t);
	
	/**
	 * 复制一个从当前节点为根节点的子树
	 */
	Tree<T> subTree();
	
	Tree<T> clear();
	
	T getAncester(int gen);
	
	Tree<T> removeChildren();
	
	Tree<T> removeChild(int index);
	
	Tree<T> removeChild(T data);
	
	/**
	 * 从所有子节点中移除
	 */
	Tree<T> removeInWhole(T data);
	
	Tree<T> removeBrothers();
	
	Tree<T> removeBrother(T data);
	
	Tree<T> remove();
	
	Tree<T> removeParent();
	
	Tree<T> cutInChildren(T data);

	Tree<T> cutInWhole(T data);

	Tree<T> cutInBrothers(T data);
	
	Tree<T> cut();
	
	Tree<T> setCurrentInChildren(int index);
	
	Tree<T> setCurrentInChildren(T data);

	Tree<T> setCurrentInBrother(T data);

	Tree<T> setCurrentInWhole(T data);
	
	T getCurrent();
	
	/**
	 * Both traversal orders come back as Enumeration objects, which are separate from the Iterator
	 * that Iterable requires.
	 */
	Enumeration<T> getBreadthFirstTraversal();

	Enumeration<T> getDepthFirstTraversal();
	
}
