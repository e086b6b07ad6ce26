/*
 * Keeps a general tree of elements as linked entries under a root entry with no element, plus a
 * cursor entry that most operations start from and many move. Each entry links to its parent, to
 * its newest child, and to its nearest older and younger brother, so a parent's children form a
 * doubly linked list read from newest to oldest. Every child list, search, traversal and index in
 * this class uses that newest-first order. add(T) appends a newest child and moves the cursor onto
 * it, so building a wide tree needs back() between brothers. Searches by element use equals and
 * stop at the first match in a pre-order walk; removals unlink a whole subtree, while cuts splice
 * the cut entry's children into its place.
 */
package com.lemon.play.goai.posjudge.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * linked tree implemantion. save a current node for operate convenient
 * @param <T>
 */
public class LinkedTree<T> implements Tree<T> {

	/**
	 * copies the children of current, each with its own subtree, under tree's current node;
	 * oldest first, so that the copy keeps their order
	 * @param tree
	 * @param current
	 */
	private void subTree0(LinkedTree<T> tree,Entry<T> current){
		Iterator<Entry<T>> it = getChildrenEntry(current).descendingIterator();
		while(it.hasNext()){
			Entry<T> child = it.next();
			// tree.add moves the copy's cursor onto the new entry, so the recursive call fills
			// that entry's children and back() returns the cursor to the parent before the next
			// brother is added.
			tree.add(child.getElement());
			subTree0(tree,child);
			tree.back();
		}
	}

	/**
	 * 返回当前节点对应个的子树
	 * @return
	 */
	@Override
	public Tree<T> subTree() {
		LinkedTree<T> tree = new LinkedTree<T>();
		// At the head only the children are copied, because the head holds no element; otherwise
		// the cursor's element becomes the single top entry of the copy. Element references are
		// shared with this tree, and the result's cursor is at its head.
		if(current != head)
			tree.add(current.getElement());
		subTree0(tree, current);
		return tree.backToHead();
	}

	/**
	 * 在整棵树中寻找并设置当前节点, 若找到第一个就返回
	 * @param o
	 * @return
	 */
	public Tree<T> setCurrentInWhole(T o){
		Entry<T> entry;
		// Searches the whole tree below the head in pre-order, newest child first; when nothing
		// equals o the cursor stays where it was and nothing is thrown.
		if((entry = getElementEntry(o, head)) != null)
			current = entry;
		return this;
	}

	/**
	 * 在子节点中寻找并设置当前节点
	 * @param o
	 * @return
	 * @throws IllegalArgumentException 不存在
	 */
	public Tree<T> setCurrentInChildren(T o){
		boolean sign = true;
		// Checks children newest first and stops at the first equal one; the flag stays true only
		// when no child matched.
		for(Entry<T> i : getChildrenEntry(current))
			if(i.getElement().equals(o)){
				current = i;
				sign = false;
				break;
			}
		if(sign)
				throw new IllegalArgumentException("Cannot find the element in current children");
		return this;
	}

	/**
	 * 根据子节点下标设置当前节点
	 * @param index
	 * @return
	 * @throws IllegalArgumentException 不存在
	 */
	public Tree<T> setCurrentInChildren(int index){
		LinkedList<Entry<T>> children = getChildrenEntry(current);
		// Index 0 is the newest child; a negative index passes this check and reaches
		// LinkedList.get, which throws IndexOutOfBoundsException.
		if(index >= children.size())
			throw new IllegalArgumentException("Cannot find element of this index in children!");
		current = children.get(index);
		return this;
	}



	/**
	 * 在兄弟节点中寻找并设置当前节点
	 * @param o
	 * @return
	 * @throws IllegalArgumentException 不存在
	 */
	public Tree<T> setCurrentInBrother(T o){
		boolean sign = true;
		// Brothers are scanned on the older side first, nearest outward, then on the younger side;
		// the cursor entry itself is never among them.
		for(Entry<T> i : getBrothersEntry(current))
			if(i.getElement().equals(o)){
				current = i;
				sign = false;
				break;
			}
		if(sign)
				throw new IllegalArgumentException("Cannot find the element in current brothers");
		return this;
	}

	/**
	 * 设置当前节点
	 * @param entry
	 * @return
	 */
	public Tree<T> setCurrentEntry(Entry<T> entry){
		// No check is made that the entry belongs to this tree; later cursor moves follow whatever
		// links the entry holds.
		if(entry == null) throw new NullPointerException("Param must be non-null");
		current = entry;
		return this;
	}

	/**
	 * 在整棵树中删除元素对应的节点, 如果存在并且不是根节点
	 * @param o
	 * @return
	 */
	public Tree<T> removeInWhole(T o){
		Entry<T> entry;
		// The cursor is not moved, even when it sat inside the removed subtree. The head itself is
		// never found, since the search starts at its children.
		if((entry = getElementEntry(o, head)) != null)
			removeEntry(entry);
		return this;
	}

	/**
	 * @return
	 * @throws IllegalStateException 不存在
	 */
	public Tree<T> removeParent(){
		// Moves to the parent and removes it with its whole subtree, the old cursor included, so
		// the cursor ends on the grandparent. When the parent is the head, remove() clears the
		// whole tree and this returns null.
		if(current == head)
			throw new IllegalStateException("Don't have parent");
		current = current.getParent();
		return remove();
	}

	/**
	 * 删除当前节点的所有子节点
	 * @return
	 */
	public Tree<T> removeChildren(){
		// Only the child pointer is dropped; the detached children still point to this entry as
		// their parent.
		removeEntryChildren(current);
		return this;
	}

	/**
	 * 根据下标删除当前节点对应的第n个孩子
	 * @param index
	 * @return
	 */
	public Tree<T> removeChild(int index){
		LinkedList<Entry<T>> children = getChildrenEntry(current);
		// Index 0 is the newest child; an index at or past the child count throws
		// NullPointerException.
		if(index >= children.size())
			throw new NullPointerException("Don't have enough children!");
		removeEntry(children.get(index));
		return this;
	}

	/**
	 * 删除当前节点对应的指定孩子节点
	 * @param o
	 * @return
	 */
	public Tree<T> removeChild(T o){
		// Removes only the first equal child, newest first, with its subtree; no match leaves the
		// tree unchanged.
		for(Entry<T> i : getChildrenEntry(current))
			if(i.getElement().equals(o)){
				removeEntry(i);
				break;
			}
		return this;
	}

	/**
	 * 删除当前节点对应的所有兄弟节点, 从树中删除并没有脱离这棵树
	 * @return
	 */
	public Tree<T> removeBrothers(){
		removeEntryBrothers(current);
		return this;
	}

	/**
	 * 删除当前节点对应的指定兄弟节点, 从树中删除并没有脱离这棵树
	 * @param o
	 * @return
	 */
	public Tree<T> removeBrother(T o){
		// Removes the first equal brother, older side first, with its subtree; the cursor itself
		// is never matched.
		for(Entry<T> i : getBrothersEntry(current))
			if(i.getElement().equals(o)){
				removeEntry(i);
				break;
			}
		return this;
	}

	/**
	 * 删除当前节点对应的节点和他的子节点被最小单位
	 * @return
	 */
	public Tree<T> remove(){
		// removeEntry returns null only for the head, after clearing the tree, so remove() at the
		// head returns null instead of this. Otherwise the cursor moves to the parent, which stays
		// in the tree.
		Entry<T> parent = removeEntry(current);
		if(parent == null)
			return null;
		current = parent;
		return this;
	}

	/**
	 * A leaf has no child pointer; the head of an empty tree counts as a leaf.
	 */
	@Override
	public boolean isLeaf() {
		return current.getChild() == null;
	}

	/**
	 * Looks the element up from the head; an element not in the tree gives a null entry, and the
	 * getChild call then throws NullPointerException.
	 */
	@Override
	public boolean isLeaf(T o) {
		return getElementEntry(o, head).getChild() == null;
	}

	@Override
	public Enumeration<T> getDepthFirstTraversal() {
		// Post-order from the head, each child list newest first, ends with the head itself, which
		// removeLast drops. The elements go into a fresh list, so later tree changes do not show
		// in the enumeration.
		LinkedList<Entry<T>> list = new LinkedList<Entry<T>>();
		postOrderTraversal(list, head);
		list.removeLast();
		ArrayList<T> nodes = new ArrayList<T>(list.size());
		for(Entry<T> node : list)
			nodes.add(node.getElement());
		return new TreeEnumeration<T>(nodes);
	}

	@Override
	public Enumeration<T> getBreadthFirstTraversal() {
		LinkedList<LinkedList<Entry<T>>> nodes = new LinkedList<LinkedList<Entry<T>>>();
		// Level 0 collects the head's children, level 1 their children, and so on; within a level,
		// entries appear in pre-order, newest child first. The per-level lists are then flattened
		// into one fresh list in level order.
		breadthFirstTraversal(0, nodes, head);
		int size = 0;
		for(LinkedList<Entry<T>> list : nodes)
			size += list.size();
		ArrayList<T> result = new ArrayList<T>(size);
		for(LinkedList<Entry<T>> list : nodes){
			for(Entry<T> i : list)
				result.add(i.getElement());
		}
		return new TreeEnumeration<T>(result);
	}

	@Override
	public Iterator<T> iterator() {
		// The iterator walks the live entries rather than a fresh list; see TreeIterator.
		return new TreeIterator<T>(this);
	}

	@Override
	public Tree<T> insert(T o) {
		// Puts a new entry between the cursor and its parent. The new entry takes the cursor's
		// place among its brothers, and the old cursor entry becomes its only child, keeping its
		// own subtree. Example: parent P with children c, x (c newest) and the cursor at x;
		// insert(n) gives P with children c, n and n with child x. The cursor must have a parent,
		// so it cannot be the head.
		Entry<T> parent = current.parent,
				current = new Entry<T>(o, null, null, this.current, parent);
		// The new node takes current's place among its brothers.
		placeBetween(current, parent, this.current.younger, this.current.older);
		// The old cursor entry now has no brothers and hangs under the new entry; then the cursor
		// moves to the new entry.
		this.current.setYounger(null);
		this.current.setOlder(null);
		this.current.setParent(current);
		this.current = current;
		return this;
	}

	@Override
	public int getTreeDepth() {
		// Counts edges from the head to the deepest entry: a tree with only the head has depth 0,
		// and head → a → b has depth 2.
		return getTreeDepth(head);
	}

	@Override
	public int getDepth(T o) {
		Entry<T> entry;
		if((entry = getElementEntry(o, head)) == null)
			throw new IllegalArgumentException("Cannot find the element!");
		return getEntryDepth(entry);
	}

	@Override
	public int getDepth() {
		// The head has depth 0 and its children depth 1, the same numbering getLayerEntry uses for
		// layers.
		return getEntryDepth(current);
	}

	@Override
	public List<T> getChildren(T o) {
		Entry<T> entry;
		if((entry = getElementEntry(o, head)) == null)
			throw new IllegalArgumentException("Cannot find the element in the tree!");
		return getChildren(entry);
	}

	@Override
	public List<T> getChildren() {
		// Children come newest first.
		return getChildren(current);
	}

	@Override
	public List<T> getBrothers() {
		LinkedList<T> list = new LinkedList<T>();
		for(Entry<T> i : getBrothersEntry(current))
			list.add(i.getElement());
		return list;
	}

	@Override
	public T getCurrent() {
		return current.getElement();
	}

	@Override
	public T getParent() {
		// At the head the parent is null and this throws NullPointerException; for a child of the
		// head it returns the head's null element.
		return current.getParent().getElement();
	}

	/**
	 * 返回指定层次的祖先
	 * 
	 * @param index
	 *            index>=0
	 * @return
	 */
	@Override
	public T getAncester(int index) {
		// Index 0 returns the cursor's own element, and each step climbs one parent. Reaching the
		// head throws, so at depth d only indexes 0 to d-1 work: at depth 3, index 2 gives the
		// depth-1 ancestor and index 3 throws. A negative index skips the loop and returns the
		// cursor's element.
		Entry<T> parent = current;
		if(current == head)
			throw new IllegalStateException("Ancester don't exist!");
		for(int i = 0; i < index; i ++ ){
			parent = parent.getParent();
			if(parent == head)
				throw new IllegalArgumentException("The ancester don't exist!");
		}
		return parent.getElement();
	}

	@Override
	public List<T> getPath(T o) {
		Entry<T> entry;
		if((entry = getElementEntry(o, head)) == null)
			throw new IllegalArgumentException("Cannot find the element!");
		LinkedList<Entry<T>> path = getPathEntry(entry);
		// The path starts at the head; dropping it leaves the elements from the depth-1 ancestor
		// down to the entry itself.
		path.removeFirst();
		LinkedList<T> result = new LinkedList<T>();
		for(int i = 0; i < path.size(); i++)
			result.add(path.get(i).getElement());
		return result;
	}

	@Override
	public List<T> getPath() {
		LinkedList<Entry<T>> path = getPathEntry();
		// At the head the path holds only the head, so the result is empty.
		path.removeFirst();
		LinkedList<T> result = new LinkedList<T>();
		for(Entry<T> i : path)
			result.add(i.getElement());
		return result;
	}

	@Override
	public Tree<T> cutInWhole(T o) {
		Entry<T> entry;
		if((entry = getElementEntry(o, head)) == null)
			throw new IllegalArgumentException("Cannot find the element in whole tree!");
		cutEntry(entry);
		return this;
	}

	@Override
	public Tree<T> cutInChildren(T o) {
		boolean sign = true;
		for(Entry<T> i : getChildrenEntry(current))
			if(i.getElement().equals(o)){
				cutEntry(i);
				sign = false;
				break;
			}
		if(sign)
			throw new IllegalArgumentException("The tree don't contain this element!");
		return this;
	}

	@Override
	public Tree<T> cutInBrothers(T o) {
		boolean sign = true;
		for(Entry<T> i : getBrothersEntry(current))
			if(i.getElement().equals(o)){
				cutEntry(i);
				sign = false;
				break;
			}
		if(sign)
			throw new IllegalArgumentException("The tree don't contain this element!");
		return this;
	}

	/**
	 * 剪切除根的当前节点, 并将当前移到父节点
	 * @return
	 */
	public Tree<T> cut(){
		if(current == head)
			throw new IllegalStateException("The root of tree cannot be cutten!");
		cutEntry(current);
		// Reading the parent after cutEntry works because cutEntry leaves the cut entry's own
		// parent link in place.
		current = current.getParent();
		return this;
	}

	@Override
	public Tree<T> clear() {
		// The old entries are dropped together with the old head; the cursor starts at the fresh
		// root.
		head = new Entry<T>(null, null, null, null, null);
		current = head;
		return this;
	}

	@Override
	public Tree<T> backToHead() {
		current = head;
		return this;
	}

	/**
	 * 退回到父节点
	 * @return
	 * @throws IllegalStateException 当前如果是根节点就抛出此异常
	 */
	public Tree<T> back(){
		if(current == head)
			throw new IllegalStateException("The tree is already back to root!");
		current = current.getParent();
		return this;
	}

	/**
	 * 将新的树合并为当前树的子树
	 * @param tree
	 * @return
	 */
	public Tree<T> add(Tree<T> tree){
		// Copies the whole other tree, without its head, under this tree's cursor, which ends
		// where it started. The other tree's cursor is moved to its head for the copy and
		// afterwards set back by element rather than by entry; when it was at the head, its
		// remembered element is null.
		T current = tree.getCurrent();
		tree.backToHead();
		addTree(tree);
		tree.setCurrentInWhole(current);
		return this;
	}

	/**
	 * @param o
	 * @return
	 * @throws NullPointerException 如果 o == null
	 */
	public Tree<T> add(T o){
		if(o == null)
			throw new NullPointerException("The param cannot be null!");
		// The new entry becomes the parent's child pointer and links the former newest child as
		// its older brother.
		Entry<T> child = current.getChild();
		Entry<T> newChild = new Entry<T>(o, null, child, null, current);
		if(child != null)
			child.setYounger(newChild);
		current.setChild(newChild);
		// Moving the cursor onto the new entry lets chained add calls build a path downward.
		current = newChild;
		return this;
	}
	
	// 链表树的内部链表
	private Entry<T> head;

	//核心,节点的对象引择用,便于操作
	private Entry<T> current = null;

	public LinkedTree() {
		// The head is a RootEntry with no element whose sibling and parent links cannot be set, so
		// it can only gain children.
		head = new RootEntry<T>();
		current = head;
	}
	
	/**
	 * Exposes the internal entry; changes made through it bypass this class's methods.
	 */
	public Entry<T> getHeadEntry(){
		return head;
	}
	
	public Entry<T> getCurrentEntry(){
		return current;
	}

	private void addTree(Tree<T> tree){
		// Oldest first, so that the merged children keep their order.
		List<T> children = tree.getChildren();
		// Works only through Tree methods, so the source can be any Tree. Both cursors step down
		// into the matching child together and both step back afterwards, keeping them in step
		// through the recursion.
		for(ListIterator<T> it = children.listIterator(children.size()); it.hasPrevious();){
			T i = it.previous();
			add(i);
			tree.setCurrentInChildren(i);
			addTree(tree);
			back();
			tree.back();
		}
	}

	private void breadthFirstTraversal(int level,
										LinkedList<LinkedList<Entry<T>>> entry,
										Entry<T> treePart) {
		LinkedList<Entry<T>> currentList;
		// A call at level n comes only from one at level n-1, which already made its list, so a
		// new list is always appended at index level. A leaf still creates an empty list for the
		// level below it, which adds nothing when flattened.
		if(level >= entry.size()){
			currentList = new LinkedList<Entry<T>>();
			entry.add(currentList);
		}
		LinkedList<Entry<T>> childrenList = getChildrenEntry(treePart);
		currentList = entry.get(level);

		level ++;

		for(Entry<T> i : childrenList){
			currentList.add(i);
			breadthFirstTraversal(level, entry, i);
		}
	}

	private void postOrderTraversal(LinkedList<Entry<T>> list, Entry<T> entry){
		// Children are visited newest first, and the entry is added after all of them.
		LinkedList<Entry<T>> childrenEntry = getChildrenEntry(entry);
		for(Entry<T> i : childrenEntry)
			postOrderTraversal(list, i);
		list.add(entry);
	}

	/**
	 * 删除当前节点对应的所有兄弟, 但并没有脱离这棵树
	 * @param current
	 * @return
	 */
	public LinkedTree<T> removeEntryBrothers(Entry<T> current){
		if(current == head)
			return this;
		// The head has no brothers. Making this entry the parent's only child drops the others
		// from every walk, though they keep their own links to it.
		Entry<T> parent = current.getParent();
		parent.setChild(current);
		current.setYounger(null);
		current.setOlder(null);
		return this;
	}

	/**
	 * 删除当前节点下的所有子节点, 但并没有脱离这棵树
	 * @param current
	 * @return
	 */
	public LinkedTree<T> removeEntryChildren(Entry<T> current){
		current.setChild(null);
		return this;
	}

	/**
	 * 删除当前节点, 并保持其相关结点的连接关系
	 *                本方法自动关联关系,不需要在方法
	 *                内部更新
	 * @param current
	 * @return 返回被删除元素的父元素
	 */
	public Entry<T> removeEntry(Entry<T> current){
		// Removing the head means emptying the tree; the null tells callers that no parent exists.
		if(current == head){
			clear();
			return null;
		}
		Entry<T> parent = current.getParent();
		Entry<T> older = current.getOlder();
		Entry<T> younger = current.getYounger();
		// Only the neighbours' links change; the removed entry keeps its own links, so its subtree
		// stays intact but detached. When it was the newest child, the parent's child pointer
		// moves to the next older brother, or to null if it was the only child.
		if(older != null)
			older.setYounger(younger);
		if(younger != null)
			younger.setOlder(older);
		else
			parent.setChild(older);
		return parent;
	}

	/**
	 * 返回当前元素比此元素' 年轻的 '兄弟边子的个数, 不包括自身
	 * @param entry
	 * @return
	 */
	public int getYoungerCount(Entry<T> entry){
		if(entry == null)
			throw new NullPointerException("Param cannot be null!");
		// Counts along the younger side only: with children c, b, a (newest first), c gives 0 and
		// a gives 2.
		int count = 0;
		Entry<T> target = entry.getYounger();
		while(target != null){
			count ++;
			target = target.getYounger();
		}
		return count;
	}

	/**
	 * 返回当前元素比此元素' 年长的 '兄弟边子的个数, 不包括自身
	 * @param entry
	 * @return
	 */
	public int getOlderCount(Entry<T> entry){
		if(entry == null)
			throw new NullPointerException("Param cannot be null!");
		// Counts along the older side only: with children c, b, a (newest first), c gives 2 and a
		// gives 0.
		int count = 0;
		Entry<T> target = entry.getOlder();
		while(target != null){
			count ++;
			target = target.getOlder();
		}
		return count;
	}

	/**
	 * 返回树的深度(叶子的高度为rank)
	 * @return
	 */
	private int getTreeDepth(Entry<T> current) {
		// Recurses down the child pointer and across the older brothers, so one call covers a
		// whole brother list. The result is one more than the depth of the child list, or the
		// older brothers' depth if that is larger. Example: head with children x, y where only y
		// has a child gives y 1 and x max(0, 1) = 1, so the head gives 2.
		Entry<T> child = current.getChild();
		int rank = 0;
		if(child != null)
				rank = getTreeDepth(child) + 1;
		Entry<T> older = current.getOlder();
		if(older != null){
			int olderRank = getTreeDepth(older);
			rank = rank > olderRank ? rank : olderRank;
		}
		return rank;
	}

	/**
	 * 返回当前节点对应的路径
	 * @param current
	 * @return
	 */
	public LinkedList<Entry<T>> getPathEntry(Entry<T> current){
		// Climbs parent links until null, adding at the front, so the list runs from the head down
		// to the given entry.
		Entry<T> target = current;
		LinkedList<Entry<T>> list = new LinkedList<Entry<T>>();
		while(target != null){
			list.addFirst(target);
			target = target.getParent();
		}
		return list;
	}

	/**
	 * 返回当前节点对应的路径
	 * @return
	 */
	public LinkedList<Entry<T>> getPathEntry(){
		return getPathEntry(current);
	}
	
	/**
	 * @param entry
	 * @return 返回节点到根节点之间的祖先个数
	 */
	public int getEntryDepth(Entry<T> entry){
		// Counts parent steps until null: the head gives 0 and its children 1.
		int count = 0;
		Entry<T> parent = entry.getParent();
		while(parent != null){
			parent = parent.getParent();
			count ++;
		}
		return count;
	}

	/**
	 * 返回当前节点对应的所有兄弟节点
	 * @param current
	 * @return
	 */
	public LinkedList<Entry<T>> getBrothersEntry(Entry<T> current){
		// Older brothers come first, nearest first, then younger ones, nearest first: for children
		// c, b, a with b given, the list is a, c.
		LinkedList<Entry<T>> brothers = new LinkedList<Entry<T>>();
		Entry<T> target = current.getOlder();
		while(target != null){
			brothers.add(target);
			target = target.getOlder();
		}
		target = current.getYounger();
		while(target != null){
			brothers.add(target);
			target = target.getYounger();
		}
		return brothers;
	}

	/**
	 * 返回当前节点对应的子节点
	 * @param current
	 * @return
	 */
	public LinkedList<Entry<T>> getChildrenEntry(Entry<T> current){
		// Starts at the parent's child pointer, the newest child, and follows older links, so
		// index 0 is the most recently added child.
		LinkedList<Entry<T>> children = new LinkedList<Entry<T>>();
		Entry<T> target = current.getChild();
		while(target != null){
			children.add(target);
			target = target.getOlder();
		}
		return children;
	}

	/**
	 * 返回参数节点对应的所有孩子的元素
	 * @param current
	 * @return
	 */
	public List<T> getChildren(Entry<T> current){
		// Same newest-first order as getChildrenEntry, but returns elements instead of entries.
		LinkedList<T> children = new LinkedList<>();
		Entry<T> target = current.getChild(); 
		while(target != null){
			children.add(target.getElement());
			target = target.getOlder();
		}
		return children;
	}

	/**
	 * 深度搜索树
	 * @param o
	 * @return
	 */
	public Entry<T> getElementEntry(T o, Entry<T> current) {
		// Searches the given entry's subtree first and then its older brothers and their subtrees,
		// never the given entry itself. From the head this is a pre-order walk of the whole tree,
		// newest children first, and it returns the first match. Each stored element's equals is
		// called with o.
		Entry<T> entry;
		if((entry = current.getChild()) != null){
			if(entry.getElement().equals(o))
				return entry;
			else if((entry = getElementEntry(o, entry)) != null)
				return entry;
		}
		if((entry = current.getOlder()) != null){
			if(entry.getElement().equals(o))
				return entry;
			return getElementEntry(o, entry);
		}
		return null;
	}

	/**
	 * 以当前元素为根剪切树
	 * 本方法自动维护关联关系,所以在方法内部内部
	 * 不需要更改关联关系
	 * @param current
	 * @return
	 */
	public LinkedTree<T> cutEntry(Entry<T> current){
		// The children and neighbours are read before removeEntry, because afterwards the cut
		// entry is no longer linked into the parent's brother list. Example: parent children y, c,
		// o (newest first) with c holding children c1, c2 gives y, c1, c2, o after the cut.
		LinkedList<Entry<T>> children = getChildrenEntry(current);
		Entry<T> parent = current.getParent();
		Entry<T> younger = current.getYounger();
		Entry<T> older = current.getOlder();
		removeEntry(current);
		// 被剪切节点的孩子按原顺序占据它在父节点孩子中的位置
		for (Entry<T> child : children) {
			placeBetween(child, parent, younger, older);
			younger = child;
		}
		return this;
	}

	/**
	 * 将节点放在父节点的两个相邻孩子之间, younger 为 null 时成为最新的孩子
	 */
	private void placeBetween(Entry<T> entry, Entry<T> parent, Entry<T> younger, Entry<T> older){
		// Links are set on both sides so the brother list stays consistent in both directions; a
		// null older makes the entry the oldest child.
		entry.setParent(parent);
		entry.setYounger(younger);
		entry.setOlder(older);
		if(younger != null)
			younger.setOlder(entry);
		else
			parent.setChild(entry);
		if(older != null)
			older.setYounger(entry);
	}

	/**
	 * 返回指定层的元素
	 * @param depth
	 * @return
	 */
	public LinkedList<Entry<T>> getLayerEntry(int depth){
		LinkedList<Entry<T>> list = new LinkedList<Entry<T>>();
		// Starts at the head, so depth 0 gives a list holding only the head and depth 1 gives its
		// children; a depth past the deepest layer gives an empty list.
		getLayerEntry(list, depth, head);
		return list;
	}
	
	/**
	 * 递归
	 * @param list
	 * @param depth
	 * @param entry
	 */
	private void getLayerEntry(LinkedList<Entry<T>> list, int depth, Entry<T> entry) {
		// At depth 0, the entry and all its older brothers form part of the layer. Otherwise the
		// search goes one level down through the child pointer and stays at the same depth across
		// the older brothers. The layer thus comes out grouped by parent, with parents in
		// pre-order and each group newest first.
		Entry<T> target = entry,
				child;
		if(depth == 0){
			while(target != null){
				list.add(target);
				target = target.getOlder();
			}
			return;
		}
		if((child = entry.getChild()) != null)
			getLayerEntry(list, depth - 1, child);
		if((child = entry.getOlder()) != null)
			getLayerEntry(list, depth, child);
	}
	
	/**
	 * 根据层次和下标来指定当前节点
	 * @param index 0-n
	 * @param depth
	 * @return
	 */
	public Tree<T> setCurrentInLayer(int index, int depth){
		// The index counts into the layer in getLayerEntry's order; depth 0 selects the head.
		LinkedList<Entry<T>> layers = getLayerEntry(depth);
		if(layers.size() == 0)
			throw new IllegalArgumentException("There is no layer in this depth!");
		if(index >= layers.size())
			throw new IllegalArgumentException("Cannot find element in this index of the layer depth elements!");
		current = layers.get(index);
		return this;
	}
	
	/**
	 * 
	 * @param o
	 * @param depth
	 * @return
	 */
	public Tree<T> setCurrentInLayer(T o, int depth){
		// Scans the layer in getLayerEntry's order and takes the first equal entry.
		LinkedList<Entry<T>> layers = getLayerEntry(depth);
		if(layers.size() == 0)
			throw new IllegalArgumentException("There is no layer in this depth!");
		boolean sign = true;
		for(Entry<T> i : layers){
			if(i.getElement().equals(o)){
				current = i;
				sign = false;
				break;
			}
		}
		if(sign)
			throw new IllegalArgumentException("Cannot find the element in this layer depth!");
		return this;
	}
	
	/**
	 * 寻找当前整个深度上的元素
	 * @param o
	 * @return
	 */
	public Tree<T> setCurrentInLayer(T o){
		// Searches the layer that holds the cursor, which includes the cursor and every other
		// entry at that depth.
		return setCurrentInLayer(o, getDepth());
	}
	
	/**
	 * ####树的内部方法
	 * 查找相关的树的删除方法都建议使用此方法
	 * @param depth
	 * @param o
	 * @return
	 */
	public LinkedTree<T> removeInLayer(int depth, T o){
		// Removes only the first equal entry in the layer, with its subtree; no match leaves the
		// tree unchanged, and the cursor is not moved.
		LinkedList<Entry<T>> layers = getLayerEntry(depth);
		if(layers.size() == 0)
			throw new IllegalArgumentException("There is no layer in this depth!");
		for(Entry<T> i : layers)
			if(i.getElement().equals(o)){
				removeEntry(i);
				break;
			}
			
		return this;
	}

	/**
	 * 删除一个层次, depth>=0
	 * @param depth
	 * @return
	 */
	public LinkedTree<T> removeLayer(int depth){
		Entry<T> current = this.current;
		// Each removal takes a layer entry's whole subtree, so every layer below goes too, and
		// depth 0 clears the whole tree. The cursor's depth is read before removal. Only an entry
		// above the removed layer is still in the tree, so only then is the cursor put back;
		// otherwise it stays at the head. Example: removeLayer(2) keeps a cursor at depth 1 but
		// leaves a cursor from depth 3 at the head.
		int depth0 = getEntryDepth(current);
		backToHead();
		LinkedList<Entry<T>> layerEntry = getLayerEntry(depth);
		if(layerEntry.size() == 0)
			throw new IllegalArgumentException("There is no layer in this depth!");
		for(Entry<T> i : layerEntry){
			removeEntry(i);
		}
		if(depth0 < depth)
			this.current = current;
		return this;
	}

	/**
	 * @see removeInLayer(int, T)
	 * default delete the current depth
	 * @param o
	 * @return
	 */
	public LinkedTree<T> removeInLayer(T o){
		return removeInLayer(getDepth(), o);
	}

	/**
	 * 在树中选取一层构成新的树
	 * @param depth
	 * @return
	 */
	public LinkedTree<T> layerTree(int depth){
		// Each layer entry becomes a child of the new tree's head, with its subtree copied under
		// it. Element references are shared, and the result's cursor is at its head.
		LinkedTree<T> tree = new LinkedTree<T>();
		LinkedList<Entry<T>> layers = getLayerEntry(depth);
		if(layers.size() == 0)
			throw new IllegalArgumentException("There is no layer in this depth!");
		// oldest first, as subTree0 adds children, so that the copy keeps the layer's order
		for(Iterator<Entry<T>> it = layers.descendingIterator(); it.hasNext(); ){
			Entry<T> i = it.next();
			tree.add(i.getElement());
			subTree0(tree, i);
			// Returning to the head puts the next layer entry beside this one rather than beneath
			// it.
			tree.backToHead();
		}
		return tree;
	}
	
	public List<T> getLayer(int depth){
		// Elements of the layer in getLayerEntry's order.
		LinkedList<Entry<T>> layerEntry = getLayerEntry(depth);
		LinkedList<T> list = new LinkedList<T>();
		for(Entry<T> i : layerEntry)
			list.add(i.getElement());
		return list;
	}
	
	/**
	 * default searching in current layer
	 * @return
	 */
	public List<T> getLayer(){
		// Uses the cursor's depth, so the result always contains the cursor's element.
		return getLayer(getDepth());
	}
	
	/**
	 * Walks a list built once by a traversal method, using an index that only grows; nextElement
	 * past the end throws IndexOutOfBoundsException from ArrayList.get.
	 */
	private static final class TreeEnumeration<T> implements Enumeration<T> {

		private int point = 0;

		private ArrayList<T> data;

		public TreeEnumeration(ArrayList<T> data){
			this.data = data;
		}

		@Override
		public boolean hasMoreElements() {
			return point < data.size();
		}

		@Override
		public T nextElement() {
			return data.get(point ++);
		}
	}

	/**
	 * Pre-order walk over the live entries, newest child first. It keeps the entry each advance
	 * started from, so remove can resume the walk there.
	 */
	private static final class TreeIterator<T> implements Iterator<T> {

		/**
		 * current is the cursor, and null once the walk is done; previous is the entry the last
		 * advance started from; checked records that the cursor has already been advanced for the
		 * coming next call.
		 */
		private Entry<T> current = null,
				previous;

		private boolean checked;

		private LinkedTree<T> tree;

		public TreeIterator(LinkedTree<T> tree){
			this.tree = tree;
			this.current = tree.head;
			this.previous = null;
			this.checked = false;
		}

		/**
		 * hasNext moves the cursor once after each next, and next does not; a second call before
		 * next gives the same answer. next calls it only when hasNext was not called since the last next.
		 */
		@Override
		public boolean hasNext() {
			if(checked)
				return current != null;
			checked = true;
			if(current == null)
				return false;
			previous = current;
			return checkNext();
		}

		/**
		 * Step order is first child, else older sibling, else the older sibling of the nearest
		 * ancestor that has one. The head itself is never returned, since the first step leaves it.
		 */
		private boolean checkNext() {
			if(hasChild()){
				current = current.getChild();
				return true;
			}
			// The climb first tries the cursor's own older brother, then each ancestor's; the head
			// has no older brother and no parent, so the climb ends in null when the walk is
			// finished.
			for(Entry<T> up = current; up != null; up = up.getParent()){
				if(up.getOlder() != null){
					current = up.getOlder();
					return true;
				}
			}
			current = null;
			return false;
		}

		private boolean hasChild(){
			return current.getChild() != null;
		}

		@Override
		public T next(){
			if(!checked)
				hasNext();
			// Clearing the flag makes the following hasNext advance again.
			checked = false;
			if(current == null)
				throw new IllegalStateException("There is no next element!");
			return current.getElement();
		}

		@Override
		public void remove() {
			// Removes the cursor entry with its whole subtree and moves the cursor back to the
			// entry the last advance started from, so the next advance follows the updated links
			// to the removed entry's successor. The cursor is the entry last returned only while
			// hasNext has not been called since next.
			if(current == null)
				throw new IllegalStateException("There is no element to remove!");
			tree.removeEntry(current);
			current = previous;
		}
	};

	/**
	 * Fixes the head as an entry with no parent, no brothers and a null element; only its child
	 * pointer can change.
	 */
	private static final class RootEntry<T> extends Entry<T> {

		public RootEntry(){
			super(null, null, null, null, null);
		}

		@Override
		public void setElement(T element) {
			throw new IllegalStateException("Cannot set element for root!");
		}

		@Override
		public void setOlder(Entry<T> older) {
			throw new IllegalStateException("Cannot set older for root!");
		}

		@Override
		public void setParent(Entry<T> parent) {
			throw new IllegalStateException("Cannot set parent for root!");
		}

		@Override
		public void setYounger(Entry<T> younger) {
			throw new IllegalStateException("Cannot set younger for root!");
		}
		
		@Override
		public boolean equals(Object obj) {
			// Equal to any entry holding a null element, whatever its links.
			if(obj == null)
				return false;
			if(!(obj instanceof Entry))
				return false;
			return ((Entry<?>)obj).getElement() == null;
		}
		
	}
	
	
	
	/**
	 * One node: its element, its parent, its newest child, and its nearest older and younger
	 * brothers. equals compares only the elements.
	 */
	public static class Entry<T> {
		private T element;

		// 孩子的兄弟,但不是孩子的孩子 左右两个指针实现双向链接表
		private Entry<T> older;

		/**
		 * Nearest younger brother, added after this one; null for the newest child.
		 */
		private Entry<T> younger;

		/**
		 * Points to the newest child; the others are reached through that child's older links.
		 */
		private Entry<T> child;

		/**
		 * Null for the head.
		 */
		private Entry<T> parent;

		public T getElement() {
			return element;
		}

		public Entry<T> getOlder() {
			return older;
		}
		
		public void setOlder(Entry<T> older) {
			this.older = older;
		}

		public Entry<T> getYounger() {
			return younger;
		}

		public void setYounger(Entry<T> younger) {
			this.younger = younger;
		}

		public void setElement(T element) {
			this.element = element;
		}

		public Entry<T> getChild() {
			return child;
		}

		public void setChild(Entry<T> child) {
			this.child = child;
		}

		public Entry<T> getParent() {
			return parent;
		}

		public void setParent(Entry<T> parent) {
			this.parent = parent;
		}

		/**
		 * The arguments list younger before older; add passes the former newest child as older.
		 */
		public Entry(T element, Entry<T> younger, Entry<T> older, Entry<T> child, Entry<T> parent) {
			this.element = element;
			this.older = older;
			this.younger = younger;
			this.child = child;
			this.parent = parent;
		}

		@Override
		public boolean equals(Object obj) {
			// Compares elements only, so entries in different places with equal elements are
			// equal, and two null elements are equal.
			if(obj == null)
				return false;
			if(obj instanceof Entry){
				Object o = ((Entry<?>) obj).getElement();
				if(this.element == null)
					return o == null;
				return this.element.equals(o);
			}
			return false;
		}
		
		@Override
		public String toString(){
			return this.element == null ? "null" : element.toString();
		}
	}
}
